/*
 * getInstance stays null until onCreate runs. onCreate publishes the instance first, then builds
 * the map manager, the shared MapState and a location task that delivers its results to this
 * object's onResult.
 */
package cn.renvanex.carmob;

import android.app.Application;
import android.content.Intent;

import cn.renvanex.carmob.receiver.ResultReceiver;
import cn.renvanex.carmob.search.LocationTask;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;

/**
 * Holds the map manager that the searches init with and the shared map state. Each location fix
 * is stored in the state and announced with the "ori_changed" broadcast.
 */
public class MApplication extends Application implements ResultReceiver {
    private static MApplication instance = null;

    public BMapManager mapManager;

    public MapState mapState;

    private LocationTask locationTask;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mapManager = new BMapManager(this);
        mapState = new MapState();
        locationTask = new LocationTask();
        locationTask.setListener(this);
        locationTask.init();
    }

    @Override
    public void onResult(Object result, int error) {
        // Any result that is not a BDLocation is dropped, null included, and the error code is
        // never read. The state is set before the broadcast, so a receiver of ori_changed already
        // reads the new fix.
        if (result instanceof BDLocation) {
            mapState.setLocation((BDLocation) result);
            sendBroadcast(new Intent("ori_changed"));
        }
    }
}
