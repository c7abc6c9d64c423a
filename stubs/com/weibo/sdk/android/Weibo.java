/* Stand-in for the Weibo SDK's Weibo: the app's entry to sign-in; no server is asked. */
package com.weibo.sdk.android;

public class Weibo {
    private static final Weibo instance = new Weibo();

    /**
     * Both arguments are ignored; the SDK keeps them for sign-in.
     */
    public static Weibo getInstance(String appKey, String redirectUrl) {
        return instance;
    }
}
