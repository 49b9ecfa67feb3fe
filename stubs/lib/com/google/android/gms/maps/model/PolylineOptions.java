/*
 * Stand-in for Google Play services' PolylineOptions (the maps client is not served here): the
 * stand-in draws no line, so it keeps neither points nor looks.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
