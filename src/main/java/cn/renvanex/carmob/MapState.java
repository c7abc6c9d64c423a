/*
 * Holds the current location and the latest answer of each kind of search. The search side writes
 * through the setters and the views read through the getters. Nothing is notified on a change, so
 * a reader gets whatever was stored last. Every field starts null except the bus line map, and the
 * getters return the stored objects themselves. Only bus lines are kept per uid; every other
 * answer replaces the one before it.
 */
package cn.renvanex.carmob;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;

import java.util.HashMap;

/**
 * The location and the last answer of each search, shared by the views and the search tasks.
 */
public final class MapState {
    /**
     * The nearby list shows places of this kind around the location.
     */
    private static final String NEARBY_KEYWORD = "餐厅";

    private BDLocation location;
    private MKPlanNode startNode;
    private MKPlanNode endNode;
    private String busLineName;
    private MKBusLineResult busLineResult;
    /**
     * Answers are added to this cache by uid and never removed, so it grows with each distinct uid
     * that gets an answer.
     */
    private HashMap<String, MKBusLineResult> busLineResults = new HashMap<String, MKBusLineResult>();
    private MKTransitRouteResult transitResult;
    private MKTransitRoutePlan transitPlan;
    /**
     * SearchManager keeps two suggestion slots: queries of type 1 go to suggestionResult and
     * queries of any other type go to suggestions.
     */
    private MKSuggestionResult suggestionResult;
    private MKSuggestionResult suggestions;
    private MKPoiResult poiResult;

    public final BDLocation getLocation() {
        return location;
    }

    public final void setLocation(BDLocation location) {
        this.location = location;
    }

    public final MKPlanNode getStartNode() {
        return startNode;
    }

    public final void setStartNode(MKPlanNode startNode) {
        this.startNode = startNode;
    }

    public final MKPlanNode getEndNode() {
        return endNode;
    }

    public final void setEndNode(MKPlanNode endNode) {
        this.endNode = endNode;
    }

    /**
     * Exchanges start and end, null ends included, so a second call puts both back where they
     * were.
     */
    public final void swapNodes() {
        MKPlanNode node = startNode;
        startNode = endNode;
        endNode = node;
    }

    /**
     * Records the bus line that the next line search looks for.
     */
    public final void search(String busLineName) {
        // Only the name is stored; no search runs here.
        this.busLineName = busLineName;
    }

    public final String getBusLineName() {
        return busLineName;
    }

    public final MKBusLineResult getBusLineResult() {
        return busLineResult;
    }

    /**
     * A line already answered for that uid, or null.
     */
    public final MKBusLineResult getBusLineResult(String uid) {
        return busLineResults.get(uid);
    }

    /**
     * The uid is null when the answer did not come from a search by uid; it is then only the last
     * answer.
     */
    public final void setBusLineResult(String uid, MKBusLineResult result) {
        // The last answer is replaced even by a null result. The cache is written only when both
        // uid and result are non-null, so a miss neither caches nor erases an entry.
        busLineResult = result;
        if (uid != null && result != null) {
            busLineResults.put(uid, result);
        }
    }

    public final MKTransitRouteResult getTransitResult() {
        return transitResult;
    }

    public final void setTransitResult(MKTransitRouteResult transitResult) {
        this.transitResult = transitResult;
    }

    public final MKTransitRoutePlan getTransitPlan() {
        return transitPlan;
    }

    public final void setTransitPlan(MKTransitRoutePlan transitPlan) {
        this.transitPlan = transitPlan;
    }

    public final MKSuggestionResult getSuggestionResult() {
        return suggestionResult;
    }

    public final void setSuggestionResult(MKSuggestionResult suggestionResult) {
        this.suggestionResult = suggestionResult;
    }

    public final MKSuggestionResult getSuggestions() {
        return suggestions;
    }

    public final void setSuggestions(MKSuggestionResult suggestions) {
        this.suggestions = suggestions;
    }

    public final MKPoiResult getPoiResult() {
        return poiResult;
    }

    public final void setPoiResult(MKPoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public final String getNearbyKeyword() {
        return NEARBY_KEYWORD;
    }
}
