/** Stand-in for the AMap search SDK's GeocodeSearch (AMap's geocoding server can't be had): answers from the stand-in place list on the main looper. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

import static com.amap.api.services.core.Places.*;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint at = query.point;
        String[] p = Places.nearest(at.getLatitude(), at.getLongitude());
        String city = p[CITY].equals(p[PROVINCE]) ? "" : p[CITY];
        String street = Places.distance(p, at) <= query.radius ? p[ADDRESS] + p[NAME] : "";
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(p[PROVINCE] + city + p[DISTRICT] + p[TOWNSHIP] + street,
                p[PROVINCE], city, p[DISTRICT], p[TOWNSHIP]));
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (String[] p : Places.ALL) {
            String text = p[PROVINCE] + p[CITY] + p[DISTRICT] + p[TOWNSHIP] + p[ADDRESS] + p[NAME];
            if (text.contains(query.name) && Places.inCity(p, query.city)) found.add(new GeocodeAddress(Places.point(p), p[AD_CODE]));
        }
        GeocodeResult result = new GeocodeResult(found);
        main.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
