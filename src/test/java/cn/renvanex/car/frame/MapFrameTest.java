/*
 * Drives the map screen under Robolectric. Each test reaches MapFrame the way a user would: it
 * presses the map button on a started screen and launches the intent that press recorded. It then
 * reads the MapView's centre, zoom, overlays and layer flags, and the offline download panel. Time
 * moves only through idle, so location reports, overlay swaps and MKOfflineMap's 200 ms steps land
 * exactly when a test idles. All tests share the MapApplication singleton's mapState, settings and
 * searchManager.
 */
package cn.renvanex.car.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.renvanex.car.MapApplication;
import cn.renvanex.car.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The map screen's jobs, with MapFrame opened by the title band's map button. */
@RunWith(RobolectricTestRunner.class)
public class MapFrameTest {
    private final MapApplication app = MapApplication.getInstance();

    /**
     * Runs every main-looper task due within ms, advancing the clock; idle(0) runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The controller of the activity started last. */
    private ActivityController<?> last;

    /**
     * setup() takes the activity through create, start, resume and visible, and idle(0) then
     * delivers what those steps posted at once, such as the location report. The controller goes
     * into last so a test can end the activity's life later.
     */
    private <T extends Activity> T start(Class<T> c, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        last = controller;
        idle(0);
        return controller.get();
    }

    /**
     * The click only records the intent with the shadow, so MapFrame is built from it here and not
     * by the system.
     */
    private MapFrame open(Activity from) {
        from.findViewById(R.id.rightBtn).performClick();
        return start(MapFrame.class, shadowOf(from).getNextStartedActivity());
    }

    /** From the main view, past the splash: no action. */
    private MapFrame open() {
        MainFrame main = start(MainFrame.class, null);
        // 2000 ms takes the main screen past its splash before the map button is pressed.
        idle(2000);
        return open(main);
    }

