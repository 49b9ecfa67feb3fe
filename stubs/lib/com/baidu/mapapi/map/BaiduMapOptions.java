/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions (the SDK is not served here): the status a map
 * starts in; the stand-in shows no compass or zoom controls.
 */
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
