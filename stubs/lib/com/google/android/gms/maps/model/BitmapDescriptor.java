/*
 * Stand-in for Google Play services' BitmapDescriptor (the maps client is not served here): the
 * image a marker is given, a bitmap or a drawable resource.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The bitmap, or null for a resource. */
    public final Bitmap bitmap;
    /** The drawable resource, or 0 for a bitmap. */
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
