/*
 * Stand-in for the Baidu map SDK's MapStatus (the SDK is not served here): where the map looks.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    /** The centre, or null before one was set. */
    public final LatLng target;
    public final float zoom;
    /** Degrees the map is turned; the stand-in never turns it. */
    public final float rotate;
    /** The bounds last fitted, or null. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = 0;
        this.bound = bound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
