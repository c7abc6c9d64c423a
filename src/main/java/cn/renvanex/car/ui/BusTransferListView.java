/*
 * List screen of transit plans from mapState, paged through searchManager.bindListPage and
 * refreshed on DefaultState events. Choosing a plan stores it as the current transit plan in
 * mapState and dispatches message code 63. TransferListAdapter takes the same step when a row's
 * start frame is tapped.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.renvanex.car.HeaderListView;
import cn.renvanex.car.R;

import cn.renvanex.carmob.model2.Counter;
import cn.renvanex.carmob.model2.DefaultState;

import com.baidu.mapapi.search.MKTransitRoutePlan;

/**
 * 公交查询的列表视图
 * <p/>
 */
public final class BusTransferListView extends HeaderListView {

    /**
     * A fixed tag string, static so it can be read without an instance.
     */
    public static String getViewTag() {
        return "BusTransferInfoList";
    }

    public BusTransferListView(Context context) {
        super(context);
        viewId = getResources().getString(R.string.title_bus_transfer_list);
    }

    @Override
    protected final void onListReady(AdapterView view) {
        // Rows get no press highlight and no visible divider.
        ListView list = (ListView) view;
        list.setSelector(R.color.transparent);
        list.setDivider(getResources().getDrawable(R.color.transparent));
    }

    @Override
    protected final void onItemClicked(Object obj) {
        // The clicked item is cast to a plan, as supplied by TransferListAdapter.getItem.
        MKTransitRoutePlan plan = (MKTransitRoutePlan) obj;
        // 保存用户点击的换乘方案
        mapApp.mapState.setTransitPlan(plan);
        Message msg = Message.obtain();
        msg.what = 63;
        dispatchMessage(msg);
    }

    @Override
    protected final void bindData(Counter counter) {
        mapApp.searchManager.bindListPage(counter, this);
    }

    @Override
    protected final BaseAdapter createAdapter() {
        return new TransferListAdapter(this);
    }

    @Override
    public final void onEvent(Counter counter) {
        if (counter instanceof DefaultState) {
            refresh();
        }
    }
}
