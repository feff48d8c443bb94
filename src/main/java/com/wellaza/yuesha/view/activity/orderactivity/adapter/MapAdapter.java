/*
 * Binds PoiItem search results into item_food_site rows: title, one segment of the type
 * description, a distance label, a fixed label text, and the first photo or a placeholder image. A
 * null item collapses its row to zero size instead.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class MapAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public MapAdapter() {
        super(R.layout.item_food_site);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        if(item!=null){
            helper.setText(R.id.tv_name,item.getTitle());
            // Takes the third ';'-separated part of the type description, so "a;b;c" shows "c";
            // fewer than three parts throws ArrayIndexOutOfBoundsException.
            helper.setText(R.id.tv_sige,item.getTypeDes().split(";")[2]);
            double distance=item.getDistance();
            // Below 1000 the double is appended as it is, so 523 shows as 523.0m; otherwise it is
            // shown in kilometres to two decimals, so 1500 becomes 1.50KM.
            if(distance<1000){
                helper.setText(R.id.tv_distance,"距此"+distance+"m");
            }else{
                helper.setText(R.id.tv_distance,"距此"+String.format("%.2f",distance/1000)+"KM");
            }
            helper.setText(R.id.tv_distance_time,"营业时间：暂无");
            if(item.getPhotos()!=null&&item.getPhotos().size()!=0){
                GlideUtil.load(mContext,((Photo)item.getPhotos().get(0)).getUrl(),(ImageView)helper.getView(R.id.address_picture));
            }else{
                ((ImageView)helper.getView(R.id.address_picture)).setImageResource(R.drawable.null_address_pic);
            }
        }else{
            // collapse the row for empty entries
            RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)helper.itemView.getLayoutParams();
            layoutParams.height=0;
            layoutParams.width=0;
            helper.getView(R.id.layout_address).setVisibility(View.GONE);
            helper.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position, and collapsed null rows are not recycled into other
        // rows.
        return position;
    }
}
