/*
 * Row for one leg of a transit plan, showing the line name, the boarding and alighting stops, the
 * number of stops passed and the walking hint that follows. BusTransferDetailView creates one row
 * per line and fills it through setDetail. Tapping the line name stops the shared line-name
 * animation. If the network is up, it then searches for that line and opens InfoFrame with view
 * mark 61.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;
import cn.renvanex.car.frame.InfoFrame;

/**
 * 自定义公交详情子项目列表条目视图
 * <p/>
 */
public final class BusDetailItemView extends CommonView implements
        View.OnClickListener {

    private TextView busNameView;

    private AnimationDrawable busAnimation;

    private TextView startStationView;

    private TextView passStationView;

    private TextView endStationView;

    private TextView walkDescView;

    public BusDetailItemView(Context context) {
        super(context);
        addLayout(R.layout.bus_detail_item);

        busNameView = (TextView) findViewById(R.id.busName);

        // The blinking background is attached only while the shared busState reports animation on.
        // Since onClick turns that state off, rows created after a tap show the plain background.
        if (mapApp.busState.isAnimating()) {
            busAnimation = (AnimationDrawable) getResources().getDrawable(
                    R.drawable.line_anim);
            busNameView.setBackgroundDrawable(busAnimation);
            busAnimation.start();
        }

        startStationView = (TextView) findViewById(R.id.startStation);
        passStationView = (TextView) findViewById(R.id.passStation);
        endStationView = (TextView) findViewById(R.id.endStation);
        walkDescView = (TextView) findViewById(R.id.walkDesc);
        busNameView.setOnClickListener(this);
    }

    public final void setDetail(String lineName, String from, String to, String desc, int number) {
        busNameView.setText(lineName);
        // The tag carries the line name to onClick, which searches with it.
        busNameView.setTag(lineName);
        startStationView.setText(from);
        endStationView.setText(to);
        // The stop-count text is the passDecribe string, then the number, then the station string;
        // for 3 stops it reads passDecribe, "3", station.
        StringBuilder builder = new StringBuilder(getResources().getString(R.string.passDecribe));
        builder.append(number).append(getResources().getString(R.string.station));
        passStationView.setText(builder.toString());
        walkDescView.setText(desc);
    }

    @Override
    public final void onClick(View v) {
        if (busAnimation != null && busAnimation.isRunning()) {
            busNameView.setBackgroundResource(R.drawable.bus_name);
            busAnimation.stop();
            mapApp.busState.stopAnimation();
        }

        // Without a network, a message with code 1 carrying the network_error text is posted to
        // the application, and no search or screen change happens.
        if (!mapApp.isNetworkAvailable()) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = getResources().getString(R.string.network_error);
            mapApp.postMessage(msg);
            return;
        }

        mapApp.mapState.search((String) v.getTag());

        Intent intent = new Intent(getContext(), InfoFrame.class);
        intent.putExtra("viewMark", 61);
        getContext().startActivity(intent);
    }

}
