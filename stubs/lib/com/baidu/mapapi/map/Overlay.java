/*
 * Stand-in for the Baidu map SDK's Overlay (the SDK is not served here): a shape kept on a
 * BaiduMap stand-in.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
