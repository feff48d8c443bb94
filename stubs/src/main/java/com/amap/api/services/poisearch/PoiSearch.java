/** Stand-in for the AMap search SDK's PoiSearch (AMap's POI server can't be had): searches the stand-in place list by keyword, type, city and distance; answers on the main looper. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<String[]> found = new ArrayList<>();
        for (String[] p : Places.ALL) {
            String text = p[Places.NAME] + p[Places.ADDRESS] + p[Places.DISTRICT] + p[Places.CITY];
            if (text.contains(query.keyword) && query.hasType(p[Places.TYPE])
                    && (!query.cityLimit || Places.inCity(p, query.city))
                    && (bound == null || bound.radius <= 0 || Places.distance(p, bound.center) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) found.sort(Comparator.comparingDouble(p -> Places.distance(p, bound.center)));
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (query.pageNum - 1) * query.pageSize; i < Math.min(found.size(), query.pageNum * query.pageSize); i++) {
            page.add(Places.poi(found.get(i), bound == null ? null : bound.center));
        }
        PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, type, city;
        private int pageSize = 20, pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void requireSubPois(boolean subPois) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        boolean hasType(String typeCode) {
            if (type.isEmpty()) return true;
            for (String t : type.split("\\|")) if (t.regionMatches(0, typeCode, 0, 2)) return true;
            return false;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
