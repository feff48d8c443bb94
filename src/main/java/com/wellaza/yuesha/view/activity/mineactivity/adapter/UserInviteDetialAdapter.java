/*
 * Binds wallet ledger entries to item_wallet_detial rows. Each row shows a circular avatar, the
 * formatted update time, a title, an amount prefixed by amount_type and a status text, all chosen
 * by the entry's type from 1 to 7. Types 1 and 4 to 7 share one amount color, and types 2 and 3
 * share another. Only type 2 can show a status.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.InvitationDetailListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

public class UserInviteDetialAdapter extends BaseQuickAdapter<InvitationDetailListEntity.DataBean, BaseViewHolder> {
    public UserInviteDetialAdapter() {
        super(R.layout.item_wallet_detial);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationDetailListEntity.DataBean item) {
        ImageView money_img = helper.getView(R.id.money_img);
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform())
                .into(money_img);

        // update_time is turned into a String by concatenation before formatting.
        helper.setText(R.id.money_time, DateTimeUitl.getStrMoneyTime("" + item.getUpdate_time()));
        // Each handled type sets all four of title, amount, amount color and status, because rows
        // are reused. A type outside 1 to 7 sets none of them.
        if (item.getType() == 1) {
            // Type 1 appends a fixed suffix to the entry's title.
            helper.setText(R.id.money_title, item.getTitle() + "-收入");
            // The amount is amount_type followed by price; for example, "-" and 5 would display as
            // -5.
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FF222222"));
            helper.setText(R.id.money_now_type, "");
        } else if (item.getType() == 2) {
            // Types 2 and 3 use fixed titles rather than the entry's title or nickname.
            helper.setText(R.id.money_title, "余额提现");
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FFFF1F1F"));
            // Status 3 and status 4 each show their own text; any other status leaves the field
            // blank.
            if (item.getStatus() == 3) {
                helper.setText(R.id.money_now_type, "处理中");
            } else if (item.getStatus() == 4) {
                helper.setText(R.id.money_now_type, "到账成功");
            } else {
                helper.setText(R.id.money_now_type, "");
            }
        } else if (item.getType() == 3) {
            helper.setText(R.id.money_title, "提现服务费");
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FFFF1F1F"));
            helper.setText(R.id.money_now_type, "");
        } else if (item.getType() == 4) {
            // Types 4 to 7 all bind the same way: the nickname, a dash, then the title, with the
            // amount in the first color and no status.
            helper.setText(R.id.money_title, item.getNickname() + "-" + item.getTitle());
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FF222222"));
            helper.setText(R.id.money_now_type, "");
        }else if (item.getType() == 5) {
            helper.setText(R.id.money_title, item.getNickname() + "-" + item.getTitle());
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FF222222"));
            helper.setText(R.id.money_now_type, "");
        }
        else if (item.getType() == 6) {
            helper.setText(R.id.money_title, item.getNickname() + "-" + item.getTitle());
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FF222222"));
            helper.setText(R.id.money_now_type, "");
        }
        else if (item.getType() == 7) {
            helper.setText(R.id.money_title, item.getNickname() + "-" + item.getTitle());
            helper.setText(R.id.money_price, item.getAmount_type() + item.getPrice());
            helper.setTextColor(R.id.money_price, Color.parseColor("#FF222222"));
            helper.setText(R.id.money_now_type, "");
        }


    }
}
