/* Stand-in for the Baidu map SDK's MKPoiResult: the entries the MKSearch stand-in found, on one page. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;

    MKPoiResult(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }

    /**
     * Equals the page count here; the SDK counts every page.
     */
    public int getNumPois() {
        return pois.size();
    }

    public int getCurrentNumPois() {
        return pois.size();
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }
}
