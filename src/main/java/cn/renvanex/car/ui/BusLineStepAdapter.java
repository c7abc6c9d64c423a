/*
 * Adapter for the stop rows of BusLineDetailView. It keeps no data of its own: count and items are
 * read on each call from the bus line result in mapState. Each row is the list_item layout, with a
 * ViewHolder kept in the view's tag.
 */
package cn.renvanex.car.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.renvanex.car.BaseItemAdapter;
import cn.renvanex.car.R;
import cn.renvanex.car.ViewHolder;

import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKStep;

import java.util.ArrayList;

/**
 * 自定义公交查询子项目列表适配器
 * 
 * 
 * 
 */
final class BusLineStepAdapter extends BaseItemAdapter {

	private ArrayList items = null;

	final BusLineDetailView owner;

	public BusLineStepAdapter(BusLineDetailView owner) {
		super(owner);
		this.owner = owner;
	}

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
		if (data instanceof MKStep) {
			MKStep item = (MKStep) data;
			holder.textView.setText(item.getContent());
		}
	}

	@Override
	public final int getCount() {
		MKBusLineResult result = owner.mapApp.mapState.getBusLineResult();
		// No result gives zero rows; otherwise the count is the number of steps in the line's
		// route.
		return result != null ? result.getBusRoute().getNumSteps() : 0;
	}

	@Override
	public final Object getItem(int position) {
		MKBusLineResult result = owner.mapApp.mapState.getBusLineResult();
		// A missing result or a position at or past the count yields null. bindView leaves the row
		// text as it was for anything that is not an MKStep.
		return result != null && position < getCount() ? result.getStation(position)
				: null;
	}

}
