/* Stand-in for the Baidu map SDK's MKTransitRoutePlan: bus rides with the walks before, between and after them. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import java.util.ArrayList;

public class MKTransitRoutePlan {
    final ArrayList<MKLine> lines = new ArrayList<MKLine>();
    final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();
    private final GeoPoint start;
    /** Metres, rides and walks together; orders the plans. */
    int distance;

    MKTransitRoutePlan(GeoPoint start) {
        this.start = start;
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    public int getNumRoute() {
        return routes.size();
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }

    public GeoPoint getStart() {
        return start;
    }
}
