/*
 * Starts a POI detail search for the String in objects[0]. execute calls init itself, and init
 * builds the searcher only when none exists, so the task works whether or not init was called
 * first and reuses one searcher across calls. Every listener callback is empty, including
 * onGetPoiDetailSearchResult, so this task never calls deliver and its receiver never hears back.
 */
package cn.renvanex.carmob.search;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public final class PoiDetailSearch extends SearchTask implements MKSearchListener {
    
    private MKSearch searcher;

    @Override
    public final void init() {
        if (searcher==null) {
            searcher = new MKSearch();
            searcher.init(app.mapManager, this);
        }
    }

    @Override
    public final void execute(Object... objects) {
        init();
        // objects[0] must be a String, otherwise the cast throws ClassCastException.
        searcher.poiDetailSearch((String)objects[0]);
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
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
