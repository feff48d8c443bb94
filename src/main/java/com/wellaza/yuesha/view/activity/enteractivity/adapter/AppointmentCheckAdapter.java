/*
 * Binds appointment types into selectable cards. is_check set to 1 draws the selected icon and
 * border, and any other value draws the unselected ones. Taps on the rlCheck area reach callers
 * through BaseQuickAdapter's child-click mechanism.
 */
package com.wellaza.yuesha.view.activity.enteractivity.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.enteractivity.bean.AppointmentTypeEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class AppointmentCheckAdapter extends BaseQuickAdapter<AppointmentTypeEntity.DataBean, BaseViewHolder> {

    /**
     * Both fields are reassigned on every convert call, so they hold the most recently bound row's
     * views, not any particular position.
     */
    public ImageView radio_check;
    public RelativeLayout rlCheck;
    private OnItemClickListenerCheck mOnItemClickListenerCheck;

    public AppointmentCheckAdapter() {
        super(R.layout.item_service_type_check);

    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentTypeEntity.DataBean item) {
        radio_check = helper.getView(R.id.radio_check);
        rlCheck = helper.getView(R.id.rlCheck);
        RelativeLayout service_select_layout = helper.getView(R.id.service_select_layout);
        // Makes rlCheck report through the adapter's child-click listener.
        helper.addOnClickListener(R.id.rlCheck);
        // Both branches set both backgrounds, so a recycled row never keeps another item's
        // selected look.
        if (item.getIs_check() == 1) {
            radio_check.setBackground(mContext.getResources().getDrawable(R.drawable.selected_service));
            service_select_layout.setBackground(mContext.getResources().getDrawable(R.drawable.select_service_style));
        } else {
            radio_check.setBackground(mContext.getResources().getDrawable(R.drawable.add_service));
            service_select_layout.setBackground(mContext.getResources().getDrawable(R.drawable.dialog_user_detail_style));
        }
        helper.setText(R.id.service_type, item.getAppointment_type());
        helper.setText(R.id.service_content, item.getDating_profile());
        GlideUtil.load(mContext,item.getAppointmentf_img(),(ImageView) helper.getView(R.id.service_pic));


    }


    public void setOnItemClickListenerCheck(OnItemClickListenerCheck listener) {
        this.mOnItemClickListenerCheck = listener;
    }

    public interface OnItemClickListenerCheck {
        void onItemClickCheck(int position, AppointmentTypeEntity.DataBean data);
    }

}
