/*
 * Adapter that turns each transit plan in the mapState transit result into a row. A row has a
 * start summary, the chain of line titles and a distance line, and count and items are read live
 * from mapState. Each row's start frame is tagged with its plan and uses this adapter as click
 * listener. On a click it stores the plan in mapState and dispatches message code 63 through the
 * owner.
 */
package cn.renvanex.car.ui;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvanex.car.BaseItemAdapter;
import cn.renvanex.car.R;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;

/**
 * 公交的换乘线路自定义适配器
 * <p/>
 */
final class TransferListAdapter extends BaseItemAdapter implements
        View.OnClickListener {

    TransferListAdapter(BusTransferListView owner) {
        super(owner);
        this.owner = owner;
    }

    final BusTransferListView owner;

    @Override
    protected final View createView(int position) {
        TransferItemHolder holder = new TransferItemHolder(owner);
        LayoutInflater vi = LayoutInflater.from(owner.getContext());
        View view = vi.inflate(R.layout.bus_transfer_list_item, null);
        holder.frameLayout = (LinearLayout) view.findViewById(R.id.startFrame);
        holder.frameLayout.setOnClickListener(this);
        holder.startStationView = (TextView) view.findViewById(R.id.startStation);
        holder.lineView = (TextView) view.findViewById(R.id.busLine);
        holder.descView = (TextView) view.findViewById(R.id.busDesc);
        // The ad belongs to the created view rather than to any plan; bindView never adds or
        // removes it.
        if (position == 1) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.detailFrame);
            holder.adView = new ADView(owner.getContext());
            layout.addView(holder.adView);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    protected final void bindView(View view, Object data) {
        TransferItemHolder holder = (TransferItemHolder) view.getTag();
        if (data instanceof MKTransitRoutePlan) {
            MKTransitRoutePlan plan = (MKTransitRoutePlan) data;
            int linesCount = plan.getNumLines();
            int routesCount = plan.getNumRoute();
            StringBuffer start = new StringBuffer();
            StringBuffer line = new StringBuffer();
            StringBuffer desc = new StringBuffer();
            // A single line gives the nonstop prefix. Two or more lines, or none, give the change
            // prefix.
            if (linesCount == 1) {
                start.append(owner.getResources().getString(R.string.nonstop));
            } else {
                start.append(owner.getResources().getString(R.string.change));
            }
            int busDistance = 0, walkDistance = 0;
            // Titles are joined with "->" and no trailing arrow: lines A, B, C read "A->B->C".
            for (int i = 0; i < linesCount; i++) {
                MKLine mkLine = plan.getLine(i);
                line.append(mkLine.getTitle());
                if (i != linesCount - 1) {
                    line.append("->");
                }
                // Ride distance sums every line, and the next loop sums every route into the
                // walking distance.
                busDistance += mkLine.getDistance();
            }
            for (int i = 0; i < routesCount; i++) {
                MKRoute route = plan.getRoute(i);
                walkDistance += route.getDistance();
            }
            // Ride distance is shown in whole kilometers by integer division, so 2500 shows 2 and
            // 900 shows 0, while walking stays in meters.
            desc.append(owner.getResources().getString(R.string.total_distance) + busDistance / 1000
                    + owner.getResources().getString(R.string.km) + "   " +
                    owner.getResources().getString(R.string.walk) + walkDistance + owner.getResources().getString(R.string.meter));
            // The first route's tip follows the prefix, so every plan needs at least one route
            // here.
            start.append(plan.getRoute(0).getTip());
            holder.startStationView.setText(start);
            holder.lineView.setText(line);
            holder.descView.setText(desc);
            // Tagging the frame with the plan lets onClick recover it without knowing the
            // position.
            holder.frameLayout.setTag(data);
        }

    }

    @Override
    public final int getCount() {
        MKTransitRouteResult result = owner.mapApp.mapState.getTransitResult();
        return result != null ? result.getNumPlan() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // The count check returns null for positions past the last plan.
        return position < getCount() ? owner.mapApp.mapState.getTransitResult()
                .getPlan(position) : null;
    }

    @Override
    public final void onClick(View v) {
        // Only frames already bound to a plan react.
        if (v.getTag() instanceof MKTransitRoutePlan) {
            MKTransitRoutePlan plan = (MKTransitRoutePlan) v.getTag();
            owner.mapApp.mapState.setTransitPlan(plan);
            Message msg = Message.obtain();
            msg.what = 63;
            owner.dispatchMessage(msg);
        }
    }

}
