/*
 * Binds service progress records into item_service_state rows for a RecyclerView. Each row shows a
 * title and a formatted creation time. The row at the index given to setPosition is drawn as the
 * current step, and every other row uses the plain style. The adapter holds the list it was given,
 * so changes to that list appear only after the owner notifies the adapter.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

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
import com.wellaza.yuesha.view.activity.homeactivity.bean.ServiceProgressRecordEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

import java.util.List;

public class ServiceStateAdapter extends RecyclerView.Adapter<ServiceStateAdapter.ViewHolder> {

    private Context context;
    /**
     * Index of the row drawn as current. It starts at 0, so the first record is highlighted until
     * setPosition is called.
     */
    private int mPosition = 0;

    private List<ServiceProgressRecordEntity.DataBean> mStrings;
    public ServiceStateAdapter(Context context, List<ServiceProgressRecordEntity.DataBean> strings) {
        this.context = context;
        this.mStrings =strings;
    }

    @Override
    public ServiceStateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceStateAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_state, parent, false));
    }

    @Override
    public void onBindViewHolder(final ServiceStateAdapter.ViewHolder holder, final int position) {
        // The current row gets the now-state icon, the #FF222222 text color and no divider; the
        // other rows get the plain icon, #FFA5A5A5 and a visible divider. Both branches set every
        // styled view because recycled holders keep whatever an earlier position left on them.
        if (mPosition == position) {
            holder.mMapIcon.setImageResource(R.drawable.service_dialog_now_state);
            holder.mTvName.setTextColor(Color.parseColor("#FF222222"));
            holder.mDistanceAddress.setTextColor(Color.parseColor("#FF222222"));
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.mMapIcon.setImageResource(R.drawable.service_dialog_state);
            holder.mTvName.setTextColor(Color.parseColor("#FFA5A5A5"));
            holder.mDistanceAddress.setTextColor(Color.parseColor("#FFA5A5A5"));
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        holder.mTvName.setText(mStrings.get(position).getTitle_name());
        // create_time is turned into a String by appending an empty string before it goes to the
        // formatter.
        String strTime = DateTimeUitl.getStrTime(mStrings.get(position).getCreate_time()+"");
        holder.mDistanceAddress.setText(strTime);
    }

    /**
     * Stores the highlighted index only. Rows repaint once the caller notifies the adapter, for
     * example with notifyDataSetChanged.
     */
    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public int getItemCount() {
        // Both branches yield mStrings.size(), so an empty list gives 0 rows.
        return mStrings.size() == 0 ? 0 : mStrings.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mMapIcon;
        private TextView mTvName;
        private TextView mDistanceAddress;
        private View viewLine;
        public ViewHolder(View view) {
            super(view);
            mMapIcon = (ImageView) view.findViewById(R.id.map_icon);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mDistanceAddress = (TextView) view.findViewById(R.id.distance_address);
            viewLine = view.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PoiItem poiItem);
    }

    private ServiceStateAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(ServiceStateAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
