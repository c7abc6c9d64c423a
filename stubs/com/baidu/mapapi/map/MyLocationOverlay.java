/* Stand-in for the Baidu map SDK's MyLocationOverlay: keeps the location it is given. */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private LocationData data;

    /**
     * mapView is ignored here.
     */
    public MyLocationOverlay(MapView mapView) {
    }

    public boolean enableCompass() {
        return true;
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }
}
