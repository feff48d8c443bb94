/*
 * Shows uploaded pictures as draggable tiles and loads each item's avatar_img through Glide. Taps
 * on a tile's close area and on its image are passed, with that tile's item, to listeners. The
 * listeners are set through the OnClosePhotoClick and OnshowBigpicPhotoClick methods. While no
 * listener is set, a tap does nothing. The visibility of the close area is left as the item layout
 * defines it.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter

import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.rayhahah.rbase.utils.useful.GlideUtil

class PhotoAdapter(data: MutableList<UploadPicturesBean>) : BaseItemDraggableAdapter<UploadPicturesBean, BaseViewHolder>(R.layout.item_photo, data) {

    override fun convert(helper: BaseViewHolder?, item: UploadPicturesBean?) {

        val ivPhoto = helper?.getView<ImageView>(R.id.ivPhoto)
        val rlClose = helper?.getView<RelativeLayout>(R.id.rlClose)

        //加载Glide
        GlideUtil.load(mContext, item?.avatar_img, ivPhoto)

        // Removing the item is up to the listener; the adapter changes no data when the close area
        // is tapped.
        rlClose?.setOnClickListener {
            onClosePhotoClick?.OnClosePhotoClick(item)
        }

        //查看大图
        ivPhoto?.setOnClickListener {
            // Each bind replaces the image's click handler, so a recycled view always reports the
            // item it currently shows.
            onShowBigpicPhotoClick?.OnshowBigpicPhotoClick(item)
        }
    }

    //item中去掉Photo
    interface OnClosePhotoClick {
        fun OnClosePhotoClick(item: UploadPicturesBean?)
    }

    fun OnClosePhotoClick(onClosePhotoClick: OnClosePhotoClick) {
        this.onClosePhotoClick = onClosePhotoClick
    }

    /**
     * Null until OnClosePhotoClick is called, so close taps are ignored until a listener is
     * registered.
     */
    private var onClosePhotoClick: OnClosePhotoClick? = null

    //查看大图
    interface OnshowBigpicPhotoClick {
        fun OnshowBigpicPhotoClick(item: UploadPicturesBean?)
    }

    fun OnshowBigpicPhotoClick(onShowBigpicPhotoClick: OnshowBigpicPhotoClick) {
        this.onShowBigpicPhotoClick = onShowBigpicPhotoClick
    }

    private var onShowBigpicPhotoClick: OnshowBigpicPhotoClick? = null
}
