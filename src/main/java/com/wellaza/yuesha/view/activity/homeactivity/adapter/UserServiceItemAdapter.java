/*
 * Fills user_service_item rows from a user's AppointmentTypeBean entries, loading the service
 * picture with GlideUtil and setting the name, price and order-count text.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class UserServiceItemAdapter extends BaseQuickAdapter<UserDetailsEntity.DataBean.AppointmentTypeBean, BaseViewHolder> {

    public UserServiceItemAdapter() {
        super(R.layout.user_service_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.DataBean.AppointmentTypeBean item) {
        GlideUtil.load(mContext,item.getAppointment_img(),(ImageView) helper.getView(R.id.service_pic));
        helper.setText(R.id.service_name,item.getAppointment_type());
        // The price reads as yuan sign, fee, slash, company, so a fee of 80 with company value X
        // shows as ￥80/X.
        helper.setText(R.id.service_price,"￥"+item.getAppointment_fee()+"/"+item.getCompany());
        helper.setText(R.id.service_number,"接单量："+item.getOrder_quantity());
    }
}
