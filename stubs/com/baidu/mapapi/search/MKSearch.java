/* Stand-in for the Baidu map SDK's MKSearch: answers from the data file busdata.txt in stubs/, not from Baidu's server. */
package com.baidu.mapapi.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKSearch {
    private static final int NOT_FOUND = 100;
    private static String cityName;
    /** Places, stops and lines in file order. */
    private static final List<Entry> entries = new ArrayList<Entry>();

    private static class Entry {
        final MKPoiInfo info = new MKPoiInfo();
        String category = "";
        String startTime, endTime;
        int monTicket;
        final List<Entry> stops = new ArrayList<Entry>();
    }

    static {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    MKSearch.class.getResourceAsStream("busdata.txt"), "UTF-8"));
            Map<String, Entry> stopsByName = new HashMap<String, Entry>();
            for (String s; (s = in.readLine()) != null;) {
                String[] f = s.trim().split("\\|");
                if (s.startsWith("#") || f.length < 3) {
                    continue;
                }
                if (f[0].equals("city")) {
                    cityName = f[2];
                    continue;
                }
                Entry e = new Entry();
                e.info.uid = f[1];
                e.info.name = f[2];
                if (f[0].equals("stop")) {
                    e.info.ePoiType = 1;
                    e.info.pt = new GeoPoint(Integer.parseInt(f[3]), Integer.parseInt(f[4]));
                    stopsByName.put(e.info.name, e);
                } else if (f[0].equals("place")) {
                    e.category = f[3];
                    e.info.address = f[4];
                    e.info.pt = new GeoPoint(Integer.parseInt(f[5]), Integer.parseInt(f[6]));
                    e.info.hasCaterDetails = f[7].equals("1");
                } else {
                    e.info.ePoiType = 2;
                    e.startTime = f[3];
                    e.endTime = f[4];
                    e.monTicket = Integer.parseInt(f[5]);
                    for (String name : f[6].split(",")) {
                        e.stops.add(stopsByName.get(name));
                    }
                }
                entries.add(e);
            }
            in.close();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BMapManager manager;
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.manager = manager;
        this.listener = listener;
        return true;
    }

    /** The stand-in orders plans by changes, then distance, whatever the policy. */
    public int setTransitPolicy(int policy) {
        return 0;
    }

    /** Lines, stops and places named like key: equal (up to a "(") first, then containing it. */
    public int poiSearchInCity(String city, String key) {
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        if (cityName.equals(city) && key.length() > 0) {
            for (int pass = 0; pass < 2; pass++) {
                for (Entry e : entries) {
                    String name = e.info.name;
                    boolean exact = name.equals(key) || name.startsWith(key + "(");
                    if (pass == 0 ? exact : !exact && name.contains(key)) {
                        found.add(e.info);
                    }
                }
            }
        }
        return answerPoi(found);
    }

    /** Places within radius metres of pt whose name or category contains key, nearest first. */
    public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        for (Entry e : entries) {
            if (e.info.ePoiType == 0 && distance(pt, e.info.pt) <= radius
                    && (e.info.name.contains(key) || e.category.contains(key))) {
                found.add(e.info);
            }
        }
        Collections.sort(found, (a, b) -> distance(pt, a.pt) - distance(pt, b.pt));
        return answerPoi(found);
    }

    /**
     * Every match goes into one result on a single page, unlike the SDK, which returns results in
     * pages and fetches further pages on request.
     */
    private int answerPoi(ArrayList<MKPoiInfo> found) {
        final MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found);
        handler.post(() -> listener.onGetPoiResult(result, 0, result == null ? NOT_FOUND : 0));
        return 0;
    }

    public int busLineSearch(String city, String uid) {
        MKBusLineResult result = null;
        for (Entry e : entries) {
            if (e.info.ePoiType == 2 && e.info.uid.equals(uid) && cityName.equals(city)) {
                List<Entry> stops = e.stops;
                MKRoute route = new MKRoute(stops.get(0).info.pt,
                        rideDistance(stops, 0, stops.size() - 1), e.info.name);
                for (Entry stop : stops) {
                    route.steps.add(new MKStep(stop.info.name));
                }
                result = new MKBusLineResult(e.info.name, e.startTime, e.endTime, e.monTicket, route);
            }
        }
        final MKBusLineResult answer = result;
        handler.post(() -> listener.onGetBusDetailResult(answer, answer == null ? NOT_FOUND : 0));
        return 0;
    }

    /** Direct plans, and plans with one change while there are fewer than 3 direct ones. */
    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
        GeoPoint from = locate(start);
        GeoPoint to = locate(end);
        if (from != null && to != null && cityName.equals(city)) {
            Entry s = nearestStop(from);
            Entry t = nearestStop(to);
            for (Entry a : entries) {
                if (s != t && a.stops.contains(s) && a.stops.contains(t)) {
                    plans.add(plan(from, to, new Entry[] {a}, new Entry[] {s, t}));
                }
            }
            boolean fewDirect = plans.size() < 3;
            for (Entry a : entries) {
                for (Entry b : entries) {
                    if (!fewDirect || a == b || !a.stops.contains(s) || !b.stops.contains(t)) {
                        continue;
                    }
                    for (Entry x : a.stops) {
                        if (x != s && x != t && b.stops.contains(x)) {
                            plans.add(plan(from, to, new Entry[] {a, b}, new Entry[] {s, x, t}));
                        }
                    }
                }
            }
            Collections.sort(plans, (p, q) -> p.lines.size() != q.lines.size()
                    ? p.lines.size() - q.lines.size() : p.distance - q.distance);
        }
        final MKTransitRouteResult result = plans.isEmpty() ? null
                : new MKTransitRouteResult(new ArrayList<MKTransitRoutePlan>(plans.subList(0, Math.min(5, plans.size()))));
        handler.post(() -> listener.onGetTransitRouteResult(result, result == null ? NOT_FOUND : 0));
        return 0;
    }

    /** Rides lines[i] from stops[i] to stops[i + 1], with walks before, between and after. */
    private static MKTransitRoutePlan plan(GeoPoint from, GeoPoint to, Entry[] lines, Entry[] stops) {
        MKTransitRoutePlan plan = new MKTransitRoutePlan(from);
        MKPoiInfo first = stops[0].info;
        int walk = distance(from, first.pt);
        plan.routes.add(new MKRoute(from, walk, "步行" + walk + "米到达" + first.name));
        plan.distance = walk;
        for (int i = 0; i < lines.length; i++) {
            List<Entry> ls = lines[i].stops;
            int on = ls.indexOf(stops[i]);
            int off = ls.indexOf(stops[i + 1]);
            MKPoiInfo offStop = stops[i + 1].info;
            MKLine line = new MKLine(lines[i].info.name, stops[i].info, offStop,
                    Math.abs(off - on), rideDistance(ls, on, off));
            plan.lines.add(line);
            plan.distance += line.getDistance();
            if (i + 1 < lines.length) {
                plan.routes.add(new MKRoute(offStop.pt, 0, "在" + offStop.name + "换乘"));
            }
        }
        MKPoiInfo last = stops[stops.length - 1].info;
        walk = distance(last.pt, to);
        plan.routes.add(new MKRoute(last.pt, walk, "步行" + walk + "米到达目的地"));
        plan.distance += walk;
        return plan;
    }

    /** The node's point, else that of the place or stop named (else containing) its name. */
    private static GeoPoint locate(MKPlanNode node) {
        if (node == null || node.pt != null) {
            return node == null ? null : node.pt;
        }
        GeoPoint hit = null;
        for (Entry e : entries) {
            if (e.info.pt != null && node.name.length() > 0) {
                if (e.info.name.equals(node.name)) {
                    return e.info.pt;
                }
                if (hit == null && e.info.name.contains(node.name)) {
                    hit = e.info.pt;
                }
            }
        }
        return hit;
    }

    private static Entry nearestStop(GeoPoint pt) {
        Entry best = null;
        for (Entry e : entries) {
            if (e.info.ePoiType == 1 && (best == null || distance(pt, e.info.pt) < distance(pt, best.info.pt))) {
                best = e;
            }
        }
        return best;
    }

    private static int rideDistance(List<Entry> stops, int i, int j) {
        int d = 0;
        for (int k = Math.min(i, j); k < Math.max(i, j); k++) {
            d += distance(stops.get(k).info.pt, stops.get(k + 1).info.pt);
        }
        return d;
    }

    /** Equirectangular distance in metres. */
    private static int distance(GeoPoint a, GeoPoint b) {
        double lat = Math.toRadians((a.getLatitudeE6() + b.getLatitudeE6()) / 2e6);
        double dx = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6) * Math.cos(lat);
        double dy = Math.toRadians((b.getLatitudeE6() - a.getLatitudeE6()) / 1e6);
        return (int) Math.round(6371000 * Math.sqrt(dx * dx + dy * dy));
    }

    /** key is the city name glued to the typed text; the city name is stripped first. */
    public int suggestionSearch(String key) {
        String rest = key.startsWith(cityName) ? key.substring(cityName.length()) : key;
        ArrayList<MKSuggestionInfo> found = new ArrayList<MKSuggestionInfo>();
        for (Entry e : entries) {
            if (rest.length() > 0 && e.info.name.contains(rest)) {
                MKSuggestionInfo info = new MKSuggestionInfo();
                info.key = e.info.name;
                found.add(info);
            }
        }
        final MKSuggestionResult result = found.isEmpty() ? null : new MKSuggestionResult(found);
        handler.post(() -> listener.onGetSuggestionResult(result, result == null ? NOT_FOUND : 0));
        return 0;
    }

    /** Shows the place with this uid in a map activity ("geo:" Uri). */
    public int poiDetailSearch(String uid) {
        MKPoiInfo place = null;
        for (Entry e : entries) {
            if (e.info.ePoiType == 0 && e.info.uid.equals(uid)) {
                place = e.info;
            }
        }
        final MKPoiInfo p = place;
        handler.post(() -> {
            if (p != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + p.pt.getLatitudeE6() / 1e6
                        + "," + p.pt.getLongitudeE6() / 1e6 + "?q=" + Uri.encode(p.name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.getContext().startActivity(intent);
            }
            listener.onGetPoiDetailSearchResult(0, p == null ? NOT_FOUND : 0);
        });
        return 0;
    }
}
