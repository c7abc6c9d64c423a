/*
 * List screen that shows the stops of the searched bus line under a header. The header holds the
 * line name, the service hours, the text in parentheses of the name, and the monthly ticket flag.
 * The header starts hidden, and refresh fills and shows it once mapState holds a bus line result;
 * BusLineStepAdapter reads the same result for the rows. Paging goes through
 * searchManager.bindPage, and only BusLineState events trigger a refresh.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvanex.car.HeaderListView;
import cn.renvanex.car.R;

import cn.renvanex.carmob.model2.BusLineState;
import cn.renvanex.carmob.model2.Counter;

import com.baidu.mapapi.search.MKBusLineResult;

/**
 * 公交查询的详情视图
 */
public final class BusLineDetailView extends HeaderListView {

    public BusLineDetailView(Context context) {
        super(context);
        viewId = getResources().getString(R.string.title_bus_line_detail);
    }

    @Override
    protected final void onListReady(AdapterView view) {
        ((ListView)view).setSelector(R.color.transparent);
    }

    @Override
    protected final void bindData(Counter counter) {
        mapApp.searchManager.bindPage(counter, this);
    }

    @Override
    protected final BaseAdapter createAdapter() {
        return new BusLineStepAdapter(this);
    }

    @Override
    public final void onEvent(Counter counter) {
        if (counter instanceof BusLineState) {
            refresh();
        }

    }

    @Override
    protected final void refresh() {
        // super.refresh runs first so the list updates before the header. With a null result the
        // header is not touched, so it stays as it was, hidden from createHeaderView until a first
        // result.
        super.refresh();

        MKBusLineResult result = mapApp.mapState.getBusLineResult();
        if (result != null) {
            header.setVisibility(View.VISIBLE);
            TextView nameTxt = (TextView) header.findViewById(R.id.busName);
            TextView serviceTimeTxt = (TextView) header.findViewById(R.id.serviceTime);
            TextView distanceTxt = (TextView) header.findViewById(R.id.distance);
            TextView ticketTxt = (TextView) header.findViewById(R.id.ticket);
            // The name is split at opening parentheses. "5(A-B)" gives "5" as the name and "A-B)",
            // which has its closing parenthesis removed for the distance field. A name without
            // parentheses leaves that field unchanged.
            String[] names = result.getBusName().split("\\(");
            nameTxt.setText(names[0]);
            serviceTimeTxt.setText(result.getStartTime() + "-" + result.getEndTime());
            if (names.length > 1) {
                distanceTxt.setText(names[1].replace(")", ""));
            }
            // An isMonTicket value of 0 shows the available text; any other value shows
            // unavailable.
            ticketTxt.setText(result.isMonTicket() == 0 ? getContext().getString(
                    R.string.available) : getContext().getString(R.string.unavailable));
        }
    }

    @Override
    public final String getViewTitle() {
        return "busLine_overlay";
    }

    @Override
    protected final View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.bus_line_info, null);
        header.setVisibility(View.GONE);
        return header;
    }

}
