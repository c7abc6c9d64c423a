/*
 * Handler tied to one CommonView that passes each message it delivers to that view's
 * handleMessage.
 */
package cn.renvanex.car;

import android.os.Handler;
import android.os.Message;

final class ViewMessageHandler extends Handler {
    
    final CommonView view;
    
    ViewMessageHandler(CommonView view) {
        this.view = view;
    }
    
    @Override
    public final void handleMessage(Message message) {
        view.handleMessage(message);
    }
}
