/*
 * Stand-in for the Baidu map SDK's MapPoi (the SDK is not served here): a point of interest the
 * map shows; the stand-in shows none, so none is ever tapped.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
