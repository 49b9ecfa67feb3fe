/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (the SDK's search is not served here): the
 * address found for a point, or null.
 */
package com.baidu.mapapi.search.geocode;

public final class ReverseGeoCodeResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
