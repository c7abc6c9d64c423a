/* Stand-in for the Baidu map SDK's TransitOverlay: keeps the transit plan it is given. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
    private MKTransitRoutePlan plan;

    /**
     * Both arguments are ignored; the SDK draws on mapView.
     */
    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        this.plan = plan;
    }

    public MKTransitRoutePlan getPlan() {
        return plan;
    }
}
