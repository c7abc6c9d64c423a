/*
 * Horizontal strip of plain colored tabs sized to the screen width. The constructors add one
 * horizontal container with the fixed tab_bar_height. addTabs fills it with equal-width TextViews.
 * selectTab paints one of them with tab_bar_color and every other tab white. Tabs get no text or
 * click listeners here.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;

/**
 * 选项卡切换视图
 */
public class TabViewBar extends CommonView {

    /**
     * The field initializer runs after super returns and before the constructor body, so
     * getContext is already available and both constructors can configure the container.
     */
    private LinearLayout tabContainer = new LinearLayout(getContext());

    public TabViewBar(Context context) {
        super(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        int height = getResources().getDimensionPixelOffset(R.dimen.tab_bar_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                height);
        addView(tabContainer, params);
    }

    public TabViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        int height = getResources().getDimensionPixelOffset(R.dimen.tab_bar_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                height);
        addView(tabContainer, params);
    }

    /**
     * Adds tabCount equal-width tabs that split the screen width. tabCount must be positive; zero
     * throws ArithmeticException. Widths are truncated: 1080 px over 7 tabs gives 154 each, leaving
     * 2 px unused. Calling again appends tabs rather than replacing them.
     */
    public final void addTabs(int tabCount) {
        WindowManager wMgr = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        // The width is the full display width in pixels, not this view's own width.
        int width = wMgr.getDefaultDisplay().getWidth();
        int tabWidth = width / tabCount;

        // One LayoutParams instance is shared by all tabs created in this call.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        tabParams.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // New tabs start with the tab_line color, and none is marked selected until selectTab
            // is called.
            tab.setBackgroundColor(getResources().getColor(R.color.tab_line));
            tabContainer.addView(tab, tabParams);
        }
    }

    public final void selectTab(int tabId) {
        // Tab ids are 1-based: tabId 1 selects child 0. A tabId of 0, a negative one, or one past
        // the child count is ignored and leaves the colors as they were.
        int index = tabId - 1;
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setBackgroundColor(Color.WHITE);
            }
        }
        View selected = tabContainer.getChildAt(index);
        if (selected instanceof TextView) {
            ((TextView) selected).setBackgroundColor(getResources().getColor(R.color.tab_bar_color));
        }
    }
}