    private static MapView map(Activity a) {
        return (MapView) a.findViewById(R.id.mapView);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * 39915000 and 116404000 are microdegrees, that is 39.915 and 116.404 degrees, while
     * LocationData holds degrees. Exactly one overlay must exist, so a repeated fix must replace
     * the overlay, not add one.
     */
    private static void assertCentredWithOverlay(MapView mv) {
        assertEquals(39915000, mv.getController().getCenter().getLatitudeE6());
        assertEquals(116404000, mv.getController().getCenter().getLongitudeE6());
        assertEquals(16, mv.getController().getZoom());
        assertEquals(1, mv.getOverlays().size());
        assertEquals(39.915, ((MyLocationOverlay) mv.getOverlays().get(0)).getMyLocation().latitude, 1e-9);
    }

    @Test
    public void centresOnFixOrOnFirstBroadcastThenUpdatesLocation() {
        assertCentredWithOverlay(map(open()));

        // Keeps the app's fix, then clears it, so the next map opens with no centre and no overlay
        // and must wait for a result.
        BDLocation fix = app.mapState.getLocation();
        app.mapState.setLocation(null);
        MapView mv = map(open());
        assertNull(mv.getController().getCenter());
        assertTrue(mv.getOverlays().isEmpty());
        app.onResult(fix, 0);
        idle(0);
        assertCentredWithOverlay(mv);
        LocationData first = ((MyLocationOverlay) mv.getOverlays().get(0)).getMyLocation();
        // A second identical result still leaves one overlay but with a new LocationData object,
        // so the overlay's data is renewed on every result.
        app.onResult(fix, 0);
        idle(0);
        assertCentredWithOverlay(mv);
        assertNotSame(first, ((MyLocationOverlay) mv.getOverlays().get(0)).getMyLocation());
    }

    @Test
    public void overlayOfShownLineOrTappedPlanOnly() {
        idle(0);
        app.mapState.search("52路");
        // viewMark 61 opens InfoFrame on the line searched just above, and the map is opened from
        // that screen.
        MapFrame line = open(start(InfoFrame.class, new Intent(app, InfoFrame.class).putExtra("viewMark", 61)));
        assertTrue(app.mapState.getBusLineResult().getBusName().startsWith("52路"));
        // At first only the location overlay shows. After 500 ms the line's RouteOverlay has taken
        // its place, one overlay in all, holding the very route kept in mapState.
        assertTrue(map(line).getOverlays().get(0) instanceof MyLocationOverlay);
        idle(500);
        assertEquals(1, map(line).getOverlays().size());
        assertSame(app.mapState.getBusLineResult().getBusRoute(),
                ((RouteOverlay) map(line).getOverlays().get(0)).getRoute());
        // Opened from the main screen with no line or plan in view, the map keeps only the
        // location overlay.
        MapView none = map(open());
        idle(500);
        assertEquals(1, none.getOverlays().size());
        assertTrue(none.getOverlays().get(0) instanceof MyLocationOverlay);

        // Node queries 1 and 2 give the transfer search its ends. viewMark 60 opens the plan list,
        // and pressing startFrame there makes plan 0 the one drawn.
        app.searchManager.search(app.searchManager.createNodeQuery(1, "琉璃书画院"), c -> { });
        app.searchManager.search(app.searchManager.createNodeQuery(2, "景山文化馆"), c -> { });
        idle(0);
        InfoFrame list = start(InfoFrame.class, new Intent(app, InfoFrame.class).putExtra("viewMark", 60));
        list.findViewById(R.id.startFrame).performClick();
        MapFrame plan = open(list);
        idle(500);
        assertEquals(1, map(plan).getOverlays().size());
        assertSame(app.mapState.getTransitResult().getPlan(0),
                ((TransitOverlay) map(plan).getOverlays().get(0)).getPlan());
    }

    @Test
    public void layerBoxesSetSatelliteAndTraffic() {
        MapFrame f = open();
        // The first btnLayer press sets satellite with traffic off; after roadCondition is
        // pressed, the next btnLayer press gives traffic with satellite off.
        f.findViewById(R.id.btnLayer).performClick();
        assertTrue(map(f).isSatellite());
        assertFalse(map(f).isTraffic());
        f.findViewById(R.id.roadCondition).performClick();
        f.findViewById(R.id.btnLayer).performClick();
        assertFalse(map(f).isSatellite());
        assertTrue(map(f).isTraffic());
    }

    @Test
    public void offlineDownloadCyclesAndIsSaved() {
        MapFrame f = open();
        View panel = f.findViewById(R.id.ctrlFrame), ctrl = f.findViewById(R.id.btnCtrl);
        ProgressBar bar = (ProgressBar) f.findViewById(R.id.downloadProgress);
        f.findViewById(R.id.btnOffline).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("北京市  离线包大小: 52.43MB 已下载  0%", text(f, R.id.info));
        assertEquals("下载", text(f, R.id.btnCtrl));

        // Progress rises 10% every 200 ms: one step gives 10%, and the nine steps from 10% to 100%
        // take 1800 ms.
        ctrl.performClick();
        assertEquals("暂停", text(f, R.id.btnCtrl));
        idle(200);
        assertEquals(10, bar.getProgress());
        assertEquals("北京市  离线包大小: 52.43MB 已下载  10%", text(f, R.id.info));
        // After the pause, 1000 ms adds nothing; settings keep 10% and state 2.
        ctrl.performClick();
        idle(1000);
        assertEquals(10, app.settings.getDownloadProgress());
        assertEquals(2, app.settings.getDownloadState());

        // A fresh MapFrame reads the saved state back, showing 继续 and a 10% bar.
        MapFrame again = open();
        assertEquals("继续", text(again, R.id.btnCtrl));
        assertEquals(10, ((ProgressBar) again.findViewById(R.id.downloadProgress)).getProgress());

        // ctrl is still the first frame's button. Resuming records state 1, and reaching 100%
        // records state 3 and hides downloadFrame.
        ctrl.performClick();
        assertEquals(1, app.settings.getDownloadState());
        idle(1800);
        assertEquals(100, app.settings.getDownloadProgress());
        assertEquals(3, app.settings.getDownloadState());
        assertEquals(View.GONE, f.findViewById(R.id.downloadFrame).getVisibility());

        // Deleting resets progress, state and the bar to 0.
        f.findViewById(R.id.btnDel).performClick();
        assertEquals(0, app.settings.getDownloadProgress());
        assertEquals(0, app.settings.getDownloadState());
        assertEquals(0, bar.getProgress());
        assertEquals("下载", text(f, R.id.btnCtrl));
        f.findViewById(R.id.btnClose).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void leavingTheMapStopsItsDownload() {
        MapFrame f = open();
        f.findViewById(R.id.btnOffline).performClick();
        f.findViewById(R.id.btnCtrl).performClick();
        idle(200);
        // If the steps had gone on after the activity was destroyed, 1000 ms would have added five
        // more; progress staying at 10 shows the download ends with the map.
        last.pause().stop().destroy();
        idle(1000);
        assertEquals(10, app.settings.getDownloadProgress());
    }

    @Test
    public void noMapButtonOnMap() {
        assertEquals(View.GONE, open().findViewById(R.id.rightBtn).getVisibility());
    }
}
