/*
 * Abstract base for the app's content views. It is a vertical LinearLayout that, while attached to
 * a window, receives broadcasts for the same six actions as CommonActivity. It handles messages
 * posted through its own Handler, and it can pass a message up through every CommonView ancestor
 * and then on to the hosting CommonActivity. An ad slot can be armed with setAdInfo before
 * attachment, and the ad view is built on the next attach. Subclasses override the empty hooks
 * handleMessage, handleBroadcast, refresh and getViewTitle.
 */
package cn.renvanex.car;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.renvanex.carmob.model.AdInfo;
import cn.renvanex.carmob.model2.Counter;
import cn.renvanex.carmob.receiver.ResultCallback;
import cn.domob.android.ads.DomobAdView;

public abstract class CommonView extends LinearLayout implements ResultCallback {
    
    public MapApplication mapApp;
    
    protected RelativeLayout adFrame;
    
    /**
     * Subclasses set this. CommonActivity shows it as the title when the view is shown.
     */
    protected String viewId;
    
    private ViewMessageHandler messageHandler;
    
    private ViewReceiver receiver;
    
    public CommonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mapApp = MapApplication.getInstance();
        messageHandler = new ViewMessageHandler(this);
    }
    
    public CommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mapApp = MapApplication.getInstance();
        messageHandler = new ViewMessageHandler(this);
    }
    
    protected void handleBroadcast(Intent intent) {}
    
    protected void handleMessage(Message msg) {}
    
    public void addChildView(View child) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(child, lp);
    }
    
    /**
     * The layout must already contain R.id.adFrame, or findViewById returns null and setTag throws
     * NullPointerException. The info is kept as the frame's tag for onAttachedToWindow to pick up.
     */
    public final void setAdInfo(AdInfo info) {
        adFrame = (RelativeLayout) findViewById(R.id.adFrame);
        adFrame.setTag(info);
    }
    
    /**
     * Forwards to the title band only when the view's context is a CommonActivity; in any other
     * context the call does nothing.
     */
    public void setTitle(String title) {
        if (getContext() instanceof CommonActivity) {
            ((CommonActivity) getContext()).setTitleText(title);
        }
    }
    
    public void addLayout(int layoutId) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(LayoutInflater.from(getContext()).inflate(layoutId, null), lp);
    }
    
    /**
     * Walks up the parent chain while parents are Views, calling handleMessage on each CommonView
     * ancestor, nearest first, but not on this view itself. It then calls the hosting activity.
     * All calls are synchronous and receive the same Message object.
     */
    public final void dispatchMessage(Message message) {
        ViewParent parent = getParent();
        
        while (parent instanceof View) {
            
            if (parent instanceof CommonView) {
                ((CommonView) parent).handleMessage(message);
            }
            parent = parent.getParent();
        }
        if (getContext() instanceof CommonActivity) {
            ((CommonActivity) getContext()).handleMessage(message);
        }
    }
    
    /**
     * Unlike dispatchMessage, this queues the message and delivers it later, only to this view's
     * own handleMessage.
     */
    protected final void postMessage(Message message) {
        if (messageHandler == null) {
            messageHandler = new ViewMessageHandler(this);
        }
        messageHandler.sendMessage(message);
    }
    
    /**
     * Empty ResultCallback implementation; subclasses override it to react to a result.
     */
    @Override
    public void onEvent(Counter data) {
        
    }
    
    protected void refresh() {}
    
    public String getViewId() {
        return viewId;
    }
    
    protected String getViewTitle() {
        return null;
    }
    
    @Override
    protected void onAttachedToWindow() {
        receiver = new ViewReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ori_changed");
        filter.addAction("bus_transfer_changed");
        filter.addAction("end_node_changed");
        filter.addAction("start_node_changed");
        filter.addAction("suggestions_line_changed");
        filter.addAction("suggestions_transfer_changed");
        // Registered on the context, so onDetachedFromWindow must unregister this same receiver
        // instance.
        getContext().registerReceiver(receiver, filter);
        // The tag is cleared once the ad view is added, so a later attach keeps that one ad.
        if (adFrame != null && adFrame.getTag() instanceof AdInfo) {
            AdInfo info = (AdInfo) adFrame.getTag();
            adFrame.setTag(null);
            DomobAdView adView = new DomobAdView(getContext(), info.getPublisherId(), info.getPlacementId(),
                    info.getAdSize());
            adFrame.addView(adView);
        }
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the instance created by the matching onAttachedToWindow.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
