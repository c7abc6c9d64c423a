/*
 * Adapter for the suggestion list of BusLineSearchView. Count and items are read on every call
 * from the suggestion result stored in mapState, so a refresh of the owner shows whatever result
 * is current. Each row is list_item showing the suggestion key.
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
 * 自定义公交线路检索关键字联想适配器
 * 
 *
 */
final class SuggestionAdapter extends BaseItemAdapter {

	SuggestionAdapter(BusLineSearchView owner) {
		super(owner);
		this.owner = owner;
	}

	final BusLineSearchView owner;

	@Override
	protected final View createView(int position) {
		LayoutInflater vi = LayoutInflater.from(owner.getContext());
		View view = vi.inflate(R.layout.list_item, null);
		ViewHolder holder = new ViewHolder(owner);
		holder.textView = (TextView) view.findViewById(R.id.text);
		view.setTag(holder);
		return view;
	}

	@Override
	protected final void bindView(View view, Object data) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (data instanceof MKSuggestionInfo) {
			MKSuggestionInfo info = (MKSuggestionInfo) data;
			holder.textView.setText(info.key);
		}
	}

	@Override
	public final int getCount() {
		MKSuggestionResult result = owner.mapApp.mapState.getSuggestions();
		// A missing result means no rows.
		return result == null ? 0 : result.getSuggestionNum();
	}

	@Override
	public final Object getItem(int position) {
		MKSuggestionResult result = owner.mapApp.mapState.getSuggestions();
		// A missing result or an out-of-range position returns null, and bindView then leaves the
		// row text unchanged.
		return result != null && position < getCount() ? result.getSuggestion(position)
				: null;
	}

}
