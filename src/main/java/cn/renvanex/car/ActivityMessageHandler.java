/*
 * Handler tied to one CommonActivity that forwards every message it delivers to that activity's
 * handleMessage.
 */
package cn.renvanex.car;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {
    
    final CommonActivity activity;
    
    ActivityMessageHandler(CommonActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        activity.handleMessage(message);
    }
}
