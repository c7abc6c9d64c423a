/*
 * Keeps each value under its own key in the private "settings" SharedPreferences file, with one
 * getter and one setter per value. Every setter commits at once, so a later read through any
 * Settings on the same context sees the new value. The Weibo token is stored as two keys, the
 * token string and its expiry time, and rebuilt from them on each read.
 */
package cn.renvanex.car;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * The values kept between launches: the Weibo token, the offline map download and whether the
 * fling guide was shown.
 */
public final class Settings {
    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Never null: with no saved token, an empty one that is not valid.
     */
    public final Oauth2AccessToken getAccessToken() {
        // A new object is built on every call, so changing it changes nothing stored until it is
        // passed to saveAccessToken.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(preferences.getString("access_token", ""));
        token.setExpiresTime(preferences.getLong("expires_time", 0));
        return token;
    }

    public final void saveAccessToken(Oauth2AccessToken token) {
        preferences.edit().putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime()).commit();
    }

    /**
     * 0 not installed, 1 downloading, 2 paused, 3 installed.
     */
    public final int getDownloadState() {
        return preferences.getInt("download_state", 0);
    }

    public final void setDownloadState(int state) {
        preferences.edit().putInt("download_state", state).commit();
    }

    public final int getDownloadProgress() {
        return preferences.getInt("download_progress", 0);
    }

    public final void setDownloadProgress(int progress) {
        preferences.edit().putInt("download_progress", progress).commit();
    }

    public final boolean isFlingGuideNeeded() {
        // The key records that the guide was shown and is negated here, so a fresh install with no
        // key reads as needing the guide.
        return !preferences.getBoolean("fling_guide_shown", false);
    }

    public final void setFlingGuideShown() {
        preferences.edit().putBoolean("fling_guide_shown", true).commit();
    }
}
