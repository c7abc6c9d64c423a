/* Stand-in for the Baidu map SDK's MapView: paints a plain background and keeps its controller, overlays and modes. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private boolean satellite;
    private boolean traffic;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DE);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        invalidate();
    }

    public void setSatellite(boolean satellite) {
        this.satellite = satellite;
    }

    public void setTraffic(boolean traffic) {
        this.traffic = traffic;
    }

    public boolean isSatellite() {
        return satellite;
    }

    public boolean isTraffic() {
        return traffic;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("mapView.satellite", satellite);
        outState.putBoolean("mapView.traffic", traffic);
        outState.putInt("mapView.zoom", controller.getZoom());
        if (controller.getCenter() != null) {
            outState.putIntArray("mapView.center", new int[] {
                    controller.getCenter().getLatitudeE6(), controller.getCenter().getLongitudeE6()});
        }
    }

    public void onRestoreInstanceState(Bundle state) {
        satellite = state.getBoolean("mapView.satellite");
        traffic = state.getBoolean("mapView.traffic");
        controller.setZoom(state.getInt("mapView.zoom", controller.getZoom()));
        int[] center = state.getIntArray("mapView.center");
        if (center != null) {
            controller.setCenter(new GeoPoint(center[0], center[1]));
        }
    }
}
