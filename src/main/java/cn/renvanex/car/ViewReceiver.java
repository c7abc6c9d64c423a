/*
 * Broadcast receiver registered while a CommonView is attached to a window. It passes each intent
 * it receives to that view's handleBroadcast.
 */
package cn.renvanex.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ViewReceiver extends BroadcastReceiver {
    
    final CommonView view;
    
    ViewReceiver(CommonView view) {
        this.view = view;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        view.handleBroadcast(intent);
    }
}
