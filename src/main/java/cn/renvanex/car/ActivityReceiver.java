/*
 * Broadcast receiver that passes each intent it receives to the owning CommonActivity's
 * handleBroadcast. The activity registers it in onResume and unregisters it in onPause.
 */
package cn.renvanex.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActivityReceiver extends BroadcastReceiver {
    
    final CommonActivity activity;
    
    ActivityReceiver(CommonActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.handleBroadcast(intent);
    }
}
