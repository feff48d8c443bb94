/*
 * Binds invited users to item_invite_user rows, showing a circular avatar, the nickname with a sex
 * icon drawn to its right, and the registration date after a fixed label. BaseQuickAdapter reuses
 * rows, so each branch resets whatever the other branch sets.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserInviteListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

public class UserInviteAdapter extends BaseQuickAdapter<UserInviteListEntity.DataBean, BaseViewHolder> {
    public UserInviteAdapter() {
        super(R.layout.item_invite_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInviteListEntity.DataBean item) {
        ImageView user_image = (ImageView) helper.getView(R.id.user_image);
        if (item.getAvatar() != null) {
            Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        } else {
            // Any Glide load still aimed at this recycled view is cancelled before the image is
            // cleared, so a late load for an earlier item cannot fill it.
            Glide.with(mContext).clear(user_image);
            user_image.setImageDrawable(null);
        }
        TextView userNameTv = (TextView) helper.getView(R.id.recorder_name);
        if (item.getNickname() != null) {
            // A sex of "1" picks the man icon and any other value picks the lady icon. getSex must
            // not be null when a nickname is present, or equals throws.
            if (item.getSex().equals("1")) {
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.invite_sex_man_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size here; without this the icon would have zero size.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                userNameTv.setCompoundDrawables(null, null, nav_up, null);
            } else {
                Drawable nav_up = mContext.getResources().getDrawable(R.drawable.invite_sex_lady_icon);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                userNameTv.setCompoundDrawables(null, null, nav_up, null);
            }
            helper.setText(R.id.recorder_name, item.getNickname());
        } else {
            // This removes the sex icon so a reused row does not keep the previous item's icon.
            userNameTv.setCompoundDrawables(null, null, null, null);
            helper.setText(R.id.recorder_name, "");
        }

        // regdate is turned into a String by concatenation before DateTimeUitl formats it into a
        // date after the fixed label.
        helper.setText(R.id.user_invite_time, "注册时间：" + DateTimeUitl.getStrYear("" + item.getRegdate()));


    }
}
