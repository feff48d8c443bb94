/*
 * Binds membership package entries to item cards in a RecyclerView. Each card shows the package
 * name, month count, price, per-month price, logo, a hot badge and an optional discount tag, and
 * its background reflects the entry's check flag. The adapter reads the list passed to the
 * constructor directly, so later changes to that list appear only after the caller notifies the
 * adapter. Taps on a card go to an optional OnItemClickListener along with the tapped position and
 * its entry.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.utils.StringUtils;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberCheckAdapter extends RecyclerView.Adapter<MemberCheckAdapter.ViewHolder> {
    /**
     * Read at tap time, so it can be set before or after holders are created; while it is null,
     * taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so the adapter works on the
     * caller's list itself.
     */
    private List<UserMemberOpenEntity.DataBean.MembershipPackageBean> packageBeanList = new ArrayList<>();
    private int mPosition = 1;

    public MemberCheckAdapter(Context context, List<UserMemberOpenEntity.DataBean.MembershipPackageBean> packageBeanList) {
        this.context = context;
        this.packageBeanList = packageBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // getCheck returns a boxed Boolean, and a null is treated like false, giving the
        // unselected background. Both branches set a background because a recycled holder would
        // otherwise keep the previous entry's look.
        if (packageBeanList.get(position).getCheck() != null && packageBeanList.get(position).getCheck()) {
            holder.rlItem.setBackgroundResource(R.drawable.vip_style_n);
        } else {
            holder.rlItem.setBackgroundResource(R.drawable.open_no_member_style);
        }
        // Only an is_hot of 0 hides the badge; any other value shows it.
        if (packageBeanList.get(position).getIs_hot() == 0) {
            holder.ivHot.setVisibility(View.GONE);
        } else {
            holder.ivHot.setVisibility(View.VISIBLE);
        }
        holder.ivVipbg.setVisibility(View.GONE);
        // The discount tag appears only for a non-empty discount string, which is wrapped in a
        // fixed prefix and suffix; for example, a discount of "8" reads 限时8折.
        if (!StringUtils.isEmpty(packageBeanList.get(position).getDiscount())) {
            holder.rlRight.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText("限时" + packageBeanList.get(position).getDiscount() + "折");
        } else {
            holder.rlRight.setVisibility(View.GONE);
        }
        GlideUtil.load(context, packageBeanList.get(position).getLogo(), holder.ivLogo);
        holder.tvVipName.setText(packageBeanList.get(position).getVip_name());
        holder.tvNameMonth.setText(packageBeanList.get(position).getName_month());
        // Concatenating with an empty string turns the price into a String before it is handed to
        // setText.
        holder.tvVipPrice.setText("" + packageBeanList.get(position).getVip_price());
        holder.tvVipPriceMonth.setText(packageBeanList.get(position).getVip_price_month() + "元/月");


    }


    public void setPosition(int position) {
        mPosition = position;
    }


    @Override
    public int getItemCount() {
        return packageBeanList.size() == 0 ? 0 : packageBeanList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Holds the views of one item_member_type card, so the findViewById lookups run once per
     * holder rather than on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mOndayText, mNumberCount, mUnitText;
        private TextView mPriceText;
        private LinearLayout mServiceSelectLayout;
        RelativeLayout rlItem;
        RelativeLayout rlRight;
        ImageView ivHot;
        ImageView ivLogo;
        TextView tvDiscount;
        TextView tvVipName;
        TextView tvVipPrice;
        FrameLayout ivVipbg;
        TextView tvNameMonth;
        TextView tvVipPriceMonth;

        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rlItem);
            rlRight = itemView.findViewById(R.id.rlRight);
            ivHot = itemView.findViewById(R.id.ivHot);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvVipName = itemView.findViewById(R.id.tvVipName);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            ivVipbg = itemView.findViewById(R.id.ivVipbg);
            tvNameMonth = itemView.findViewById(R.id.tvNameMonth);
            tvVipPriceMonth = itemView.findViewById(R.id.tvVipPriceMonth);
            // The listener is attached once per holder, so the position and entry are looked up
            // through getLayoutPosition on each tap rather than fixed at bind time.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(), packageBeanList.get(getLayoutPosition()));
                    }
                }
            });

        }
    }

    /**
     * Receives the tapped view, its layout position and the package entry at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, UserMemberOpenEntity.DataBean.MembershipPackageBean value);
    }


}
