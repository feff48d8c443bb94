/*
 * Binds followers to item_fans rows, showing a circular avatar, the nickname, a distance label and
 * a follow button on record_time. The button's background, text and text color change depending on
 * whether the follow is already mutual. The distance comes from the item's coordinates and the
 * longitude and latitude saved in SPManager. Taps on record_time are registered as child clicks
 * for the hosting screen to handle.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAttentionFansListEntity;
import com.rayhahah.rbase.utils.useful.SPManager;

public class UserFansAdapter extends BaseQuickAdapter<UserAttentionFansListEntity.DataBean, BaseViewHolder> {
    public UserFansAdapter() {
        super(R.layout.item_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAttentionFansListEntity.DataBean item) {
        ImageView user_image = (ImageView) helper.getView(R.id.user_image);
        TextView user_invite_time = (TextView) helper.getView(R.id.record_time);
        // Rows are recycled, so both branches set visibility; a null avatar hides the image view.
        if (item.getAvatar() != null) {
            user_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        } else {
            user_image.setVisibility(View.GONE);
        }
        // The follow button (record_time) is shown only when there is a nickname.
        if (item.getNickname() != null) {
            user_invite_time.setVisibility(View.VISIBLE);
            helper.setText(R.id.recorder_name, item.getNickname());
        } else {
            user_invite_time.setVisibility(View.GONE);
            helper.setText(R.id.recorder_name, "");
        }
        // This registers record_time with BaseQuickAdapter, so taps on it reach the adapter's
        // child-click listener instead of the row click.
        helper.addOnClickListener(R.id.record_time);
        // An is_follower of 0 gets the follow-back styling with white text; any other value gets
        // the mutual-follow label in gray on the other background. Both branches set the
        // background, text and color because rows are reused.
        if (item.getIs_follower() == 0) {
            helper.setBackgroundRes(R.id.record_time, R.drawable.change_sex_sure_bg);
            helper.setText(R.id.record_time, "互关");
            helper.setTextColor(R.id.record_time, Color.parseColor("#FFFFFFFF"));
        } else {
            helper.setBackgroundRes(R.id.record_time, R.drawable.user_service_item_style);
            helper.setTextColor(R.id.record_time, Color.parseColor("#FFA5A5A5"));
            helper.setText(R.id.record_time, "互相关注");
        }

        // The label is cleared first, so a recycled row shows nothing when coordinates are missing
        // on either side.
        helper.setText(R.id.record_address, "");
        if (item.getLongitude() != null && item.getLatitude() != null) {
            // If either saved coordinate is empty, the calculation is skipped. Non-numeric
            // coordinate text would make Double.parseDouble throw NumberFormatException.
            if (SPManager.get().getStringValue("longitude").equals("") || SPManager.get().getStringValue("latitude").equals("")) {
            } else {
                double s = Distance.getDistance(Double.parseDouble(item.getLongitude()), Double.parseDouble(item.getLatitude()),
                        Double.parseDouble(SPManager.get().getStringValue("longitude")), Double.parseDouble(SPManager.get().getStringValue("latitude")));
                // Below 1000 the value is cut to whole metres, so 420.8 shows 420m以内; otherwise it
                // is divided by 1000, so 2345 shows 2.35km以内.
                if (s < 1000) {
                    helper.setText(R.id.record_address, (int) s + "m以内");
                } else {
                    helper.setText(R.id.record_address, String.format("%.2f", s / 1000) + "km以内");
                }
            }
        }


    }
}
