/*
 * Stand-in for the Baidu map SDK's PolygonOptions (the SDK is not served here).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    List<LatLng> points = new ArrayList<>();

    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    /** The outline; the stand-in draws none. */
    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    /** The fill; the stand-in draws none. */
    public PolygonOptions fillColor(int color) {
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Polygon(map, this);
    }
}
