/*
 * Runnable that animates a horizontal settle of SwipeTabView's pages over 600 ms. It posts itself
 * once per animation frame and hands each frame's step to moveBy. When the Scroller finishes, it
 * clears the swipe flags, selects the current tab and rebuilds the page layout.
 */
package cn.renvanex.car;

import android.widget.Scroller;

final class TabScroller implements Runnable {
    
    final SwipeTabView owner;
    Scroller scroller;
    
    private int lastX;
    
    public TabScroller(SwipeTabView owner) {
        this.owner = owner;
        scroller = new Scroller(this.owner.getContext());
    }
    
    private void cancelPending() {
        owner.removeCallbacks(this);
    }
    
    public final void startScrolling(int distance) {
        // Removing any pending run first keeps two animations from stepping the pages at once. A
        // distance of 0 starts nothing.
        cancelPending();
        if (distance != 0) {
            lastX = 0;
            scroller.startScroll(0, 0, distance, 0, 600);
            owner.postOnAnimation(this);
        }
    }
    
    @Override
    public final void run() {
        boolean finished = !scroller.computeScrollOffset();
        int nextX = scroller.getCurrX();
        // The step is the negated progress since the last frame, so a positive distance moves the
        // pages left. For example, progress 100 and then 250 gives steps of -100 and -150.
        int distance = lastX - nextX;
        owner.moveBy(distance);
        if (!finished) {
            lastX = nextX;
            owner.postOnAnimation(this);
        } else {
            cancelPending();
            owner.overScrolling = false;
            owner.swipeDirection = 0;
            if (owner.swipeDirection != 0 && !owner.overScrolling)
                owner.selectTab(owner.currentTab + owner.swipeDirection);
            else owner.selectTab(owner.currentTab);
            owner.layoutPages();
        }
    }
}
