/*
 * Shows VIP purchase packages as selectable cards and reports the chosen package to a registered
 * listener. Selection lives in each item's check flag rather than in the adapter. A tap sets check
 * on the matching item and clears it on the rest, redraws the list, then calls the listener.
 * onBindViewHolder reads those flags to pick each card's background, so a caller can preselect a
 * package by setting check before the list is shown.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.utils.StringUtils;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VipAndBenefitBean;
import com.rayhahah.rbase.utils.useful.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class VipInfoDataAdapter extends RecyclerView.Adapter<VipInfoDataAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so the adapter reads and changes the
     * same list object the caller passed; getData returns that object.
     */
    private List<VipAndBenefitBean.Data> packageBeanList = new ArrayList<>();
    private int mPosition = 0;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list must be non-null, since item counting and binding call into it without checks.
     */
    public VipInfoDataAdapter(Context context,List<VipAndBenefitBean.Data> packageBeanList) {
        this.context = context;
        this.packageBeanList = packageBeanList;
    }

    @Override
    public VipInfoDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipInfoDataAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vipinfo, parent, false));
    }


    public List<VipAndBenefitBean.Data> getData(){
        return packageBeanList;
    }

    @Override
    public void onBindViewHolder(VipInfoDataAdapter.ViewHolder holder, final int position) {
        // A checked item gets vip_style_n and an unchecked one gets open_no_member_style. Both
        // branches set a background, so a recycled card never keeps the wrong one.
        if (packageBeanList.get(position).isCheck()) {
            holder.rlItem.setBackgroundResource(R.drawable.vip_style_n);
        } else {
            holder.rlItem.setBackgroundResource(R.drawable.open_no_member_style);
        }
        //是否有热门图标
        if (packageBeanList.get(position).getIs_hot() == 0) {
            // Any nonzero is_hot shows the hot badge.
            holder.ivHot.setVisibility(View.GONE);
        } else {
            holder.ivHot.setVisibility(View.VISIBLE);
        }
        // The discount badge appears only for a non-empty discount string; for example, discount
        // "8" shows "限时8折".
        if (!StringUtils.isEmpty(packageBeanList.get(position).getDiscount())) {
            holder.rlRight.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText("限时"+packageBeanList.get(position).getDiscount()+"折");
        } else {
            holder.rlRight.setVisibility(View.GONE);
        }


        //VIP图标
        GlideUtil.load(context,packageBeanList.get(position).getLogo(),holder.ivLogo);
        //VIP名字
        holder.tvVipName.setText(packageBeanList.get(position).getVip_name());
        //月份
        holder.tvNameMonth.setText(packageBeanList.get(position).getName_month());
        // The total price gets "元" appended and the monthly price gets "元/月", added to whatever
        // the getters return.
        holder.tvVipPrice.setText(packageBeanList.get(position).getVip_price()+"元");
        //每月价格
        holder.tvVipPriceMonth.setText(packageBeanList.get(position).getVip_price_month()+"元/月");

    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public int getItemCount() {
        return packageBeanList.size() == 0 ? 0 : packageBeanList.size();
    }

    /**
     * The holder is an inner class so that its click listener can reach the adapter's list, its
     * listener and notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLogo;
        private ImageView ivHot;
        private TextView tvVipName;
        private TextView tvNameMonth;
        private TextView tvVipPriceMonth;
        private TextView tvVipPrice;
        private RelativeLayout rlItem;
        private TextView tvDiscount;
        private RelativeLayout rlRight;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            ivHot = (ImageView) itemView.findViewById(R.id.ivHot);
            tvVipName = (TextView) itemView.findViewById(R.id.tvVipName);
            tvNameMonth = (TextView) itemView.findViewById(R.id.tvNameMonth);
            tvVipPriceMonth = (TextView) itemView.findViewById(R.id.tvVipPriceMonth);
            tvVipPrice = (TextView) itemView.findViewById(R.id.tvVipPrice);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
            rlRight = (RelativeLayout) itemView.findViewById(R.id.rlRight);

            // The listener is set once per holder and looks up the item through getLayoutPosition
            // at tap time, so it follows the holder as it is rebound to other positions.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered listener, a tap changes nothing, not even the
                    // selection.
                    if (mOnItemClickListener != null) {
                        for (int i = 0; i < packageBeanList.size(); i++) {
                            // Items are matched by id, so every item sharing the tapped item's id
                            // becomes checked; when ids are distinct, exactly one item is checked.
                            if (packageBeanList.get(i).getId() == packageBeanList.get(getLayoutPosition()).getId()){
                                packageBeanList.get(i).setCheck(true);
                            }else{
                                packageBeanList.get(i).setCheck(false);
                            }
                        }
                        // The full refresh redraws every card, which clears the previous
                        // selection's background before the listener runs.
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(), packageBeanList.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, VipAndBenefitBean.Data datas);
    }

    /**
     * Register the listener before the user can tap, because until then the cards ignore clicks.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
