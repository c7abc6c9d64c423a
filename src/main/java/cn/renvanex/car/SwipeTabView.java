/*
 * Abstract tabbed view that shows one page at a time in a content frame and lets a horizontal
 * swipe drag the neighbouring pages, then settle on a tab. Tabs are reserved by index with
 * reserveTab and built lazily by createPage in selectTab. layoutPages turns the reserved indices
 * into TabPage positions offset from currentTab. A touch enters through onInterceptTouchEvent,
 * which feeds the GestureDetector. onScroll moves the pages through moveBy and onFling records
 * swipeDirection. On release, onTouchEvent has TabScroller animate to a tab, and the end of that
 * animation calls selectTab and layoutPages. The swipe bounds treat 1 as the first tab and the
 * number of reserved tabs as the last.
 */
package cn.renvanex.car;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.renvanex.car.ui.TabViewBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class SwipeTabView extends CommonView implements GestureDetector.OnGestureListener {
    
    /**
     * Keyed by tab index, and its insertion order sets the order in which layoutPages builds
     * pages. A null value marks a reserved tab whose view isn't built yet.
     */
    private LinkedHashMap<Integer, View> cachedViews = new LinkedHashMap<Integer, View>();
    /**
     * Rebuilt by layoutPages with one TabPage per reserved index, each holding that page's current
     * offset.
     */
    private ArrayList<TabPage> pages = new ArrayList<TabPage>();
    /**
     * Minimum horizontal travel, in pixels, before a move can be intercepted as a swipe.
     */
    private int gestureDistance;
    /**
     * Radians, compared against atan(dy/dx). 0.45 is about 26 degrees from horizontal.
     */
    private float angleLimit;
    private int barStyle;
    private Drawable background;
    private Paint textPaint;
    private String loadingText;
    private GestureDetector gestureDetector;
    private Rect touchBounds;
    private float downX;
    private float downY;
    private FrameLayout contentFrame;
    private Rect visibleRect;
    
    /**
     * Set to 1, -1 or 0 by onFling and read on release to pick the neighbouring tab.
     */
    int swipeDirection;
    
    /**
     * Pixels per second, the unit GestureDetector uses for velocities.
     */
    private final int minFlingVelocity;
    private boolean swipeEnabled;
    /**
     * Set by moveBy while the current tab's centre is outside the frame. While set, it blocks the
     * fling-driven tab change on release.
     */
    boolean overScrolling;
    private TabViewBar tabBar;
    
    private TabScroller scroller;
    
    /**
     * The tab whose page layoutPages places at offset 0. moveBy also shifts it during a drag.
     */
    int currentTab;
    
    public SwipeTabView(Context context) {
        super(context);
        visibleRect = new Rect();
        minFlingVelocity = 600;
        angleLimit = 0.45F;
        barStyle = 2;
        swipeEnabled = true;
        gestureDetector = new GestureDetector(context, this);
        // Long press is disabled so that holding still in the middle of a swipe doesn't produce a
        // long-press event.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new TabScroller(this);
        gestureDistance = getResources().getDimensionPixelOffset(R.dimen.gesture_distance_limit);
        background = getResources().getDrawable(R.color.white);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextSize(getResources().getDimension(R.dimen.loading_text));
        loadingText = getResources().getString(R.string.initView);
    }
    
    /**
     * Gives each reserved index a page one frame width per step from currentTab. For example, with
     * a frame width of 480 and currentTab 2, page 1 gets left -480, page 2 gets 0 and page 3 gets
     * 480. Built views not yet in the frame are added, so neighbours are present during a drag.
     */
    final void layoutPages() {
        if (contentFrame != null) {
            pages.clear();
            for (int index : cachedViews.keySet()) {
                TabPage page = new TabPage(this, index);
                page.left = (index - currentTab) * contentFrame.getWidth();
                page.top = 0;
                page.width = contentFrame.getWidth();
                page.height = contentFrame.getHeight();
                page.view = cachedViews.get(index);
                if (page.view != null && contentFrame.indexOfChild(page.view) == -1) {
                    contentFrame.addView(page.view);
                }
                pages.add(page);
            }
            // Caches the frame's visible rectangle as the area moveBy invalidates.
            contentFrame.getGlobalVisibleRect(visibleRect);
        }
    }
    
    protected abstract View createPage(int index);
    
    /**
     * The added child must contain R.id.contentFrame and R.id.tabViewBar. Both are looked up after
     * adding, and the bar is filled using barStyle.
     */
    @Override
    public final void addChildView(View child) {
        super.addChildView(child);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        tabBar = (TabViewBar) findViewById(R.id.tabViewBar);
        tabBar.addTabs(barStyle);
    }
    
    /**
     * Overridden to record the title only as viewId, instead of pushing it to the activity's title
     * band.
     */
    @Override
    public final void setTitle(String title) {
        viewId = title;
    }
    
    @Override
    public final void addLayout(int layoutId) {
        super.addLayout(layoutId);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        tabBar = (TabViewBar) findViewById(R.id.tabViewBar);
        tabBar.addTabs(barStyle);
    }
    
    /**
     * Returns the view's bounds in window coordinates from getLocationInWindow. A null view gives
     * an empty rect.
     */
    private static Rect getViewBounds(View view) {
        Rect rect = new Rect();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
        }
        return rect;
    }
    
    /**
     * The distance is how far the target page's centre lies from the frame's centre. For example,
     * with a width of 480 and the target page at left 480, the centre is 720, and 720 minus 240
     * gives 480. TabScroller turns that into a 480-pixel shift left, so the target page ends at
     * left 0.
     */
    private void scrollToTab(int index) {
        int space = getTabCenter(index) - contentFrame.getWidth() / 2;
        scroller.startScrolling(space);
    }
    
    /**
     * Shifts every page's left by offset. CommonView pages are scrolled by the negated left, so a
     * page at left 100 gets scrollX -100 and is drawn 100 pixels to the right.
     */
    final void moveBy(int offset) {
        for (TabPage page : pages) {
            page.left += offset;
            if (page.view instanceof CommonView) {
                page.view.scrollTo(-(int) page.left, (int) page.top);
            }
        }
        
        // currentTab follows the drag. Once its page centre passes the frame's right edge, the
        // previous tab becomes current, never going below 1. Once it passes the left edge, the
        // next tab becomes current, never going above the reserved count.
        int center = getTabCenter(currentTab);
        if (center > contentFrame.getWidth()) {
            overScrolling = true;
            if (currentTab > 1) {
                currentTab--;
            }
        } else if (center < 0) {
            overScrolling = true;
            if (currentTab < cachedViews.size()) {
                currentTab++;
            }
        } else {
            overScrolling = false;
        }
        // Falls back to the frame's window bounds when layoutPages hasn't filled visibleRect yet.
        if (visibleRect.isEmpty()) visibleRect = getViewBounds(contentFrame);
        // A LinearLayout skips its own drawing by default, so this is needed for onDraw to paint
        // the loading placeholders.
        setWillNotDraw(false);
        invalidate(visibleRect);
    }
    
    /**
     * Linear search over pages in which the last page with a matching index wins. An index with no
     * page gives 0. The result is the page centre in frame coordinates.
     */
    private int getTabCenter(int index) {
        TabPage page = null;
        for (TabPage candidate : pages) {
            if (candidate.index == index) {
                page = candidate;
            }
        }
        if (page != null) return (int) (page.left + contentFrame.getWidth() / 2);
        else return 0;
    }
    
    /**
     * Does nothing until the content frame has been found. A missing view is built with createPage
     * but stored only if its index was reserved. A result that isn't a CommonView is rejected.
     */
    public final void selectTab(int index) {
        if (contentFrame == null) return;
        View view = cachedViews.get(index);
        if (view == null) {
            view = createPage(index);
        }
        if (view == null || !(view instanceof CommonView)) return;
        if (cachedViews.containsKey(index)) {
            cachedViews.put(index, view);
        }
        View currentView = null;
        if (contentFrame != null && contentFrame.getChildCount() > 0) {
            currentView = contentFrame.getChildAt(0);
        }
        // Reselecting the page already shown just refreshes it. Otherwise the frame is emptied, so
        // only the selected page stays in it until the next down event runs layoutPages and adds
        // the other built pages back.
        if (currentView == view) {
            ((CommonView) view).refresh();
        } else {
            currentTab = index;
            contentFrame.removeAllViews();
            if (contentFrame.indexOfChild(view) == -1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                contentFrame.addView(view, lp);
            }
            // The page's own id becomes this view's id, and the page's setTitle passes it on.
            tabBar.selectTab(index);
            viewId = ((CommonView) view).getViewId();
            ((CommonView) view).setTitle(viewId);
        }
    }
    
    /**
     * Registers the index with no view yet. The order of registration becomes the page order, and
     * the number of reserved indices sets the last tab a swipe can reach.
     */
    protected final void reserveTab(int index) {
        cachedViews.put(index, null);
    }
    
    @Override
    protected final void refresh() {
        super.refresh();
    }
    
    @Override
    public final String getViewId() {
        return viewId;
    }
    
    /**
     * GestureDetector only goes on to report scroll and fling for a gesture whose down event
     * returned true.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
    
    /**
     * The clip keeps the placeholders inside the frame while pages are dragged past its edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (pages.size() == 0) return;
        
        canvas.save();
        canvas.clipRect(contentFrame.getLeft(), contentFrame.getTop(), contentFrame.getLeft() +
                contentFrame.getWidth(), contentFrame.getTop() + contentFrame.getHeight());
        
        // Only reserved pages without a view are painted here: a white panel with the loading text
        // centred across it and its baseline at mid-height. For example, a page width of 480 and a
        // text width of 100 put the text 190 pixels in from the page's left edge.
        for (TabPage page : pages) {
            if (page.view == null) {
                background
                        .setBounds(contentFrame.getLeft() + (int) page.left, contentFrame.getTop() + (int) page.top,
                                contentFrame.getLeft() + (int) (page.left + page.width),
                                contentFrame.getTop() + (int) (page.top + contentFrame.getHeight()));
                background.draw(canvas);
                float x = contentFrame.getLeft() + page.left + (page.width - textPaint.measureText(loadingText)) / 2.0F;
                float y = page.top + contentFrame.getTop() + contentFrame.getHeight() / 2;
                canvas.drawText(loadingText, x, y, textPaint);
            }
        }
        
        canvas.restore();
    }
    
    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float xVelocity, float yVelocity) {
        // A fling is rejected when it is too slow, steeper than angleLimit from horizontal (a touch
        // no child takes skips onInterceptTouchEvent's check after its down), or when the finger
        // travelled more than half the frame width. It is also rejected when it would move before
        // tab 1 or past the last tab. A finger moving left gives 1 (next tab); moving right gives -1.
        if (!swipeEnabled || downEvent == null || upEvent == null || Math.abs(xVelocity) < minFlingVelocity || Math.abs(Math.atan((downEvent.getRawY() - upEvent.getRawY()) / (downEvent.getRawX() - upEvent.getRawX()))) >= angleLimit || Math.abs(downEvent.getRawX() - upEvent.getRawX()) > contentFrame.getWidth() / 2 || currentTab == 1 && upEvent.getRawX() - downEvent.getRawX() > 0 || currentTab == cachedViews.size() && upEvent.getRawX() - downEvent.getRawX() < 0) {
            swipeDirection = 0;
        } else if (!swipeEnabled || downEvent == null || upEvent == null || downEvent.getRawX() <= upEvent.getRawX()) {
            if (!swipeEnabled || downEvent == null || upEvent == null || downEvent.getRawX() >= upEvent
                    .getRawX()) {
                swipeDirection = 0;
            } else {
                swipeDirection = -1;
            }
        } else {
            swipeDirection = 1;
        }
        // The fling only sets swipeDirection; the tab change happens on release, in onTouchEvent.
        return false;
    }
    
    /**
     * Touch bounds are measured once from the frame and then reused; while the frame has no size,
     * the touch gets default handling. A down inside the bounds seeds the detector, records the
     * start point and re-lays the pages, but it is not intercepted, so children still get taps. A
     * move that has travelled at least gestureDistance horizontally at a slope under angleLimit
     * goes to the detector, and the detector's result decides interception. For example, 40 pixels
     * across and 10 down gives atan(0.25), about 0.245, which is under 0.45.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        if (touchBounds == null || touchBounds.isEmpty()) {
            touchBounds = getViewBounds(contentFrame);
        }
        if (touchBounds.isEmpty()) {
            return super.onInterceptTouchEvent(event);
        }
        if (touchBounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                gestureDetector.onTouchEvent(event);
                downX = event.getRawX();
                downY = event.getRawY();
                layoutPages();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float x = Math.abs(downX - event.getRawX());
                // Zero horizontal travel goes to default handling, which also avoids dividing by
                // zero in the slope below.
                if (x == 0) {
                    return super.onInterceptTouchEvent(event);
                }
                if (x >= gestureDistance &&
                        Math.abs(Math.atan((downY - event.getRawY()) / x)) < angleLimit) {
                    return gestureDetector.onTouchEvent(event);
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
    
    @Override
    public void onLongPress(MotionEvent e) {}
    
    /**
     * dx is the detector's distance since the last scroll event, and it is positive when the
     * finger moves left. Moving the pages by its negation makes them follow the finger.
     */
    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent moveEvent, float dx, float dy) {
        moveBy(-(int) dx);
        return true;
    }
    
    @Override
    public void onShowPress(MotionEvent e) {}
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
    
    /**
     * Gesture handling runs only while the touch is inside the frame bounds and no settle
     * animation is running; touchBounds stays null until onInterceptTouchEvent has seen a touch.
     * On up or cancel, the pages settle one tab over in swipeDirection when a fling was recognised
     * and no over-scroll happened, and otherwise back on currentTab.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isActionCancel = false;
        if (swipeEnabled && touchBounds != null &&
                touchBounds.contains((int) event.getRawX(), (int) event.getRawY()) &&
                scroller.scroller.isFinished()) {
            isActionCancel = gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event
                    .getAction() == MotionEvent.ACTION_CANCEL) {
                if (scroller.scroller.isFinished()) {
                    if (swipeDirection != 0 && !overScrolling) {
                        scrollToTab(currentTab + swipeDirection);
                    } else {
                        scrollToTab(currentTab);
                    }
                }
            }
        } else {
            isActionCancel = super.onTouchEvent(event);
        }
        return isActionCancel;
    }
}
