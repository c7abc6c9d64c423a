/*
 * Stand-in for the Weibo SDK's FriendshipsAPI: the follows of each signed-in token are kept here
 * instead of on Weibo's server; a second follow of the same account fails with error 20506.
 */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.HashSet;

public class FriendshipsAPI {
    private static final HashSet<String> follows = new HashSet<String>();

    private final Oauth2AccessToken token;

    public FriendshipsAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void create(long uid, String screenName, final RequestListener listener) {
        final boolean added;
        synchronized (follows) {
            added = follows.add(token.getToken() + "/" + uid);
        }
        final String response = "{\"id\":" + uid + ",\"screen_name\":\"" + screenName + "\"}";
        // Answers come on the main looper, whereas the SDK calls listeners from its own request
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (added) {
                    listener.onComplete(response);
                } else {
                    listener.onError(new WeiboException(
                            "{\"error\":\"already followed\",\"error_code\":20506}"));
                }
            }
        });
    }
}
