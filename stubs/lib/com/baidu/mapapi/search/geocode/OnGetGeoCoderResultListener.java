/*
 * Stand-in for the Baidu map SDK's OnGetGeoCoderResultListener (the SDK's search is not served
 * here).
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
