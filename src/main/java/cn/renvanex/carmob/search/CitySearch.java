/*
 * Runs a keyword POI search within the city of the last known location and forwards the result to
 * the receiver set on the task. init must run before execute, since execute uses the searcher that
 * init creates. The search answers asynchronously through onGetPoiResult, which passes the result
 * and error code to deliver. The other listener callbacks are ignored.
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

public final class CitySearch extends SearchTask implements MKSearchListener {
    private MKSearch searcher;
    
    @Override
    public final void init() {
        searcher = new MKSearch();
        searcher.init(app.mapManager, this);
    }
    
    @Override
    public final void execute(Object... objects) {
        BDLocation location = app.mapState.getLocation();
        // With no location yet there is no city to search in, so the call does nothing and no
        // result is delivered.
        if (location!=null) {
            // objects[0] must be the keyword String; a missing argument throws
            // ArrayIndexOutOfBoundsException and a non-String throws ClassCastException.
            searcher.poiSearchInCity(location.getCity(), (String)objects[0]);
        }
    }
    
    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
        deliver(result, error);
    }

    /**
     * Other search kinds are never started by this task, so their callbacks are left empty.
     */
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
