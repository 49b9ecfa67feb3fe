/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served here): the image a
 * marker is given, a bitmap or a drawable resource.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    /** The drawable resource, or 0 for a bitmap. */
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap, or null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
