/* Stand-in for the Baidu map SDK's MKOLUpdateElement: download state of a city's offline package. */
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
    public String cityName;
    /** Percent downloaded. */
    public int ratio;
    public int size;
    public int serversize;
}
