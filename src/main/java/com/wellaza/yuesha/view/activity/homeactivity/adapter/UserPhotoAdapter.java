/*
 * Shows a user's avatar images as a list: for each AvatarImgBean it inflates user_photo_list_item
 * and loads the image address into user_self_picture through GlideUtil, using the context
 * BaseQuickAdapter provides.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.rayhahah.rbase.utils.useful.GlideUtil;

public class UserPhotoAdapter extends BaseQuickAdapter<UserDetailsEntity.DataBean.AvatarImgBean, BaseViewHolder> {

    public UserPhotoAdapter() {
        super(R.layout.user_photo_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsEntity.DataBean.AvatarImgBean item) {
        GlideUtil.load(mContext,item.getAvatar_img(),(ImageView) helper.getView(R.id.user_self_picture));
    }
}
