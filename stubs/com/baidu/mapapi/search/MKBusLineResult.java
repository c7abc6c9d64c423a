/* Stand-in for the Baidu map SDK's MKBusLineResult: one bus line of busdata.txt. */
package com.baidu.mapapi.search;

public class MKBusLineResult {
    private final String busName;
    private final String startTime;
    private final String endTime;
    private final int monTicket;
    private final MKRoute route;

    MKBusLineResult(String busName, String startTime, String endTime, int monTicket, MKRoute route) {
        this.busName = busName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.monTicket = monTicket;
        this.route = route;
    }

    public String getBusName() {
        return busName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /** 0 when the monthly ticket is usable. */
    public int isMonTicket() {
        return monTicket;
    }

    public MKRoute getBusRoute() {
        return route;
    }

    public MKStep getStation(int index) {
        return route.getStep(index);
    }
}
