/*
 * Shows the picked photos in a draggable adapter, loading each item's avatar_img into ivPhoto.
 * Each row has two taps: rlClose goes to OnClosePhotoClick and the photo goes to
 * OnshowBigpicPhotoClick, and each passes that row's item. The adapter neither removes items nor
 * opens a viewer itself; the registered callbacks must do that.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.rayhahah.rbase.utils.useful.GlideUtil

class CheckPhotoPostAdapter(data: MutableList<UploadPicturesBean>?)
    : BaseItemDraggableAdapter<UploadPicturesBean, BaseViewHolder>(R.layout.item_check_photo_post,data) {


    /**
     * Null until registered; while null, taps on rlClose are ignored.
     */
    private var onClosePhotoClick :OnClosePhotoClick? = null
    fun OnClosePhotoClick(onClosePhotoClick: OnClosePhotoClick?){
        this.onClosePhotoClick = onClosePhotoClick
    }
    interface OnClosePhotoClick{
        fun OnClosePhotoClick(item:UploadPicturesBean?)
    }

    /**
     * Null until registered; while null, taps on the photo are ignored.
     */
    private var onShowBigpicPhotoClick :OnshowBigpicPhotoClick? = null
    fun OnshowBigpicPhotoClick(onShowBigpicPhotoClick: OnshowBigpicPhotoClick?){
        this.onShowBigpicPhotoClick = onShowBigpicPhotoClick
    }
    interface OnshowBigpicPhotoClick{
        fun OnshowBigpicPhotoClick(item:UploadPicturesBean?)
    }
    
    override fun convert(helper: BaseViewHolder?, item: UploadPicturesBean?) {
        val ivPhoto = helper?.getView<ImageView>(R.id.ivPhoto)
        val rlClose = helper?.getView<FrameLayout>(R.id.rlClose)
        GlideUtil.load(mContext,item?.avatar_img,ivPhoto)

        // The item is captured at bind time, but the listener field is read at tap time, so a
        // callback set after binding still fires.
        rlClose?.setOnClickListener { 
            onClosePhotoClick?.OnClosePhotoClick(item)
        }
        ivPhoto?.setOnClickListener {
            onShowBigpicPhotoClick?.OnshowBigpicPhotoClick(item)
        }
    }
}
