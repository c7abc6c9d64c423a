/*
 * Hosts one content view at a time inside a frame beneath a title band. Subclasses get two hooks:
 * handleMessage, for messages posted through the activity's own Handler, and handleBroadcast, for
 * the six actions it listens for while resumed. Showing a view replaces whatever the frame held,
 * and for a CommonView it copies the view's id into the title band. The frame and the title band
 * are looked up in onCreate, so the show and title methods need onCreate to have run first.
 */
package cn.renvanex.car;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.renvanex.car.ui.TitleBand;

public class CommonActivity extends Activity {
    
    private FrameLayout contentFrame;
    
    protected MapApplication mapApp;
    
    protected TitleBand titleBand;
    
    private ActivityReceiver receiver;
    
    private ActivityMessageHandler messageHandler;
    
    /**
     * Reads the title from the frame's first child only when that child is a CommonView. An empty
     * frame or a plain view gives null.
     */
    public final String getCurrentTitle() {
        return contentFrame.getChildCount() > 0 && contentFrame.getChildAt(0) instanceof CommonView
                ? ((CommonView) contentFrame.getChildAt(0)).getViewTitle() : null;
    }
    
    public final void setContentLayout(int layoutId) {
        showViewWithTitleBar(LayoutInflater.from(this).inflate(layoutId, null), true);
    }
    
    protected void handleBroadcast(Intent intent) {}
    
    /**
     * The null check lets posting work whether or not onCreate has set the handler yet. Messages
     * come back later, on the handler's thread, to this activity's handleMessage.
     */
    protected final void postMessage(Message message) {
        if (messageHandler == null) {
            messageHandler = new ActivityMessageHandler(this);
        }
        messageHandler.sendMessage(message);
    }
    
    protected final void postMessageDelayed(Message message, long delayMillis) {
        if (messageHandler == null) {
            messageHandler = new ActivityMessageHandler(this);
        }
        messageHandler.sendMessageDelayed(message, delayMillis);
    }
    
    public final void showView(View view) {
        showViewWithTitleBar(view, true);
    }
    
    /**
     * Passing false hides the band with GONE, which also frees the layout space the band took.
     */
    public final void showViewWithTitleBar(View view, boolean showTitleBar) {
        if (showTitleBar) {
            titleBand.setVisibility(View.VISIBLE);
        } else {
            titleBand.setVisibility(View.GONE);
        }
        contentFrame.removeAllViews();
        contentFrame.addView(view);
        // The title band gets the view's getViewId, not getViewTitle, so a CommonView's id is what
        // the band shows.
        if (view instanceof CommonView) {
            setTitleText(((CommonView) view).getViewId());
        }
    }
    
    public final void setTitleText(String text) {
        titleBand.setTitle(text);
    }
    
    protected void handleMessage(Message msg) {}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        titleBand = (TitleBand) findViewById(R.id.titleBand);
        mapApp = MapApplication.getInstance();
        messageHandler = new ActivityMessageHandler(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and is consumed; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance stored by onResume. The activity lifecycle only calls onPause
        // after onResume, so the field is set.
        unregisterReceiver(receiver);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is made on each resume and kept in a field, so onPause unregisters
        // exactly this instance and registrations don't pile up across resumes.
        receiver = new ActivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ori_changed");
        filter.addAction("bus_transfer_changed");
        filter.addAction("end_node_changed");
        filter.addAction("start_node_changed");
        filter.addAction("suggestions_line_changed");
        filter.addAction("suggestions_transfer_changed");
        registerReceiver(receiver, filter);
    }
}
