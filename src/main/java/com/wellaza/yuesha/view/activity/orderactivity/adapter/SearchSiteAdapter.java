/*
 * Binds PoiItem search results into item_search_site rows. Each title is passed, with the
 * highlight colour and the current searchCity, to Utils.matcherSearchTitle, and the result is
 * shown as the name. The caller sets searchCity through setSearchCity before rows are bound, and
 * rows bound earlier keep their old text until they are rebound. Distance is worked out from the
 * stored coordinates in the same way as in MapSelectSiteAdapter, and a null item hides all four
 * views.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import android.graphics.Color;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.Utils;
import com.rayhahah.rbase.utils.useful.SPManager;

public class SearchSiteAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    private String searchCity = "";
    public SearchSiteAdapter() {
        super(R.layout.item_search_site);
    }

    public String getSearchCity() {
        return searchCity;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {


        if (item != null) {
            helper.setText(R.id.tv_name,Utils.matcherSearchTitle(Color.parseColor("#FFFF48AA"),item.getTitle(), getSearchCity()));
            helper.setText(R.id.tv_distance, item.getSnippet());
            // Nothing is written to distance_address when the item has no point or either stored
            // coordinate is empty, so the label keeps whatever the layout or an earlier bind left
            // there.
            if (item.getLatLonPoint() != null && !SPManager.get().getStringValue("longitude").equals("")&&!SPManager.get().getStringValue("latitude").equals("")) {
                double distance = Distance.getDistance(item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(),
                        Double.parseDouble(SPManager.get().getStringValue("longitude")), Double.parseDouble(SPManager.get().getStringValue("latitude")));
                if (distance < 1000)
                    helper.setText(R.id.distance_address, distance + "m");
                else
                    helper.setText(R.id.distance_address, String.format("%.2f", distance / 1000) + "km");
            }
        } else {
            helper.getView(R.id.map_icon).setVisibility(View.GONE);
            helper.getView(R.id.tv_name).setVisibility(View.GONE);
            helper.getView(R.id.tv_distance).setVisibility(View.GONE);
            helper.getView(R.id.distance_address).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
