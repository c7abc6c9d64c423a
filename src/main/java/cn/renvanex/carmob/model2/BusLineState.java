/*
 * Counter plus a bus line uid, which PoiBusLineSearch reads to decide whether to skip its POI
 * search; reset zeroes the count and sets the uid back to null.
 */
package cn.renvanex.carmob.model2;

public final class BusLineState extends Counter {
    private String uid;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public final void reset() {
        super.reset();
        uid = null;
    }

}
