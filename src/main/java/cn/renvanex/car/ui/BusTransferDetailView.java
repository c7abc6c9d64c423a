/*
 * Detail screen for the transit plan chosen earlier and held in mapState. It shows the start and
 * end node names and the first walking hint, then stacks one BusDetailItemView per line of the
 * plan. All content is built in the constructor.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKTransitRoutePlan;

/**
 * 公交查询的详情视图
 * <p/>
 * 
 */
public final class BusTransferDetailView extends CommonView {

	private LinearLayout contentLayout;

	private TextView startNodeView;

	private TextView startWalkView;

	private TextView endNodeView;

	public BusTransferDetailView(Context context) {
		super(context);

		viewId = getResources().getString(R.string.title_bus_transfer_detail);

		addLayout(R.layout.bus_transfer_detail);

		contentLayout = (LinearLayout) findViewById(R.id.busContent);
		startNodeView = (TextView) findViewById(R.id.startNode);
		startWalkView = (TextView) findViewById(R.id.startWark);
		endNodeView = (TextView) findViewById(R.id.endNode);
		// Start and end nodes must already be set in mapState, since their names are read directly
		// here.
		startNodeView.setText(mapApp.mapState.getStartNode().name);
		endNodeView.setText(mapApp.mapState.getEndNode().name);

		MKTransitRoutePlan plan = mapApp.mapState.getTransitPlan();
		if (plan != null) {
			startWalkView.setText(plan.getRoute(0).getTip());
			for (int i = 0; i < plan.getNumLines(); i++) {
				BusDetailItemView child = new BusDetailItemView(getContext());
				MKLine mkLine = plan.getLine(i);
				child.setDetail(
						mkLine.getTitle(),
						mkLine.getGetOnStop().name, 
						mkLine.getGetOffStop().name,
						plan.getNumRoute() > i + 1 ? plan.getRoute(i + 1).getTip()
								: getResources().getString(R.string.reach_end),
						mkLine.getNumViaStops());
				contentLayout.addView(child);
			}
		}
	}

	@Override
	public final String getViewTitle() {
		return "busTransfer_overlay";
	}
}
