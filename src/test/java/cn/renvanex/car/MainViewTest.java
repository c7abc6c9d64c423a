/*
 * Robolectric tests that drive the real main activity. start builds MainFrame and idles past the
 * splash. The helpers find the MainView, the shown page, a tab's mark colour and the title by
 * their position in the view tree. swipe feeds a stream of synthetic touch events through the
 * activity, so fling detection runs as it would from a finger. Each test then checks what the user
 * would see: the title, the page type, the activities started, the toasts and the dialogs.
 */
package cn.renvanex.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;
import cn.renvanex.car.frame.AboutFrame;
import cn.renvanex.car.frame.InfoFrame;
import cn.renvanex.car.frame.MainFrame;
import cn.renvanex.car.frame.MapFrame;
import cn.renvanex.car.ui.ADView;
import cn.renvanex.car.ui.BusLineSearchView;
import cn.renvanex.car.ui.BusTransferView;
import cn.renvanex.car.ui.MainView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, swipes, the fling guide, Back, the title band buttons and the ad row. */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    /**
     * Moves the main looper's clock forward by ms and runs everything posted for that span,
     * delayed messages included.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MainFrame start() {
        MainFrame a = Robolectric.buildActivity(MainFrame.class).setup().get();
        idle(2000);
        return a;
    }

    private static MainView main(MainFrame a) {
        // The MainView is the first child of the activity's contentFrame; the MainView's own
        // contentFrame holds the page being shown, which shown reads.
        return (MainView) ((ViewGroup) a.findViewById(R.id.contentFrame)).getChildAt(0);
    }

    private static String title(MainFrame a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    private static View shown(MainView main) {
        return ((ViewGroup) main.findViewById(R.id.contentFrame)).getChildAt(0);
    }

    private static int mark(MainView main, int tab) {
        View bar = ((ViewGroup) main.findViewById(R.id.tabViewBar)).getChildAt(0);
        // The tab bar's first child holds one cell per tab, so tab n is child n-1. The cell's
        // background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) ((ViewGroup) bar).getChildAt(tab - 1).getBackground()).getColor();
    }

    /** Down at the content frame's centre, five moves to (dx, dy) over ms, up, then the settle. */
    private static void swipe(MainFrame a, float dx, float dy, long ms) {
        View frame = main(a).findViewById(R.id.contentFrame);
        int[] p = new int[2];
        frame.getLocationOnScreen(p);
        float x = p[0] + frame.getWidth() / 2f, y = p[1] + frame.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Seven events go through. i=0 is DOWN at the start, i=1 to 5 are MOVEs at k/5 of the
        // distance and the time, and i=6 is UP at the final point, because k is capped at 5.
        // Example: dx=-100 with ms=100 ends 100 px to the left at 100 ms, about 1000 px/s; the
        // same move over 1000 ms is ten times slower.
        for (int i = 0; i <= 6; i++) {
            int k = Math.min(i, 5);
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * k / 5,
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x + dx * k / 5, y + dy * k / 5, 0));
        }
        // Idles a second so that everything the swipe posted has run before the test reads the
        // title.
        idle(1000);
    }

    @Test
    public void tabsShowTheirViewMarkAndTitleAndReselectRefreshes() {
        MainFrame a = start();
        MainView main = main(a);
        // The mark colour of the selected tab; every unselected mark must differ from it.
        int on = a.getColor(R.color.tab_bar_color);
        assertTrue(shown(main) instanceof BusTransferView);
        assertEquals(on, mark(main, 1));
        assertEquals(a.getString(R.string.title_bus_transfer), title(a));

        main.selectTab(2);
        assertTrue(shown(main) instanceof BusLineSearchView);
        assertEquals(on, mark(main, 2));
        assertNotEquals(on, mark(main, 1));
        assertEquals(a.getString(R.string.title_bus_line), title(a));

        // Line suggestions stored without telling the view: selecting the shown tab shows them.
        MapApplication app = MapApplication.getInstance();
        // A type 2 suggestion query runs with a callback that does nothing, so only the stored
        // answer changes and the shown list is not refreshed by the search itself.
        app.searchManager.suggest("52", app.searchManager.createSuggestionQuery(2), c -> { });
        // Runs only the work that is already due, without moving the clock; the test expects the
        // answer to be stored by then.
        idle(0);
        ListView list = (ListView) ((ViewGroup) shown(main)).getChildAt(1);
        assertEquals(0, list.getCount());
        main.selectTab(2);
        // Reselecting keeps the same list object and refreshes it in place: 0 rows before, 1 row
        // after.
        assertSame(list, ((ViewGroup) shown(main)).getChildAt(1));
        assertEquals(1, list.getCount());
    }

    @Test
    public void flingChangesTabButSlowOrSteepMovesStay() {
        MainFrame a = start();
        String transfer = a.getString(R.string.title_bus_transfer), line = a.getString(R.string.title_bus_line);
        // Fast but steep, on the transfer tab's empty view, which takes no touch.
        swipe(a, -80, -150, 100);
        // The vertical move is larger than the horizontal one (150 against 80), so the tab stays
        // the same.
        assertEquals(transfer, title(a));
        // Same distance as the next swipe but ten times slower, about 100 px/s, so it must not
        // count as a fling.
        swipe(a, -100, 0, 1000);
        assertEquals(transfer, title(a));
        // A fast leftward fling moves to the line search tab, and the rightward fling after it
        // returns to the transfer tab.
        swipe(a, -100, 0, 100);
        assertEquals(line, title(a));
        assertTrue(shown(main(a)) instanceof BusLineSearchView);
        swipe(a, 100, 0, 100);
        assertEquals(transfer, title(a));
        assertTrue(shown(main(a)) instanceof BusTransferView);
    }

    @Test
    public void flingGuideShowsOnceUntilConfirmed() {
        start();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.btnConfirm).performClick();
        assertFalse(guide.isShowing());
        // A second start in the same test must show no new dialog, so only the first guide is
        // counted among the dialogs shown.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** MainFrame instrumented, so that its System.currentTimeMillis follows Robolectric's clock. */
    @Test
    @Config(instrumentedPackages = "cn.renvanex.car.frame")
    public void secondBackWithinTwoSecondsExits() {
        MainFrame a = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals(a.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        // At 2.5 s the first press is too old, so this Back warns again with a second toast
        // instead of exiting.
        idle(2500);
        a.dispatchKeyEvent(back);
        assertFalse(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // 1.5 s after the second press is within two seconds, so the activity finishes and no
        // third toast is shown.
        idle(1500);
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void titleBandOpensMapWithoutActionAndAbout() {
        MainFrame a = start();
        a.findViewById(R.id.rightBtn).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapFrame.class.getName(), map.getComponent().getClassName());
        assertNull(map.getAction());
        a.findViewById(R.id.leftBtn).performClick();
        assertEquals(AboutFrame.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondTransferPlanRowCarriesTheAd() {
        MainFrame a = start();
        ((TextView) a.findViewById(R.id.loactionOne)).setText("北京站");
        ((TextView) a.findViewById(R.id.loactionTwo)).setText("东四路口");
        a.findViewById(R.id.searchBtn).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The search must start an activity whose intent carries 60 under viewMark; that same
        // intent then builds InfoFrame.
        assertEquals(60, intent.getIntExtra("viewMark", 0));
        InfoFrame info = Robolectric.buildActivity(InfoFrame.class, intent).setup().get();
        idle(100);
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) info.findViewById(R.id.contentFrame)).getChildAt(0)).getChildAt(0);
        ViewGroup detail0 = list.getChildAt(0).findViewById(R.id.detailFrame);
        ViewGroup detail1 = list.getChildAt(1).findViewById(R.id.detailFrame);
        // The first plan row's detail frame stays empty. The second row holds an ADView whose ad
        // frame contains exactly one ad view.
        assertEquals(0, detail0.getChildCount());
        ViewGroup adFrame = ((ADView) detail1.getChildAt(0)).findViewById(R.id.adFrame);
        assertEquals(1, adFrame.getChildCount());
        assertTrue(adFrame.getChildAt(0) instanceof DomobAdView);
    }
}
