/* Stand-in for the Baidu map SDK's Overlay: base of the layers a MapView keeps; draws nothing. */
package com.baidu.mapapi.map;

public class Overlay {
}
