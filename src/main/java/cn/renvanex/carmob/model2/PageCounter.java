/*
 * Counter with an extra page number set apart from the count; the inherited reset zeroes the count
 * but leaves page unchanged.
 */
package cn.renvanex.carmob.model2;

public final class PageCounter extends Counter {
    private int page;

    public final int getPage() {
        return page;
    }

    public final void setPage(int page) {
        this.page = page;
    }
    
}
