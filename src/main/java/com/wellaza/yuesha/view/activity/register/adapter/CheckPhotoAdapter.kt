/*
 * Binds a draggable list of UploadPicturesBean photos: each row shows the item's avatar_img
 * through GlideUtil and routes two taps, on the close area and on the image, to listeners that
 * receive the bound item. The listeners live in two fields set through the setter methods. The
 * click lambdas read those fields at tap time, so a listener set after rows are bound still takes
 * effect, and a tap does nothing while its listener is null.
 */
package com.wellaza.yuesha.view.activity.register.adapter

import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.rayhahah.rbase.utils.useful.GlideUtil

class CheckPhotoAdapter(mdatas: MutableList<UploadPicturesBean>?) : BaseItemDraggableAdapter<UploadPicturesBean, BaseViewHolder>(R.layout.item_check_photo, mdatas) {
    private var onClosePhotoClick: OnClosePhotoClick? = null
    private var onShowBigpicPhotoClick: OnshowBigpicPhotoClick? = null


    /**
     * With a null helper both views are null, so nothing is loaded and no click handler is
     * attached.
     */
    override fun convert(helper: BaseViewHolder?, item: UploadPicturesBean?) {
        val ivPhoto = helper?.getView<ImageView>(R.id.ivPhoto)
        val rlClose = helper?.getView<RelativeLayout>(R.id.rlClose)

        GlideUtil.load(mContext, item?.avatar_img, ivPhoto)

        rlClose?.setOnClickListener { v -> onClosePhotoClick?.OnClosePhotoClick(item) }

        ivPhoto?.setOnClickListener { v -> onShowBigpicPhotoClick?.OnshowBigpicPhotoClick(item) }


    }


    interface OnClosePhotoClick {
        fun OnClosePhotoClick(item: UploadPicturesBean?)

    }

    interface OnshowBigpicPhotoClick {
        fun OnshowBigpicPhotoClick(item: UploadPicturesBean?)

    }

    fun OnClosePhotoClick(onClosePhotoClick: OnClosePhotoClick?) {
        this.onClosePhotoClick = onClosePhotoClick
    }

    fun OnshowBigpicPhotoClick(onShowBigpicPhotoClick: OnshowBigpicPhotoClick?) {
        this.onShowBigpicPhotoClick = onShowBigpicPhotoClick
    }

}
