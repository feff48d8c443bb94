/*
 * Binds a user's album entries to a draggable list of photo tiles and loads each entry's
 * avatar_img with Glide. The close area and the image on each tile forward their clicks, with the
 * tile's item, to two listeners. These listeners are registered through the OnClosePhotoClick and
 * OnshowBigpicPhotoClick setter methods, and while none is set a tap does nothing. The
 * showColoseView flag decides for all tiles together whether the close area appears.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity
import com.rayhahah.rbase.utils.useful.GlideUtil

/**
 * 查看用户相册适配器
 */
class CheckUserPhotoAdapter(data: MutableList<UserDetailsEntity.DataBean.AvatarImgBean>) : BaseItemDraggableAdapter<UserDetailsEntity.DataBean.AvatarImgBean, BaseViewHolder>(R.layout.item_check_userphoto, data) {

    // 控制关闭图标是否隐藏
    var showColoseView: Boolean = false

    // 暴露是否显示关闭的方法
    fun setCloseView(tag: Boolean) {

        // This only sets the flag; tiles already on screen keep their old close state until they
        // are bound again.
        showColoseView = tag
    }

    override fun convert(helper: BaseViewHolder?, item: UserDetailsEntity.DataBean.AvatarImgBean?) {

        val ivPhoto = helper?.getView<ImageView>(R.id.ivPhoto)
        val rlClose = helper?.getView<RelativeLayout>(R.id.rlClose)

        // A true flag hides the close area with GONE, so it takes no space; false shows it.
        if (showColoseView) {
            rlClose?.visibility = View.GONE
        } else {
            rlClose?.visibility = View.VISIBLE
        }

        //加载Glide
        GlideUtil.load(mContext, item?.avatar_img, ivPhoto)

        // The listener field is read at tap time rather than at bind time, so a listener
        // registered after binding still receives the tap.
        rlClose?.setOnClickListener {
            onClosePhotoClick?.OnClosePhotoClick(item)
        }

        //查看大图
        ivPhoto?.setOnClickListener {
            onShowBigpicPhotoClick?.OnshowBigpicPhotoClick(item)
        }
    }

    //item中去掉Photo
    interface OnClosePhotoClick {
        fun OnClosePhotoClick(item: UserDetailsEntity.DataBean.AvatarImgBean?)
    }

    fun OnClosePhotoClick(onClosePhotoClick: OnClosePhotoClick) {
        this.onClosePhotoClick = onClosePhotoClick
    }

    /**
     * Null until the setter runs, and the ?. call in convert turns a close tap into a no-op until
     * then.
     */
    private var onClosePhotoClick: OnClosePhotoClick? = null

    //查看大图
    interface OnshowBigpicPhotoClick {
        fun OnshowBigpicPhotoClick(item: UserDetailsEntity.DataBean.AvatarImgBean?)
    }

    fun OnshowBigpicPhotoClick(onShowBigpicPhotoClick: OnshowBigpicPhotoClick) {
        this.onShowBigpicPhotoClick = onShowBigpicPhotoClick
    }

    private var onShowBigpicPhotoClick: OnshowBigpicPhotoClick? = null
}
