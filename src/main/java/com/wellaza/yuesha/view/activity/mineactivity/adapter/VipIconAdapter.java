/*
 * Binds each VIP benefit into an item_member_icon row: its logo is loaded through GlideUtil into
 * icon_image, its name becomes the title and its content becomes the message text.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VipAndBenefitBean;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class VipIconAdapter extends BaseQuickAdapter<VipAndBenefitBean.Benefits, BaseViewHolder> {

    public VipIconAdapter(){
        super(R.layout.item_member_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipAndBenefitBean.Benefits item) {
        ImageView image = helper.getView(R.id.icon_image);

        GlideUtil.load(mContext,item.getLogo(),image);

        helper.setText(R.id.privilege_title,item.getName());
        helper.setText(R.id.privilege_message,item.getContent());

    }
}
