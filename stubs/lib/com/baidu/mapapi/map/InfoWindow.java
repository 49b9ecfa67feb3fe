/*
 * Stand-in for the Baidu map SDK's InfoWindow (the SDK is not served here): a view shown above a
 * point.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
    private final View view;
    private final LatLng position;

    /** yOffset moves the drawn window down, and the stand-in draws none. */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }
}
