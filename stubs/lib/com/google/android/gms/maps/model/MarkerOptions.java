/*
 * Stand-in for Google Play services' MarkerOptions (the maps client is not served here).
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** Whether the image lies flat on the map; the stand-in draws no image. */
    public MarkerOptions flat(boolean flat) {
        return this;
    }

    /** Where the image sits on the point; the stand-in draws no image. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
