/** Stand-in for the AMap 3D map SDK's Projection: Web-Mercator position of a point on the map view around the camera target. */
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public Point toScreenLocation(LatLng p) {
        double scale = 256 * Math.pow(2, camera.zoom);
        LatLng c = camera.target;
        return new Point((int) (view.getWidth() / 2 + (p.longitude - c.longitude) / 360 * scale),
                (int) (view.getHeight() / 2 + (y(p.latitude) - y(c.latitude)) * scale));
    }

    private static double y(double latitude) {
        return -Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }
}
