/* Stand-in for the Weibo SDK's WeiboException: its message is the server's error JSON. */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
