/** Stand-in for the AMap 3D map SDK's AMap controller: records camera, listeners and style; camera moves and my-location reports reach the listeners on the main looper. */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private boolean cameraPending;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;
    private OnMapClickListener mapClickListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean resumed;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(view, camera);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera);
        boolean same = next.zoom == camera.zoom && next.target.latitude == camera.target.latitude
                && next.target.longitude == camera.target.longitude;
        camera = next;
        if (cameraPending || same) return;   // a move to where the camera already is changes nothing
        cameraPending = true;
        main.post(() -> {
            cameraPending = false;
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
                cameraListener.onCameraChangeFinish(camera);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        activate();
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        activate();
    }

    private void activate() {
        if (locationSource != null && myLocationEnabled && resumed) {
            locationSource.activate(this::onMyLocation);
        }
    }

    private void onMyLocation(AMapLocation fix) {
        Location location = new Location("lbs");
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        main.post(() -> {
            if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
            if (myLocationType > 0) moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        });
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
