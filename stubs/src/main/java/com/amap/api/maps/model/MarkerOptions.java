/** Stand-in for the AMap 3D map SDK's MarkerOptions: plain marker settings. */
package com.amap.api.maps.model;

public class MarkerOptions {
    private float anchorU = 0.5F, anchorV = 1F;
    private BitmapDescriptor icon;
    private boolean draggable;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
