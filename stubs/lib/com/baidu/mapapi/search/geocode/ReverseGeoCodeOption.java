/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeOption (the SDK's search is not served here): the
 * point to look up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
