/*
 * Lists PoiItem results in item_food rows for a plain RecyclerView, showing each place's title,
 * snippet and distance. The first row is drawn with the now_address icon and the highlight colour,
 * and the rest with the now_no_select icon and the default colour. A tap on any row sends the
 * view, its layout position and the PoiItem to the listener set through setOnItemClickListener;
 * with no listener set, taps do nothing.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.wellaza.yuesha.R;

import java.util.ArrayList;
import java.util.List;

public class MapSelectAddressAdapter extends RecyclerView.Adapter<MapSelectAddressAdapter.ViewHolder> {

    /**
     * Refers to the list given to the constructor, so later changes to it show once the adapter is
     * notified.
     */
    private List<PoiItem> mStrings = new ArrayList<>();
    private Context context;
    private int mPosition=0;

    public MapSelectAddressAdapter(Context context, List<PoiItem> strings) {
        this.context = context;
        this.mStrings = strings;
    }

    @Override
    public MapSelectAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapSelectAddressAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(MapSelectAddressAdapter.ViewHolder holder, int position) {

        // Both branches set the icon and the colour because holders are reused and would otherwise
        // keep the first row's styling.
        if(position==0){
            holder.mMapIcon.setImageResource(R.drawable.now_address);
            holder.mTvName.setTextColor(Color.parseColor("#FFFF48AA"));
        }else{
            holder.mMapIcon.setImageResource(R.drawable.now_no_select);
            holder.mTvName.setTextColor(Color.parseColor("#FF222222"));
        }
        holder.mTvName.setText(mStrings.get(position).getTitle());
        holder.mTvDistance.setText(mStrings.get(position).getSnippet());
        double distance=mStrings.get(position).getDistance();
        // Distances below 1000 are printed as a double with an m suffix, so 250 gives 250.0m;
        // larger ones are divided by 1000 and formatted to two decimals in the default locale, so
        // 2500 gives 2.50KM.
        if(distance<1000){
            holder.mDistanceAddress.setText(distance+"m");
        }else{
            holder.mDistanceAddress.setText(String.format("%.2f",distance/1000)+"KM");
        }

    }

    public void setPosition(int position){
        this.mPosition=position;
    }

    @Override
    public int getItemCount() {
        return mStrings.size() == 0 ? 0 : mStrings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mMapIcon;
        private TextView mTvName;
        private TextView mTvDistance;
        private TextView mDistanceAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            mMapIcon = (ImageView)itemView.findViewById(R.id.map_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mDistanceAddress = (TextView) itemView.findViewById(R.id.distance_address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The layout position is read at tap time, so the position and item sent
                        // match what the row currently shows, not where it was first bound.
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(), mStrings.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PoiItem entity);
    }

}
