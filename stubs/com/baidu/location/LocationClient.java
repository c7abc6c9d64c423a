/* Stand-in for the Baidu location SDK's LocationClient: reports the fix in location.properties, not the device's position. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private static final Properties fix = new Properties();

    static {
        try {
            fix.load(new InputStreamReader(LocationClient.class.getResourceAsStream("location.properties"), "UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        report();
    }

    public int requestLocation() {
        report();
        return 0;
    }

    private void report() {
        // Each start or requestLocation call posts exactly one report to the main looper, whatever
        // option was set, so listeners hear nothing until that looper runs.
        handler.post(() -> {
            BDLocation location = new BDLocation();
            location.latitude = Double.parseDouble(fix.getProperty("latitude"));
            location.longitude = Double.parseDouble(fix.getProperty("longitude"));
            location.city = fix.getProperty("city");
            location.direction = Float.parseFloat(fix.getProperty("direction"));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
