/*
 * Stand-in for the Weibo SDK's StatusesAPI: posted statuses are kept in timeline instead of on
 * Weibo's server; without a valid token the post fails.
 */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {
    public static final List<String> timeline = new ArrayList<String>();

    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    /**
     * lat and lon are dropped; the SDK posts them. Answers come on the main looper, not the SDK's
     * request thread.
     */
    public void update(final String content, String lat, String lon, final RequestListener listener) {
        final boolean valid = token != null && token.isSessionValid();
        if (valid) {
            timeline.add(content);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (valid) {
                    listener.onComplete("{\"text\":\"" + content + "\"}");
                } else {
                    listener.onError(new WeiboException("{\"error\":\"expired_token\",\"error_code\":21327}"));
                }
            }
        });
    }
}
