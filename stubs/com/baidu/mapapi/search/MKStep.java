/* Stand-in for the Baidu map SDK's MKStep: one stop of a bus route. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
    private final String content;
    private final GeoPoint point;

    MKStep(String content, GeoPoint point) {
        this.content = content;
        this.point = point;
    }

    public String getContent() {
        return content;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
