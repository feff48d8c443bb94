/*
 * Binds each invitation-ranking entry into an item_ranke row with a circular avatar, a rank
 * marker, the phone number and the total reward. The rank marker comes only from the row's layout
 * position, so the list must already be in rank order when it reaches the adapter. The first three
 * rows show a medal image and every later row shows a number instead.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAddInviteEntity;

public class UserRevenueRankeAdapter extends BaseQuickAdapter<UserAddInviteEntity.ListBean, BaseViewHolder> {

    public UserRevenueRankeAdapter(){
        super(R.layout.item_ranke);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddInviteEntity.ListBean item) {
        ImageView imageView = helper.getView(R.id.user_image);
        ImageView rank_image = helper.getView(R.id.user_rank_image);
        TextView rank_number = helper.getView(R.id.user_rank_count);

        // A null avatar cancels any pending Glide load and empties the image, so a recycled row
        // does not keep the previous user's picture.
        if (item.getAvatar() != null){
            Glide.with(mContext).load(item.getAvatar()).circleCrop().into(imageView);
        } else {
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }
        // Each branch sets the visibility of both the medal image and the number, because a
        // recycled row may arrive from the opposite case.
        if (helper.getLayoutPosition() == 0){
            Glide.with(mContext).load(R.drawable.invite_first_icon).into(rank_image);
            rank_image.setVisibility(View.VISIBLE);
            rank_number.setVisibility(View.GONE);
        }else if (helper.getLayoutPosition() == 1){
            Glide.with(mContext).load(R.drawable.invite_second_icon).into(rank_image);
            rank_image.setVisibility(View.VISIBLE);
            rank_number.setVisibility(View.GONE);
        }else if (helper.getLayoutPosition() == 2){
            Glide.with(mContext).load(R.drawable.invite_third_icon).into(rank_image);
            rank_image.setVisibility(View.VISIBLE);
            rank_number.setVisibility(View.GONE);
        }else {
            // Positions 3 and beyond show the 1-based rank as text; for example, layout position 3
            // shows "4".
            rank_image.setVisibility(View.GONE);
            rank_number.setVisibility(View.VISIBLE);
            rank_number.setText((helper.getLayoutPosition()+1)+"");

        }


        if (item.getPhone() != null){
            helper.setText(R.id.user_phone,item.getPhone());
        }
        // The reward reads "共奖励" + amount + "元". A null phone or a null amount skips its setText
        // call.
        if (item.getInvitation_amount() != null){
            helper.setText(R.id.rank_number,"共奖励" + item.getInvitation_amount() + "元");
        }
    }

}
