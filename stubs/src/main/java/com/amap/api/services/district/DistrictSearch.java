/** Stand-in for the AMap search SDK's DistrictSearch (AMap's server can't be had): the country's province/city/district tree of the stand-in place list, on the main looper. */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class DistrictSearch {
    private static final int[] LEVELS = {Places.PROVINCE, Places.CITY, Places.DISTRICT};
    private DistrictSearchQuery query = new DistrictSearchQuery();
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) throws AMapException {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        DistrictItem country = new DistrictItem("中华人民共和国", "");
        for (String[] p : Places.ALL) {
            DistrictItem parent = country;
            for (int level = 0; level < Math.min(query.subDistrict, LEVELS.length); level++) {
                String name = p[LEVELS[level]];
                DistrictItem child = null;
                for (DistrictItem d : parent.subDistrict) if (d.getName().equals(name)) child = d;
                if (child == null) parent.subDistrict.add(child = new DistrictItem(name, level == 0 ? "" : p[Places.CITY_CODE]));
                parent = child;
            }
        }
        ArrayList<DistrictItem> list = new ArrayList<>();
        list.add(country);
        DistrictResult result = new DistrictResult(list);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDistrictSearched(result);
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
