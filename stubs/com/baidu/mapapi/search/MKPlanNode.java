/* Stand-in for the Baidu map SDK's MKPlanNode: the start or end of a transit search, by name or point. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}
