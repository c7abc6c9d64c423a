package cn.renvanex.car;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.renvanex.carmob.MApplication;

/**
 * Application singleton. getInstance2 returns null until onCreate has run.
 */
public class MapApplication extends MApplication {
    private static MapApplication instance = null;
    
    public static MapApplication getInstance2() {
        return instance;
    }
    
    private PackageInfo packageInfo = null;
    
    public final String getVersionName() {
        // Falls back to "1.0" when the package lookup in onCreate failed.
        return packageInfo == null ? "1.0" : packageInfo.versionName;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
