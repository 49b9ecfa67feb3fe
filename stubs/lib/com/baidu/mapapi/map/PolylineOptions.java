/*
 * Stand-in for the Baidu map SDK's PolylineOptions (the SDK is not served here): the stand-in
 * draws no line, so it keeps neither points nor looks.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    public PolylineOptions points(List<LatLng> points) {
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Polyline(map);
    }
}
