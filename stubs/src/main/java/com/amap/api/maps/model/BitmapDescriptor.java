/** Stand-in for the AMap 3D map SDK's BitmapDescriptor: the bitmap of a marker or my-location icon (nothing is drawn). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
