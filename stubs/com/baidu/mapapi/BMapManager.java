/* Stand-in for the Baidu map SDK's BMapManager: only keeps the application context. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
