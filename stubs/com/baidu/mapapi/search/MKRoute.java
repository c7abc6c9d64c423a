/* Stand-in for the Baidu map SDK's MKRoute: a bus route (its stops as steps) or a walk, built by the MKSearch stand-in. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import java.util.ArrayList;

public class MKRoute {
    final ArrayList<MKStep> steps = new ArrayList<MKStep>();
    private final GeoPoint start;
    private final int distance;
    private final String tip;

    MKRoute(GeoPoint start, int distance, String tip) {
        this.start = start;
        this.distance = distance;
        this.tip = tip;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public GeoPoint getStart() {
        return start;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    public String getTip() {
        return tip;
    }
}
