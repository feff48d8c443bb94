/*
 * Fills each item_member_icon row from a membership privilege entry. The banner image is loaded
 * into the icon view through GlideUtil, and the privilege name and introduction go into the title
 * and message text views. All data comes from the list that BaseQuickAdapter holds; this class
 * keeps no state of its own.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class MemberIconAdapter extends BaseQuickAdapter<UserMemberOpenEntity.DataBean.MembershipPrivilegesBean, BaseViewHolder> {
    public MemberIconAdapter() {
        super(R.layout.item_member_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberOpenEntity.DataBean.MembershipPrivilegesBean item) {

        GlideUtil.load(mContext, item.getBanner(), (ImageView) helper.getView(R.id.icon_image));
        helper.setText(R.id.privilege_title, item.getVip_bership_privileges_name());
        helper.setText(R.id.privilege_message, item.getVip_bership_privileges_introduction());


    }
}
