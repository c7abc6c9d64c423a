/* Stand-in for the Baidu location SDK's BDLocation: one fix read from location.properties. */
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;
    float direction;

    /** Degrees. */
    public double getLatitude() {
        return latitude;
    }

    /** Degrees. */
    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public float getDerect() {
        return direction;
    }
}
