/* Stand-in for the Baidu map SDK's MKPoiInfo: one place, bus stop or bus line of busdata.txt. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public String uid;
    /** 0 place, 1 bus stop, 2 bus line. */
    public int ePoiType;
    public GeoPoint pt;
    public boolean hasCaterDetails;
}
