/*
 * Stand-in for the Baidu map SDK's Polygon (the SDK is not served here): the outline's points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Overlay {
    private final List<LatLng> points;
    private final Stroke stroke;
    private final int fillColor;

    Polygon(BaiduMap map, PolygonOptions options) {
        super(map);
        points = new ArrayList<>(options.points);
        stroke = options.stroke;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
