/*
 * Searches for POIs matching the stored nearby keyword within a fixed radius of the last known
 * location and forwards the result through deliver. init must run first to create the searcher.
 * execute reads both the location and the keyword from the shared map state rather than from its
 * arguments, and the answer arrives asynchronously in onGetPoiResult. The other listener callbacks
 * are ignored.
 */
package cn.renvanex.carmob.search;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class NearbySearch extends SearchTask implements MKSearchListener {
    private MKSearch searcher;
    /**
     * Radius handed to poiSearchNearBy on every call.
     */
    private final int radius = 1000;
    
    @Override
    public final void init() {
        searcher = new MKSearch();
        searcher.init(app.mapManager, this);
    }

    @Override
    public final void execute(Object... objects) {
        BDLocation location = app.mapState.getLocation();
        // Without a location nothing is searched and no result is delivered.
        if (location!=null) {
            // GeoPoint takes integer microdegrees: latitude 30.5 becomes (int)(30.5 * 1E6) =
            // 30500000; the cast truncates anything past the sixth decimal.
            GeoPoint point = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
            searcher.poiSearchNearBy(app.mapState.getNearbyKeyword(), point, radius);
        }
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
        deliver(result, error);
    }

    @Override
    public final void onGetAddrResult(MKAddrInfo info, int error) {
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
    }

    @Override
    public final void onGetBusDetailResult(MKBusLineResult result, int error) {
    }

    @Override
    public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    @Override
    public final void onGetPoiDetailSearchResult(int type, int error) {
    }
}
