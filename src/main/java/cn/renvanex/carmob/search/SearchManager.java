/*
 * Each public method picks a search task and a kind code and passes them to run. run inits the
 * task, attaches a Receiver that remembers the kind, counter and callback, sets the count to 2 and
 * then executes the task with the given arguments. When the task answers, the Receiver calls
 * store, which casts the result into the MapState slot for that kind. Each counter must be of the
 * type its method expects, or the casts throw ClassCastException: PageCounter for suggestions,
 * IndexedLabel for node searches and BusLineState for line pages.
 */
package cn.renvanex.carmob.search;

import cn.renvanex.carmob.MapState;
import cn.renvanex.carmob.model2.BusLineState;
import cn.renvanex.carmob.model2.Counter;
import cn.renvanex.carmob.model2.IndexedLabel;
import cn.renvanex.carmob.model2.PageCounter;
import cn.renvanex.carmob.receiver.ResultCallback;
import cn.renvanex.carmob.receiver.ResultReceiver;

import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;

/**
 * Runs the searches for the views. A counter tracks each one: its count is 2 while the search
 * runs and 5 once the answer is stored in mapState, and then the view is told.
 */
public final class SearchManager {
    private static final int SUGGESTION = 1;
    private static final int NODE = 2;
    private static final int TRANSIT = 3;
    private static final int BUS_LINE = 4;
    private static final int NEARBY = 5;

    private final MapState mapState;

    public SearchManager(MapState mapState) {
        this.mapState = mapState;
    }

    /**
     * Type 1 asks for the transfer tab's place suggestions, type 2 for the line tab's.
     */
    public final Counter createSuggestionQuery(int type) {
        // The type is kept as the counter's page, and store reads it back to pick the slot.
        PageCounter query = new PageCounter();
        query.setPage(type);
        return query;
    }

    /**
     * Index 1 resolves the start node, index 2 the end node.
     */
    public final Counter createNodeQuery(int index, String key) {
        return new IndexedLabel(index, key);
    }

    public final void suggest(String key, Counter query, ResultCallback callback) {
        run(new SuggestionSearch(), SUGGESTION, query, callback, key);
    }

    public final void search(Counter query, ResultCallback callback) {
        // The query must be an IndexedLabel. Its label is the search key, and store later uses its
        // index to choose between the start node and the end node.
        run(new CitySearch(), NODE, query, callback, ((IndexedLabel) query).getLabel());
    }

    public final void bindListPage(Counter counter, ResultCallback callback) {
        run(new TransitSearch(), TRANSIT, counter, callback);
    }

    public final void bindPage(Counter counter, ResultCallback callback) {
        // The same counter is also given to the task's constructor, and store uses its getUid
        // value as the cache key for the answer.
        run(new PoiBusLineSearch((BusLineState) counter), BUS_LINE, counter, callback);
    }

    public final void searchNearby(Counter counter, ResultCallback callback) {
        run(new NearbySearch(), NEARBY, counter, callback);
    }

    private void run(SearchTask task, int kind, Counter counter, ResultCallback callback, Object... args) {
        task.init();
        task.setListener(new Receiver(kind, counter, callback));
        // The count is set before execute, so the 5 that Receiver writes always comes after this
        // 2, even if the task answers during execute.
        counter.setCount(2);
        task.execute(args);
    }

    private void store(int kind, Counter counter, Object result) {
        switch (kind) {
        case SUGGESTION:
            // Example: a query from createSuggestionQuery(2) has page 2, so its answer goes to
            // setSuggestions and not to setSuggestionResult.
            if (((PageCounter) counter).getPage() == 1) {
                mapState.setSuggestionResult((MKSuggestionResult) result);
            } else {
                mapState.setSuggestions((MKSuggestionResult) result);
            }
            break;
        case NODE:
            MKPoiResult poiResult = (MKPoiResult) result;
            // The first place found becomes the node; a miss leaves the node as it was.
            if (poiResult != null && poiResult.getCurrentNumPois() > 0) {
                MKPoiInfo info = poiResult.getPoi(0);
                MKPlanNode node = new MKPlanNode();
                node.name = info.name;
                node.pt = info.pt;
                // Index 1 sets the start node; every other index, not only 2, sets the end node.
                if (((IndexedLabel) counter).getIndex() == 1) {
                    mapState.setStartNode(node);
                } else {
                    mapState.setEndNode(node);
                }
            }
            break;
        case TRANSIT:
            mapState.setTransitResult((MKTransitRouteResult) result);
            break;
        case BUS_LINE:
            mapState.setBusLineResult(((BusLineState) counter).getUid(), (MKBusLineResult) result);
            break;
        case NEARBY:
            mapState.setPoiResult((MKPoiResult) result);
            break;
        }
    }

    private final class Receiver implements ResultReceiver {
        private final int kind;
        private final Counter counter;
        private final ResultCallback callback;

        Receiver(int kind, Counter counter, ResultCallback callback) {
            this.kind = kind;
            this.counter = counter;
            this.callback = callback;
        }

        @Override
        public final void onResult(Object result, int error) {
            // store runs before the count becomes 5 and before the callback, so the view can
            // already read the answer from MapState when it is told. The error code is ignored,
            // and a null result overwrites its slot for every kind except a node search.
            store(kind, counter, result);
            counter.setCount(5);
            callback.onEvent(counter);
        }
    }
}
