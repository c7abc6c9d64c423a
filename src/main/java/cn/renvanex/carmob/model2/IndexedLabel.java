/*
 * Counter that also carries an index and a label, both fixed at construction since there are no
 * setters; only the count stays mutable.
 */
package cn.renvanex.carmob.model2;

public final class IndexedLabel extends Counter {
    private int index;
    private String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public final int getIndex() {
        return index;
    }
    
    public final String getLabel() {
        return label;
    }
}
