/* Stand-in for the Baidu location SDK's BDLocationListener: receives the LocationClient stand-in's fixes. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
