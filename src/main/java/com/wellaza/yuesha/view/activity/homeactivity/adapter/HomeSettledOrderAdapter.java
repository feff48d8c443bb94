/*
 * Binds each settled-order record to a row of item_settled_order_list for a BaseQuickAdapter list.
 * convert first fills the shared fields: avatar, name, duration, type, prices, start time and
 * income. It then uses the status code to pick the status label and which one of two action views,
 * info_pay or delete_text, is shown. Taps on delete_text, info_pay and user_layout are registered
 * as child clicks, so the hosting screen handles them through the adapter's child-click listener
 * and tells them apart by view id.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class HomeSettledOrderAdapter extends BaseQuickAdapter<SettledListEntity.DataBean, BaseViewHolder> {


    /**
     * Only the row layout is given here; the items are handed to the base adapter elsewhere.
     */
    public HomeSettledOrderAdapter() {
        super(R.layout.item_settled_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettledListEntity.DataBean item) {

        GlideUtil.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.recommend_user_picture));
        helper.setText(R.id.recommend_user_name, item.getNickname());

        helper.setText(R.id.service_time_long, item.getAppointment_duration() + "小时");
        helper.setText(R.id.service_type, item.getAppointment_type());
        // The price string is parsed to a float and turned back into text, so "120" shows as
        // "120.0". A non-numeric string throws NumberFormatException during binding.
        helper.setText(R.id.order_price, Float.parseFloat(item.getPrice()) + "");
        // The distance price is parsed the same way as the order price and shown after the "含路费￥"
        // prefix.
        helper.setText(R.id.roadside_price, "含路费￥" + Float.parseFloat(item.getDistance_price()));
        helper.setText(R.id.service_time, DateTimeUitl.toTimeFullString(item.getAppointment_start_time()));
        // The profit is shown as it arrives, without the float round-trip used for the two prices
        // above.
        helper.setText(R.id.profit_price, "本单收入：￥" + item.getProfit());

        GlideUtil.load(mContext, item.getAppointment_img(), (ImageView) helper.getView(R.id.service_image));
        // These registrations route taps on the three views to the base adapter's child-click
        // callback instead of the whole-row click.
        helper.addOnClickListener(R.id.delete_text);
        helper.addOnClickListener(R.id.info_pay);
        helper.addOnClickListener(R.id.user_layout);
        // Each status from 1 to 10 sets its own label. Statuses 2, 3, 9 and 10 show only
        // delete_text, labelled 删除. All other statuses in that range show only info_pay, with that
        // step's action text. Rows are recycled, so each branch sets the visibility of both views.
        // A status outside 1–10 matches no branch, and the reused row keeps the label and buttons
        // from its previous item.
        if (item.getStatus() == 1) {
            helper.setText(R.id.order_type, "已付款");
            helper.setText(R.id.info_pay, "接受邀约");
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 2) {
            helper.setText(R.id.order_type, "已取消");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);

        } else if (item.getStatus() == 3) {
            helper.setText(R.id.order_type, "已取消");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);

        } else if (item.getStatus() == 4) {
            helper.setText(R.id.order_type, "已接受");
            helper.setText(R.id.info_pay, "出发");
            helper.getView(R.id.delete_text).setVisibility(View.GONE);

            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);

        } else if (item.getStatus() == 5) {
            helper.setText(R.id.order_type, "已出发");
            helper.setText(R.id.info_pay, "到点签到");
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 6) {
            helper.setText(R.id.order_type, "已到达");
            helper.setText(R.id.info_pay, "联系客户");
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 7) {
            helper.setText(R.id.order_type, "约会中");
            helper.setText(R.id.info_pay, "联系客户");
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 8) {
            helper.setText(R.id.order_type, "服务结束");
            helper.setText(R.id.info_pay, "约会完成");
            helper.getView(R.id.info_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_text).setVisibility(View.GONE);

        } else if (item.getStatus() == 9) {
            helper.setText(R.id.order_type, "已完成");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.info_pay).setVisibility(View.GONE);

        } else if (item.getStatus() == 10) {
            helper.setText(R.id.order_type, "已取消");
            helper.setText(R.id.delete_text, "删除");
            helper.getView(R.id.info_pay).setVisibility(View.GONE);
            helper.getView(R.id.delete_text).setVisibility(View.VISIBLE);
        }


    }


}
