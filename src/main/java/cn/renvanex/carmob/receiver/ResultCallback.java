/*
 * SearchManager hands back the same counter it was given, with its count already set to 5.
 */
package cn.renvanex.carmob.receiver;

import cn.renvanex.carmob.model2.Counter;

/**
 * Told when the search that a counter tracks has stored its answer.
 */
public interface ResultCallback {
    void onEvent(Counter counter);
}
