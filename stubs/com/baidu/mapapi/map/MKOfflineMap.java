/* Stand-in for the Baidu map SDK's MKOfflineMap: pretends to download the city package listed in busdata.txt, nothing is fetched. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MKOfflineMap {
    private static final int STEP_MS = 200;
    private static int cityID;
    private static String cityName;
    private static int size;

    static {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    MKOfflineMap.class.getResourceAsStream("/com/baidu/mapapi/search/busdata.txt"), "UTF-8"));
            for (String s; (s = in.readLine()) != null;) {
                if (s.startsWith("city|")) {
                    String[] f = s.trim().split("\\|");
                    cityID = Integer.parseInt(f[1]);
                    cityName = f[2];
                    size = Integer.parseInt(f[3]);
                    break;
                }
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;
    private int ratio;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // ratio lives in this instance, so a new MKOfflineMap starts at 0 whatever an earlier
            // one reached, whereas the real SDK keeps downloaded packages.
            ratio = Math.min(100, ratio + 10);
            listener.onGetOfflineMapState(0, cityID);
            if (ratio < 100) {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public boolean init(MapController controller, MKOfflineMapListener listener) {
        // controller is ignored; init only stores the listener and always succeeds.
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        if (!cityName.equals(name)) {
            return null;
        }
        MKOLSearchRecord record = new MKOLSearchRecord();
        record.cityID = cityID;
        record.cityName = cityName;
        record.size = size;
        ArrayList<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();
        records.add(record);
        return records;
    }

    /** Adds 10% every STEP_MS until 100%, telling the listener after each step. */
    public boolean start(int id) {
        if (id != cityID) {
            return false;
        }
        handler.removeCallbacks(step);
        handler.postDelayed(step, STEP_MS);
        return true;
    }

    public boolean pause(int id) {
        if (id != cityID) {
            return false;
        }
        handler.removeCallbacks(step);
        return true;
    }

    public boolean remove(int id) {
        if (id != cityID) {
            return false;
        }
        handler.removeCallbacks(step);
        ratio = 0;
        return true;
    }

    /** Stops the download and lets go of the listener. */
    public void destroy() {
        handler.removeCallbacks(step);
        listener = null;
    }

    public MKOLUpdateElement getUpdateInfo(int id) {
        if (id != cityID) {
            return null;
        }
        MKOLUpdateElement element = new MKOLUpdateElement();
        element.cityName = cityName;
        element.ratio = ratio;
        element.size = size;
        element.serversize = size;
        return element;
    }
}
