/*
 * Binds PoiItem places into item_food rows through BaseQuickAdapter and styles the first row as
 * the highlighted one. The distance label is computed from the item's coordinates and from a
 * longitude and latitude stored as strings in SPManager, and it is left untouched when either
 * value is missing. A null item hides the row's icon and name.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.Distance;
import com.rayhahah.rbase.utils.useful.SPManager;

public class MapSelectSiteAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public MapSelectSiteAdapter() {
        super(R.layout.item_food);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        ImageView imageView = helper.getView(R.id.map_icon);
        TextView name = helper.getView(R.id.tv_name);
        // Styling depends only on the layout position, not on the item, so row 0 is highlighted
        // whatever place it holds.
        if (helper.getLayoutPosition() == 0) {
            imageView.setImageResource(R.drawable.now_address);
            name.setTextColor(Color.parseColor("#FFFF48AA"));
        } else {
            imageView.setImageResource(R.drawable.now_no_select);
            name.setTextColor(Color.parseColor("#FF222222"));
        }
        if (item != null) {
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setText(R.id.tv_distance, item.getSnippet());

            // Non-empty stored values must parse as doubles, or Double.parseDouble throws
            // NumberFormatException.
            if (item.getLatLonPoint() != null && !SPManager.get().getStringValue("longitude").equals("")&&!SPManager.get().getStringValue("latitude").equals("")) {
                double distance=Distance.getDistance(item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude(),
                        Double.parseDouble(SPManager.get().getStringValue("longitude")), Double.parseDouble(SPManager.get().getStringValue("latitude")));
                if(distance<1000){
                    helper.setText(R.id.distance_address, distance + "m");
                }else{
                    // For example, 1500 becomes 1.50km, while values under 1000 keep the double's
                    // default text, such as 800.0m.
                    helper.setText(R.id.distance_address, String.format("%.2f",distance/1000) + "km");
                }
            }

        } else {

            imageView.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
