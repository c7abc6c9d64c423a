/* Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom it is given. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private GeoPoint center;
    private int zoom = 12;

    MapController() {
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public int setZoom(int zoom) {
        this.zoom = zoom;
        return zoom;
    }

    public void animateTo(GeoPoint point) {
        // Jumps to the point at once; unlike the SDK, nothing animates.
        center = point;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }
}
