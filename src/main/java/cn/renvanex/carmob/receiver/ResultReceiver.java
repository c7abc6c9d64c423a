/*
 * Implemented by MApplication for location fixes and by SearchManager's Receiver for search
 * answers.
 */
package cn.renvanex.carmob.receiver;

/**
 * Takes what a search task delivers: its result, null on a miss, and the error code.
 */
public interface ResultReceiver {
    void onResult(Object result, int error);
}
