/*
 * Obtains the device location and pushes each fix to the receiver, always with error code 0. init
 * creates the client, registers this task as its listener, configures it and starts it; execute
 * only asks the already started client for another fix, so init must come first.
 */
package cn.renvanex.carmob.search;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationTask extends SearchTask implements BDLocationListener {
    private LocationClient client;
    
    @Override
    public final void init() {
        client = new LocationClient(app);
        client.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // Periodic updates every 60000 ms, once a minute, in addition to the requests made by
        // execute.
        option.setScanSpan(60000);
        option.disableCache(true);
        option.setPoiNumber(5);
        option.setPoiDistance(1000.0f);
        option.setPoiExtraInfo(true);                   // --搜索后获取其他的信息
        client.setLocOption(option);
        
        client.start();
    }

    @Override
    public final void execute(Object... objects) {
        client.requestLocation();
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // Location and POI callbacks both deliver a BDLocation with error 0, so the receiver
        // cannot tell them apart by type.
        deliver(location, 0);
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
        deliver(location, 0);
    }
}
