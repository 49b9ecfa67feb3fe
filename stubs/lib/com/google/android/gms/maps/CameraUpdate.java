/*
 * Stand-in for Google Play services' CameraUpdate (the maps client is not served here): where the
 * camera goes, a point at a zoom level or the bounds to fit.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** The centre: the point, or the middle of the bounds. */
    public final LatLng target;
    /** The zoom level; NaN when bounds decide it. */
    public final float zoom;
    /** The bounds to fit, or null. */
    public final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
