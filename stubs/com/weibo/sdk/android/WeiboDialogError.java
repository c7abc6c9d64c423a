/* Stand-in for the Weibo SDK's WeiboDialogError: a failed sign-in dialog. */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
