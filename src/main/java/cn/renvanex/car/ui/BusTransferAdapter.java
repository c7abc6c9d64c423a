/*
 * Feeds the place-suggestion list under the bus transfer form by inflating one text row per item
 * and showing each suggestion's key. The adapter keeps no copy of the result; it reads the one
 * stored in the owner's mapState, so a new result shows once the list is redrawn.
 */
package cn.renvanex.car.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.renvanex.car.BaseItemAdapter;
import cn.renvanex.car.R;
import cn.renvanex.car.ViewHolder;

import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;

/**
 * Lists the place suggestions held in the shared mapState. Count and items are read fresh on
 * every call.
 */
final class BusTransferAdapter extends BaseItemAdapter {
	final BusTransferView owner;

	BusTransferAdapter(BusTransferView owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	protected View createView(int pos) {
		View view = LayoutInflater.from(owner.getContext()).inflate(R.layout.list_item, null);
		ViewHolder holder = new ViewHolder(owner);
		holder.textView = (TextView) view.findViewById(R.id.text);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View view, Object item) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (item instanceof MKSuggestionInfo) {
			MKSuggestionInfo info = (MKSuggestionInfo) item;
			holder.textView.setText(info.key);
		}
	}

	public int getCount() {
		MKSuggestionResult result = owner.mapApp.mapState.getSuggestionResult();
		return result==null?0:result.getSuggestionNum();
	}

	public Object getItem(int pos) {
		MKSuggestionResult result = owner.mapApp.mapState.getSuggestionResult();
		// Only the upper bound is checked. For example, with 3 suggestions pos 3 returns null
		// instead of reaching getSuggestion.
		if (result != null && pos < getCount()) {
			return result.getSuggestion(pos);
		} else {
			return null;
		}
	}
}
