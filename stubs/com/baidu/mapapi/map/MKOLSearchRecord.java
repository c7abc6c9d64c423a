/* Stand-in for the Baidu map SDK's MKOLSearchRecord: a city that has an offline package. */
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Bytes. */
    public int size;
}
