/*
 * Shows nearby places from a search the view starts itself: bindData hands the counter to
 * searchManager.searchNearby, and an IdleState event redraws the list from the result the adapter
 * reads. Clicking a place with cater details shows loading and runs a detail search by the place's
 * uid; any other place gives a no_detail toast. Loading is hidden whenever the window stops being
 * visible.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.renvanex.car.HeaderListView;
import cn.renvanex.car.R;
import cn.renvanex.carmob.model2.Counter;
import cn.renvanex.carmob.model2.IdleState;
import cn.renvanex.carmob.search.PoiDetailSearch;

import com.baidu.mapapi.search.MKPoiInfo;

public final class NearbyListView extends HeaderListView {

	/**
	 * One detail search object serves every click.
	 */
	private PoiDetailSearch poiDetailSearch = new PoiDetailSearch();

	public NearbyListView(Context context) {
		super(context);
		viewId = getResources().getString(R.string.title_nearby_list);
	}

	@Override
	protected View createTopView() {
		return super.createTopView();
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new NearbyListAdapter(this);
	}

	@Override
	public void onEvent(Counter counter) {
		if (counter instanceof IdleState) {
			refresh();
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if(visibility!=View.VISIBLE){
			hideLoading();
		}
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	protected void bindData(Counter counter) {
		mapApp.searchManager.searchNearby(counter, this);
	}

	@Override
	protected void onListReady(AdapterView listView) {
		ListView realListView = (ListView) listView;
		// A transparent selector and divider remove the default press highlight and separator
		// lines.
		realListView.setSelector(R.color.transparent);
		realListView.setDivider(getResources().getDrawable(R.color.transparent));
	}

	@Override
	protected void onItemClicked(Object item) {
		MKPoiInfo poiInfo = (MKPoiInfo) item;
		if (poiInfo != null && poiInfo.hasCaterDetails) {// 当是餐馆类型的时候，显示餐馆详情
			showLoading();
			poiDetailSearch.execute(poiInfo.uid);// 搜索
		} else {
			Toast.makeText(getContext(), R.string.no_detail, Toast.LENGTH_SHORT).show();
		}
	}
}
