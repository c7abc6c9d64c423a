/*
 * Drives the transfer, line and nearby searches through MainFrame and InfoFrame under Robolectric.
 * Each test builds the main screen with start, types and taps through its fields and lists, and
 * then opens the InfoFrame the app launched. It compares the visible texts of that screen's
 * contentFrame, which texts flattens into one string of "text|" pieces. Every acting helper then
 * idles the main looper (100 ms, or 2000 ms past the splash), so posted work such as suggestions
 * or search answers lands before the next check.
 */
package cn.renvanex.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvanex.car.MapApplication;
import cn.renvanex.car.R;
import cn.renvanex.car.frame.InfoFrame;
import cn.renvanex.car.frame.MainFrame;
import cn.renvanex.carmob.MapState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The transfer, line and nearby jobs, driven through the app's screens on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * The empty view's text plus the "|" that texts appends.
     */
    private static final String EMPTY = "没有找到结果|";
    /**
     * Built by the latest start(); field, type, click and tab all act on it.
     */
    private MainFrame main;

    /** Transfer tab: suggestions replace the empty view, a tap resolves the focused field, swap. */
    @Test
    public void transferTabSuggestsResolvesAndSwaps() {
        start();
        EditText from = field(R.id.loactionOne), to = field(R.id.loactionTwo);
        assertEquals("我的位置", from.getText().toString());
        assertTrue(content(main).endsWith(EMPTY));
        // Focus decides which field a tapped suggestion fills, so each field is focused before
        // typing.
        from.requestFocus();
        type(R.id.loactionOne, "书画");
        // The suggestion list replaces the empty view: a 查询 header, then one row per match.
        assertTrue(content(main).endsWith("查询|琉璃书画院|"));
        tap(main, 0);
        to.requestFocus();
        type(R.id.loactionTwo, "景山文化");
        tap(main, 0);
        assertEquals("琉璃书画院", from.getText().toString());
        assertEquals("景山文化馆", to.getText().toString());
        // Resolving a place switches its field to the common text colour. The node latitudes, in
        // microdegrees, show both places reached mapState.
        int resolved = main.getColor(R.color.common_text_color);
        assertEquals(resolved, from.getCurrentTextColor());
        assertEquals(resolved, to.getCurrentTextColor());
        assertEquals(39899200, state().getStartNode().pt.getLatitudeE6());
        assertEquals(39925200, state().getEndNode().pt.getLatitudeE6());

        // The swap must move both the field texts and mapState's start and end nodes.
        click(R.id.orientationChange);
        assertEquals("景山文化馆|琉璃书画院", from.getText() + "|" + to.getText());
        assertEquals("景山文化馆|琉璃书画院", state().getStartNode().name + "|" + state().getEndNode().name);
    }

    /** Empty fields toast and shake that field; a fix fills an empty start; offline posts a message. */
    @Test
    public void emptyFieldsLocationBroadcastAndOffline() {
        start();
        EditText from = field(R.id.loactionOne), to = field(R.id.loactionTwo);
        // With the start empty, searching toasts 请输入起点 and animates only that field; once the
        // start is filled, the end field is the one flagged.
        type(R.id.loactionOne, "");
        main.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
        assertTrue(from.getAnimation() != null && to.getAnimation() == null);
        type(R.id.loactionOne, "琉璃书画院");
        main.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());
        assertTrue(to.getAnimation() != null);

        type(R.id.loactionOne, "");
        // With the start emptied, the ori_changed broadcast puts 我的位置 back.
        main.sendBroadcast(new Intent("ori_changed"));
        idle(100);
        assertEquals("我的位置", from.getText().toString());

        tab(2);
        main.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入线路", ShadowToast.getTextOfLatestToast());
        assertTrue(field(R.id.busLine).getAnimation() != null);
        // Three toasts so far. With no active network, pressing search on the empty line field
        // adds none, so the count stays 3. The filled transfer press then toasts 网络不可用 as the
        // fourth and starts no screen.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.searchBtn);
        assertEquals(3, ShadowToast.shownToastCount());
        tab(1);
        type(R.id.loactionTwo, "景山文化馆");
        click(R.id.searchBtn);
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Search: loading, then one row for the change pair; its detail; Back to the list. */
    @Test
    public void transferPlansDetailAndBack() {
        InfoFrame list = plans("琉璃书画院", "景山文化馆");
        String row = "换乘：步行123米到达和平门|728路(和平门-北京站)->103路(前门-北海北门)|乘车4公里   步行258米|";
        assertEquals(row, content(list));
        // Tapping the row lists the legs in order; Back restores the same row text.
        tap(list, 0);
        assertEquals("琉璃书画院|步行123米到达和平门|728路(和平门-北京站)|和平门|经过1站|前门|在前门换乘|"
                + "103路(前门-北海北门)|前门|经过2站|景山东门|步行135米到达目的地|景山文化馆|", content(list));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertEquals(row, content(list));
    }

    /** "my location" starts from the fix (microdegrees) and boards at the stop nearest it. */
    @Test
    public void myLocationBoardsAtNearestStop() {
        // from is null, so the start field keeps 我的位置 and the search starts from the fix.
        assertEquals("直达：步行597米到达王府井北口|420路(王府井南口-东四路口)|乘车0公里   步行597米|",
                content(plans(null, "美术馆")));
    }

    /** A line name in a plan's detail opens that line. */
    @Test
    public void lineNameInDetailOpensThatLine() {
        InfoFrame list = plans("琉璃书画院", "景山文化馆");
        tap(list, 0);
        ((ViewGroup) list.findViewById(R.id.busContent)).getChildAt(1).findViewById(R.id.busName).performClick();
        assertEquals("103路|05:00-23:30|前门-北海北门|不可用月票|前门|天安门东|景山东门|北海北门|", content(open()));
    }

    /** Line tab: suggestions, a tap fills the field, the search shows the line's header and stops. */
    @Test
    public void lineTabSuggestsAndShowsLine() {
        start();
        tab(2);
        // "72" suggests 728路; the tap fills the field with the full name before searching.
        type(R.id.busLine, "72");
        assertTrue(content(main).endsWith("查询|728路(和平门-北京站)|"));
        tap(main, 0);
        assertEquals("728路(和平门-北京站)", field(R.id.busLine).getText().toString());
        click(R.id.searchBtn);
        assertEquals("728路|05:40-22:00|和平门-北京站|可用月票|和平门|前门|崇文门|北京站|", content(open()));
    }

    /** Nearby: only the restaurants within 1000 m of the fix, nearest first; no_detail or details. */
    @Test
    public void nearbyListsPlacesWithinRadius() {
        idle(0);
        // viewMark 62 opens InfoFrame straight on the nearby list, and each row contributes its
        // name and address.
        InfoFrame nearby = open(new Intent(RuntimeEnvironment.getApplication(), InfoFrame.class).putExtra("viewMark", 62));
        assertEquals("全聚香烤鸭店|东城区东华门大街18号|老胡同面馆|东城区南池子大街27号|", content(nearby));
        // Row 1 only toasts that it has no detail; row 0 starts an ACTION_VIEW intent.
        tap(nearby, 1);
        assertEquals("暂无详情", ShadowToast.getTextOfLatestToast());
        tap(nearby, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    /** An unknown place or line, or a stop's name in the line tab, ends in the empty view. */
    @Test
    public void noMatchEndsInEmptyView() {
        assertEquals(EMPTY, content(plans("琉璃书画院", "火星")));
        tab(2);
        type(R.id.busLine, "999路");
        click(R.id.searchBtn);
        assertEquals(EMPTY, content(open()));
        // A stop's name is no line, so this also ends empty, and the line state keeps no uid.
        type(R.id.busLine, "美术馆");
        click(R.id.searchBtn);
        assertEquals(EMPTY, content(open()));
        assertNull(MapApplication.getInstance().stateStore.getBusLineState().getUid());
    }

    private void start() {
        main = Robolectric.buildActivity(MainFrame.class).setup().get();
        idle(2000);
    }

    /**
     * A null from leaves the start field at its default, 我的位置.
     */
    private InfoFrame plans(String from, String to) {
        start();
        if (from != null) {
            type(R.id.loactionOne, from);
        }
        type(R.id.loactionTwo, to);
        click(R.id.searchBtn);
        return open();
    }

    /** Shows the tab a swipe settles on: 1 transfer, 2 line. */
    private void tab(int tab) {
        ((MainView) ((ViewGroup) main.findViewById(R.id.contentFrame)).getChildAt(0)).selectTab(tab);
        idle(100);
    }

    /** The InfoFrame the app started: loading until the stand-in's answer arrives. */
    private static InfoFrame open() {
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static InfoFrame open(Intent intent) {
        // Only create runs first, so the loading text can be checked before the answer; start,
        // resume, visible and a 100 ms idle then let it arrive.
        ActivityController<InfoFrame> frame = Robolectric.buildActivity(InfoFrame.class, intent).create();
        assertEquals("正在加载…|", content(frame.get()));
        frame.start().resume().visible();
        idle(100);
        return frame.get();
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    /**
     * The 100 ms idle lets whatever the text change posted, such as suggestions, run.
     */
    private void type(int id, String text) {
        field(id).setText(text);
        idle(100);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle(100);
    }

    private static MapState state() {
        return MapApplication.getInstance().mapState;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks the row at position in the window's first ListView, passing position as the row id
     * too; getChildAt counts only rows that are laid out.
     */
    private static void tap(Activity activity, int position) {
        ListView list = list(activity.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(position), position, position);
        idle(100);
    }

    /**
     * Depth first: a ListView returns itself, any other group returns the first ListView among its
     * descendants, and a plain view gives null. Visibility is not checked.
     */
    private static ListView list(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    private static String content(Activity activity) {
        return texts(activity.findViewById(R.id.contentFrame));
    }

    /** The visible texts under view, each followed by "|". */
    private static String texts(View view) {
        // A TextView's own text comes before its children's, and a view that is not VISIBLE drops
        // everything under it. For example, a shown group holding a TextView "a" and a hidden
        // TextView "b" gives "a|".
        String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return view.getVisibility() == View.VISIBLE ? texts : "";
    }
}
