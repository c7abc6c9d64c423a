/*
 * Stand-in for the Weibo SDK's SsoHandler (a sign-in service, not rebuilt): every sign-in succeeds
 * with a fresh token valid for a day, answered on the main looper.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    public SsoHandler(Activity activity, Weibo weibo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", "86400");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /**
     * Empty here; the SDK finishes the Weibo app's sign-in from this result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
