/* Stand-in for the Baidu map SDK's MKDrivingRouteResult: never produced by the MKSearch stand-in. */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
