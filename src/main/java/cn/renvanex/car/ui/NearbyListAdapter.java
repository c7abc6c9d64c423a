/*
 * Lists nearby search results as name-and-address rows. Count and items are read from the POI
 * result in the owner's mapState on every call, so the list reflects whichever result was stored
 * last.
 */
package cn.renvanex.car.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.renvanex.car.BaseItemAdapter;
import cn.renvanex.car.R;

import com.baidu.mapapi.search.MKPoiInfo;

final class NearbyListAdapter extends BaseItemAdapter {
	private final NearbyListView owner;

	NearbyListAdapter(NearbyListView owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	protected View createView(int position) {
		NearbyViewHolder holder = new NearbyViewHolder(owner);
		View view = LayoutInflater.from(owner.getContext()).inflate(R.layout.nearby_list_item, null);
		holder.nameView = (TextView) view.findViewById(R.id.locationName);// 名字
		holder.addressView = (TextView) view.findViewById(R.id.address); // 地址
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View view, Object data) {
		NearbyViewHolder holder = (NearbyViewHolder) view.getTag();
		if (data instanceof MKPoiInfo) {
			MKPoiInfo info = (MKPoiInfo) data;
			holder.nameView.setText(info.name);
			holder.addressView.setText(info.address);
		}
	}

	public int getCount() {
		// With no stored result the list has zero rows; otherwise the row count is the result's
		// getCurrentNumPois value.
		return owner.mapApp.mapState.getPoiResult() != null ? owner.mapApp.mapState.getPoiResult().getCurrentNumPois() : 0;// poi结果列表中item的个数，用于适配附近搜索的列表
	}

	public Object getItem(int position) {
		// A position at or past the count returns null; a missing result also returns null because
		// the count is then 0.
		if (position < getCount()) {
			return owner.mapApp.mapState.getPoiResult().getPoi(position);
		} else {
			return null;
		}
	}
}
