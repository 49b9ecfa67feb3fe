/*
 * Stand-in for the Baidu map SDK's Polyline (the SDK is not served here): a line kept on the map;
 * the stand-in draws nothing, so it keeps no points.
 */
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline(BaiduMap map) {
        super(map);
    }
}
