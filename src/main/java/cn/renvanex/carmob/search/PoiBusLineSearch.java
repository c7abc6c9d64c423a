/*
 * Finds a bus line in the current city and delivers its MKBusLineResult in up to two asynchronous
 * steps. If the shared BusLineState has no uid yet, execute runs a POI search for the bus line
 * name held in the map state. onGetPoiResult then picks the first POI of type 2, stores its uid in
 * BusLineState and starts a bus line search, whose answer onGetBusDetailResult delivers. Once a
 * uid is stored, later execute calls go straight to the bus line search until the state is reset.
 */
package cn.renvanex.carmob.search;

import cn.renvanex.carmob.model2.BusLineState;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

public final class PoiBusLineSearch extends SearchTask implements MKSearchListener {
    private MKSearch searcher;
    private BusLineState busLineState;

    public PoiBusLineSearch(BusLineState busLineState) {
        this.busLineState = busLineState;
    }
    
    @Override
    public final void init() {
        searcher = new MKSearch();
        searcher.init(app.mapManager, this);
    }

    @Override
    public final void execute(Object... objects) {
        // Both branches need a location for the city; with none, nothing runs and nothing is
        // delivered.
        if (app.mapState.getLocation()!=null && busLineState.getUid()==null) {
            searcher.poiSearchInCity(app.mapState.getLocation().getCity(), app.mapState.getBusLineName());
        }
        else if (app.mapState.getLocation()!=null && busLineState.getUid()!=null) {
            searcher.busLineSearch(app.mapState.getLocation().getCity(), busLineState.getUid());
        }
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int error) {
        if (result!=null) {
            int count = result.getNumPois();
            MKPoiInfo info = null;
            // stop at the first POI of type 2 (bus line)
            for (int j = 0; j < count; j++) {
                // Guards against getNumPois exceeding the list actually held; when it does, info
                // keeps the last POI read.
                if (j<result.getAllPoi().size())
                    info = result.getPoi(j);
                if (info!=null && 2==info.ePoiType)
                    break;
            }
            // If no POI has type 2, info is the last one read, not a bus line, and null is delivered.
            if (info!=null && 2==info.ePoiType) {
                // A bus line result already held in the map state under this uid is delivered at
                // once without a second search, and the uid is then not stored in BusLineState.
                MKBusLineResult busLineResult = app.mapState.getBusLineResult(info.uid);
                if (busLineResult==null) {
                    busLineState.setUid(info.uid);
                    searcher.busLineSearch(app.mapState.getLocation().getCity(), info.uid);
                } else {
                    deliver(busLineResult, error);
                }
            } else {
                deliver(null, error);
            }
        }
        else {
            // A null POI result is delivered as null together with the search error code.
            deliver(null, error);
        }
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
        deliver(result, error);
    }

    @Override
    public final void onGetSuggestionResult(MKSuggestionResult result, int error) {
    }

    @Override
    public final void onGetPoiDetailSearchResult(int type, int error) {
    }
}
