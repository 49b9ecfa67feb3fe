/*
 * Stand-in for the Baidu map SDK's Polygon (the SDK is not served here): the outline's points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polygon extends Overlay {
    private final List<LatLng> points;

    Polygon(BaiduMap map, PolygonOptions options) {
        super(map);
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
