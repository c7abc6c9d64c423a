/* Stand-in for the Baidu map SDK's MKWalkingRouteResult: never produced by the MKSearch stand-in. */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
