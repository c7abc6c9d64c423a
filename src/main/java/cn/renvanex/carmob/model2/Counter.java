/*
 * Holds one mutable int count starting at zero; reset returns it to zero, and subclasses may
 * extend reset.
 */
package cn.renvanex.carmob.model2;

public class Counter {
    private int count = 0;

    public void reset() {
        count = 0;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }
}
