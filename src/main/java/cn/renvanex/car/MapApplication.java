/*
 * Process-wide application object. Once created, it exposes shared settings, state stores and a
 * search manager through a static instance, plus a main-thread handler that turns posted messages
 * into toasts. It also reports the installed version name and whether an active network is
 * connected.
 */
package cn.renvanex.car;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.renvanex.carmob.MApplication;
import cn.renvanex.carmob.model2.BusState;
import cn.renvanex.carmob.model2.StateStore;
import cn.renvanex.carmob.search.SearchManager;

/**
 * Application singleton. getInstance returns null until onCreate has run.
 */
public class MapApplication extends MApplication implements Handler.Callback {
    private static MapApplication instance = null;
    
    public Settings settings;
    
    public StateStore stateStore;
    
    public BusState busState;
    
    public SearchManager searchManager;
    
    private Handler handler;
    
    public static MapApplication getInstance() {
        return instance;
    }
    
    private PackageInfo packageInfo = null;
    
    /**
     * Falls back to "1.0" when the package lookup in onCreate failed, or when onCreate has not
     * run.
     */
    public final String getVersionName() {
        return packageInfo == null ? "1.0" : packageInfo.versionName;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // From here on getInstance returns this object, even though the fields set on the
        // following lines are still null until those lines run.
        instance = this;
        settings = new Settings(this);
        stateStore = new StateStore();
        busState = new BusState();
        searchManager = new SearchManager(mapState);
        // Bound to the main looper with this object as callback, so messages posted from any
        // thread are handled on the UI thread, where toasts must be shown.
        handler = new Handler(Looper.getMainLooper(), this);
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which counts as unavailable.
        return info != null && info.isConnected();
    }
    
    /**
     * Handled on the main thread: a message with what 1 shows its obj as a toast; one without obj
     * shows nothing.
     */
    public final void postMessage(Message msg) {
        handler.sendMessage(msg);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj != null) {
            Toast.makeText(this, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
        }
        // Returning true marks every message as handled, including messages with other what
        // values, which are simply dropped.
        return true;
    }
}
