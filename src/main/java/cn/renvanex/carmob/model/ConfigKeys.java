package cn.renvanex.carmob.model;

/**
 * Fixed keys of the app's accounts.
 */
public final class ConfigKeys {
    /**
     * The Weibo account that the About screen follows.
     */
    public static final long APP_KEY = 1000000001L;
}
