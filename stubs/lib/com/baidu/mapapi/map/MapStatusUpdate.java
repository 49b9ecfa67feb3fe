/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served here): a change of the
 * map status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this change: bounds centre the map on their middle and keep the zoom. */
    MapStatus apply(MapStatus current) {
        if (bounds != null) {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new MapStatus(center, current.zoom, bounds);
        }
        return new MapStatus(target != null ? target : current.target, zoom != null ? zoom : current.zoom, null);
    }
}
