/*
 * Stand-in for Google Play services' CameraUpdate (the maps client is not served here): the point
 * the camera goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** The centre: the point, or the middle of the bounds. */
    public final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
