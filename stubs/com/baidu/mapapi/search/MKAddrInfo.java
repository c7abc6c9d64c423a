/* Stand-in for the Baidu map SDK's MKAddrInfo: never produced by the MKSearch stand-in. */
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
