/*
 * Stand-in for the Baidu map SDK's CircleOptions (the SDK is not served here).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    LatLng center;
    int radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Metres. */
    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public int getRadius() {
        return radius;
    }

    /** The outline; the stand-in draws none. */
    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    /** The fill; the stand-in draws none. */
    public CircleOptions fillColor(int color) {
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Circle(map, this);
    }
}
