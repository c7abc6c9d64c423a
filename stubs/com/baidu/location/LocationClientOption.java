/* Stand-in for the Baidu location SDK's LocationClientOption: the stand-in client ignores every option. */
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean cacheDisabled) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void setPoiDistance(float poiDistance) {
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
    }
}
