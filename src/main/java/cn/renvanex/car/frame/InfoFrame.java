/*
 * Shows one of four bus-info views, picked by an integer mark that comes from the "viewMark"
 * intent extra at creation or from a message's what value later. Marks 60, 61 and 62 each reset a
 * shared state object from mapApp.stateStore and bind it to a new view. Mark 63 shows a detail
 * view with no state. Only the transfer list is cached. While a detail layout is on screen, Back
 * returns to that cached list instead of leaving the activity.
 */
package cn.renvanex.car.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cn.renvanex.car.CommonActivity;
import cn.renvanex.car.R;
import cn.renvanex.car.ui.BusLineDetailView;
import cn.renvanex.car.ui.BusTransferDetailView;
import cn.renvanex.car.ui.BusTransferListView;
import cn.renvanex.car.ui.NearbyListView;
import cn.renvanex.carmob.model2.BusLineState;
import cn.renvanex.carmob.model2.DefaultState;
import cn.renvanex.carmob.model2.IdleState;

import java.util.HashMap;

public class InfoFrame extends CommonActivity {
	/**
	 * Created lazily on the first mark 60 and holds only the transfer list under its view tag, for
	 * the Back handler to restore.
	 */
	private HashMap<String, View> viewCache;

	/**
	 * 显示指定viewMark的view
	 * 
	 * @param viewMark
	 */
	private void showView(int viewMark) {
		// An unknown mark matches no case and leaves the current view unchanged.
		switch (viewMark) {
		case 62:// 周边环境
			NearbyListView nearbyListView = new NearbyListView(this);
			IdleState idleState = mapApp.stateStore.getIdleState();
			idleState.reset();
			nearbyListView.setData(idleState);
			showView(nearbyListView);
			break;
		case 60://显示换乘结果列表
			BusTransferListView transferListView = new BusTransferListView(this);
			DefaultState defaultState = mapApp.stateStore.getDefaultState();
			defaultState.reset();
			transferListView.setData(defaultState);

			String tag = BusTransferListView.getViewTag();
			if (viewCache == null) {
				viewCache = new HashMap<String, View>();
			}
			// A new list replaces any earlier one under the same tag, so Back always returns to
			// the most recent list.
			viewCache.put(tag, transferListView);

			showView(transferListView);
			break;
		case 63://显示指定换乘方案明细
			showView(new BusTransferDetailView(this));
			break;
		case 61://显示公交线路明细
			BusLineDetailView lineDetailView = new BusLineDetailView(this);
			BusLineState busLineState = mapApp.stateStore.getBusLineState();
			busLineState.reset();
			lineDetailView.setData(busLineState);

			showView(lineDetailView);
			break;
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		// The message what value doubles as the view mark; for example, a message with what 61
		// opens the bus line detail.
		showView(msg.what);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int viewMark = getIntent().getIntExtra("viewMark",
				60);
		showView(viewMark);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When a detail layout is showing and the cache exists, Back is consumed even if no
			// list is cached, so the activity stays open; otherwise Back behaves as normal.
			if (findViewById(R.id.detailContent) != null// 是否在显示详细信息界面
					&& viewCache != null) {
				String tag = BusTransferListView.getViewTag();
				View cache = viewCache.get(tag);
				if (cache instanceof BusTransferListView) {
					showView(cache);
				}
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
