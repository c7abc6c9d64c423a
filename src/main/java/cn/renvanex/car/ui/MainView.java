/*
 * Main screen built on a SwipeTabView with two tabs. The constructor inflates main_frame, reserves
 * both tab indexes and selects the transfer tab. createPage then builds a new transfer page or
 * line search page for an index, each started with null data.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;

import cn.renvanex.car.HeaderListView;
import cn.renvanex.car.R;
import cn.renvanex.car.SwipeTabView;

public final class MainView extends SwipeTabView {
	/**
	 * Tab indexes start at 1, and createPage uses them as case labels, which works because they
	 * are final fields with constant values.
	 */
	private final int busTransferTab = 1;
	private final int busLineSearchTab = 2;

	public MainView(Context context) {
		super(context);
		addLayout(R.layout.main_frame);
		// Both tabs are reserved before the transfer tab is selected, so the transfer tab shows
		// first.
		reserveTab(busLineSearchTab);
		reserveTab(busTransferTab);
		selectTab(busTransferTab);
	}

	@Override
	protected View createPage(int tabIndex) {
		// An index that matches neither tab returns a null page.
		HeaderListView page = null;
		switch (tabIndex) {
		case busTransferTab:
			page = new BusTransferView(getContext());
			page.setData(null);
			break;
		case busLineSearchTab:
			page = new BusLineSearchView(getContext());
			page.setData(null);
			break;
		}
		return page;
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 60 reserves a tab with index 60.
		case 60:
			reserveTab(60);
			break;
		}
	}

}
