/*
 * Stand-in for the Baidu map SDK's MapView (the SDK is not served here): a plain view whose
 * BaiduMap stand-in is there from the start.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(options.mapStatus);
    }

    public BaiduMap getMap() {
        return map;
    }
}
