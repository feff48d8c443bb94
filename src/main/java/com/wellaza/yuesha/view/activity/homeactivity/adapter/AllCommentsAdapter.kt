/*
 * Fills one comment row: avatar, nickname, formatted creation time, text, a read-only star rating
 * and a nested three-column grid of the comment's photos. Tapping a photo opens the big-picture
 * viewer over all of that row's photos at the tapped spot, while tapping ivBao passes the row's
 * item to the OnItemivBao listener. One listener field serves every row, so calling OnItemivBao()
 * again replaces it for all rows.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.bean.PhotoEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.homeactivity.bean.AllUserCommentBean
import com.wellaza.yuesha.widget.RatingBar
import com.orhanobut.logger.Logger
import com.rayhahah.rbase.utils.base.DateTimeUitl
import com.rayhahah.rbase.utils.useful.GlideUtil

class AllCommentsAdapter(data: MutableList<AllUserCommentBean>?)
    : BaseQuickAdapter<AllUserCommentBean, BaseViewHolder>(R.layout.item_commets,data) {


    /**
     * Null until registered; while null, taps on ivBao do nothing.
     */
    private var onItemivBao : OnItemivBao? = null
    /**
     * 设置 ivBao 的点击回调
     */
    fun OnItemivBao(onItemivBao: OnItemivBao?){
        this.onItemivBao = onItemivBao
    }
    interface OnItemivBao{
        fun onItemivBao(item:AllUserCommentBean?)
    }
    override fun convert(helper: BaseViewHolder?, item: AllUserCommentBean?) {
        GlideUtil.load(mContext,item?.avatar,helper?.getView(R.id.ivAvatar))
        val bao = helper?.getView<ImageView>(R.id.ivBao)
        val photoList = helper?.getView<RecyclerView>(R.id.rvPotho)
        helper?.setText(R.id.tvName,item?.nickname)
        item?.create_time?.let {
            it.toLong()
            helper?.setText(R.id.tvCreateTime, DateTimeUitl.stampToTime(it))
        }

        helper?.setText(R.id.tvContent,item?.content)
        val rbStar = helper?.getView<RatingBar>(R.id.ratingbar)
        // Turned off so the stars only display the score and taps cannot change it.
        rbStar?.isClickable =false
        // When stars is null setStar is skipped, so a recycled row keeps the star count it showed
        // before.
        item?.stars?.toInt()?.let {
            rbStar?.setStar(it)

        }
        try{
            // Becomes null when comment_img is not a MutableList, so the grid then gets null data.
            val imgs = item?.comment_img as? MutableList<String>
            // A new inner adapter is built on every bind and replaces whatever adapter the
            // recycled RecyclerView held.
            val photoAdapter = object :BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_potho,imgs) {
                override fun convert(helper: BaseViewHolder?, item: String?) {
                    GlideUtil.load(mContext,item,helper?.getView(R.id.ivPhoto))
                }
            }
            photoList?.adapter = photoAdapter
            photoList?.layoutManager = GridLayoutManager(mContext ,3)

            // Positions line up with urlList indexes because both follow imgs in order; tapping
            // the third photo opens the viewer at position 2.
            photoAdapter.setOnItemClickListener { adapter, view, position ->
                val urlList = ArrayList<PhotoEntity>()
                imgs?.forEachIndexed { index, s ->
                    urlList.add(PhotoEntity(index, s))
                }
                LoginUtil.showBigpicList(mContext, urlList, position)
            }
        }catch (e:Exception){
            // Any failure while building the grid is only logged; the ivBao listener below is
            // still attached.
            Logger.e(e.message.toString())
        }
        bao?.setOnClickListener {
            onItemivBao?.onItemivBao(item)
        }
    }
}
