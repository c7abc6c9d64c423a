/* Stand-in for the Baidu map SDK's MapView: paints a plain background and keeps its controller, overlays and modes. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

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

    /**
     * These lifecycle calls do nothing here, whereas the SDK's MapView pauses and resumes its map.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        // Only the overlays are cleared.
        overlays.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle state) {
    }
}
