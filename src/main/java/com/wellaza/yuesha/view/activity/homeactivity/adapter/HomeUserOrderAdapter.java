/*
 * Binds each of the user's own orders to a row of item_user_order_list. The shared fields are
 * filled first. Then an ordered if-else chain over status, confirm and comment_status picks the
 * status label and which of four action views is visible: info_pay, delete_text, comments_text or
 * adgin_comments_text. Those four and user_layout are registered as child clicks, which the host
 * handles by view id. The initial text of info_pay is kept in a view tag, so the unpaid state can
 * restore it after a recycled row has shown another label there.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class HomeUserOrderAdapter extends BaseQuickAdapter<UserOrderListEntity.DataBean, BaseViewHolder> {


    public HomeUserOrderAdapter() {
        super(R.layout.item_user_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOrderListEntity.DataBean item) {
        GlideUtil.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.recommend_user_picture));
        helper.setText(R.id.recommend_user_name, item.getNickname());
        helper.setText(R.id.service_time_long, item.getAppointment_duration() + "小时");
        helper.setText(R.id.service_type, item.getAppointment_type());
        // Both prices are shown as raw strings with no parsing, so "120" stays "120".
        helper.setText(R.id.order_price, "￥" + item.getPrice() + "");
        helper.setText(R.id.roadside_price, "含路费￥" + item.getDistance_price());
        helper.setText(R.id.service_time, DateTimeUitl.toTimeFullString(item.getAppointment_start_time()));
        GlideUtil.load(mContext, item.getAppointment_img(), (ImageView) helper.getView(R.id.service_image));
        helper.addOnClickListener(R.id.delete_text);
        helper.addOnClickListener(R.id.info_pay);
        helper.addOnClickListener(R.id.user_layout);
        helper.addOnClickListener(R.id.comments_text);
        helper.addOnClickListener(R.id.adgin_comments_text);
        // The first time this TextView is bound, its text still comes from the layout, and that
        // text is stored as a tag keyed by its own id. Later binds skip the store, so the tag
        // keeps the layout text even after branches such as status 8 have overwritten the visible
        // text with 约会完成.
        TextView infoPay = helper.getView(R.id.info_pay);
        if (infoPay.getTag(R.id.info_pay) == null) {
            infoPay.setTag(R.id.info_pay, infoPay.getText());
        }
        // Branches are tested top to bottom, and the first match wins. Status 0 ignores confirm.
        // Statuses 1–10 match here only when confirm is 0. Rows with confirm 9 fall through to the
        // comment-based branches further down.
        if (item.getStatus() == 0) {//待付款

            helper.setText(R.id.order_type, "待付款");
            // This restores the layout text saved in the tag, because a recycled row may still
            // carry 约会完成 from an earlier item.
            helper.setText(R.id.info_pay, (CharSequence) infoPay.getTag(R.id.info_pay));
            helper.setText(R.id.delete_text, "取消约会");
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
        } else if (item.getStatus() == 1 && item.getConfirm() == 0) {//已付款

            helper.setText(R.id.order_type, "已付款");
            helper.setText(R.id.delete_text, "取消约会");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
        } else if (item.getStatus() == 2 && item.getConfirm() == 0) {//已取消
            helper.setText(R.id.order_type, "已取消");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 3 && item.getConfirm() == 0) {//已取消
            helper.setText(R.id.order_type, "已取消");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 4 && item.getConfirm() == 0) {//已接受

            helper.setText(R.id.order_type, "已接受");
            helper.setText(R.id.delete_text, "取消约会");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
        } else if (item.getStatus() == 5 && item.getConfirm() == 0) {//已出发
            helper.setText(R.id.order_type, "已出发");
            helper.setText(R.id.delete_text, "取消约会");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 6 && item.getConfirm() == 0) {//已到达
            helper.setText(R.id.order_type, "已到达");
            helper.getView(R.id.delete_text).setVisibility(View.GONE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 7 && item.getConfirm() == 0) {//约会中
            helper.setText(R.id.order_type, "约会中");
            helper.getView(R.id.delete_text).setVisibility(View.GONE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);


        } else if (item.getStatus() == 8 && item.getConfirm() == 0) {//服务结束
            helper.setText(R.id.order_type, "服务结束");
            helper.setText(R.id.info_pay, "约会完成");
            helper.getView(R.id.delete_text).setVisibility(View.GONE);
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 9 && item.getConfirm() == 0) {//已完成
            helper.setText(R.id.order_type, "服务结束");
            helper.setText(R.id.info_pay, "约会完成");
            helper.getView(R.id.delete_text).setVisibility(View.GONE);
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 10 && item.getConfirm() == 0) {//已取消
            helper.setText(R.id.order_type, "已取消");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);

        } else if (item.getConfirm() == 9 && item.getComment_status() == 0) {//完成待评价
            helper.setText(R.id.order_type, "已完成");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.comments_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
        } else if (item.getConfirm() == 9 && item.getComment_status() == 1) {//追评待评价
            helper.setText(R.id.order_type, "已完成");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.adgin_comments_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
        } else if (item.getStatus() == 8 && item.getConfirm() == 9) {
            helper.setText(R.id.order_type, "已完成");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
        } else if (item.getStatus() == 9 && item.getConfirm() == 9) {
            helper.setText(R.id.order_type, "已完成");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
        } else if (item.getComment_status() == 2) {//评价完成
            helper.setText(R.id.order_type, "已完成");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.adgin_comments_text).setVisibility(View.GONE);
            helper.getView(R.id.comments_text).setVisibility(View.GONE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
        }


    }


}
