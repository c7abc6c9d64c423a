/*
 * Holds one tab's index, its view (null until built), and the position and size layoutPages gives
 * it in frame pixels. moveBy updates left during a drag.
 */
package cn.renvanex.car;

import android.view.View;

final class TabPage {
    
    final SwipeTabView owner;
    
    public int index;
    public float left;
    public float top;
    public View view;
    public float width;
    public float height;
    
    public TabPage(SwipeTabView owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
