/*
 * Stand-in for the Baidu map SDK's GeoCodeResult (the SDK's search is not served here): the answer
 * to a forward lookup, which the stand-in GeoCoder never makes.
 */
package com.baidu.mapapi.search.geocode;

public final class GeoCodeResult {
    private final String address;

    GeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
