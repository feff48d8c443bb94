/*
 * Binds visitor records to item_attention_layout rows, showing the avatar, the nickname, how long
 * ago the visit was, and a toggle on record_time for hiding from or unhiding to that visitor. In
 * this adapter record_address holds the visit time rather than a distance. Taps on record_time are
 * registered as child clicks for the hosting screen.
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
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserVisitorListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

import java.util.Date;

public class UserFootAdapter extends BaseQuickAdapter<UserVisitorListEntity.DataBean, BaseViewHolder> {
    public UserFootAdapter() {
        super(R.layout.item_attention_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVisitorListEntity.DataBean item) {

        ImageView user_image = (ImageView) helper.getView(R.id.user_image);
        // Despite its name, this refers to record_address, which holds the elapsed-time text.
        TextView user_invite_time = (TextView) helper.getView(R.id.record_address);
        if (item.getAvatar() != null) {
            user_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform())
                    .into(user_image);
        } else {
            user_image.setVisibility(View.GONE);
        }
        // The background is set on every bind, and only the text and text color change with the
        // hide state.
        helper.setBackgroundRes(R.id.record_time, R.drawable.user_visitors_style);
        // An is_invisible of 0 offers the hide action; any other value offers the undo, and each
        // has its own text color.
        if (item.getIs_invisible() == 0) {
            helper.setText(R.id.record_time, "对Ta隐身");
            helper.setTextColor(R.id.record_time, Color.parseColor("#FFFF48AA"));
        } else {
            helper.setText(R.id.record_time, "解除隐身");
            helper.setTextColor(R.id.record_time, Color.parseColor("#FF43B2FF"));
        }


        // When there is no nickname, both the time text and the toggle button are hidden.
        if (item.getNickname() != null) {
            user_invite_time.setVisibility(View.VISIBLE);
            helper.setText(R.id.recorder_name, item.getNickname());
            helper.getView(R.id.record_time).setVisibility(View.VISIBLE);
        } else {
            user_invite_time.setVisibility(View.GONE);
            helper.setText(R.id.recorder_name, "");
            helper.getView(R.id.record_time).setVisibility(View.GONE);
        }
        if (item.getCreate_time() != 0) {
            // Dividing the current time by 1000 gives seconds since the epoch, which is passed
            // together with create_time. A create_time of 0 skips this call and leaves the text as
            // it was.
            helper.setText(R.id.record_address, DateTimeUitl.getDateDayPoor(new Date().getTime() / 1000, item.getCreate_time()));
        }

        helper.addOnClickListener(R.id.record_time);
    }
}
