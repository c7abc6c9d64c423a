/*
 * Plans a public transit route between the start and end nodes held in the shared map state,
 * within the city of the last known location, and delivers the MKTransitRouteResult. init creates
 * the searcher and sets its transit policy, so it must run before execute, which ignores its
 * arguments. The answer arrives asynchronously in onGetTransitRouteResult, the only callback that
 * delivers.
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

public final class TransitSearch extends SearchTask implements MKSearchListener {
    private MKSearch searcher;
    
    @Override
    public final void init() {
        searcher = new MKSearch();
        searcher.init(app.mapManager, this);
        // Policy 4 applies to every later transitSearch made with this searcher.
        searcher.setTransitPolicy(4);
    }
    
    @Override
    public final void execute(Object... objects) {
        // Without a location there is no city, so the route search is skipped and nothing is
        // delivered.
        if (app.mapState.getLocation()!= null)
            searcher.transitSearch(app.mapState.getLocation().getCity(), app.mapState.getStartNode(), app.mapState.getEndNode());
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
        deliver(result, error);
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
