/*
 * Binds gift rows with image, name and bean price. Tapping a row checks the tapped gift, clears
 * the flag on the others, and rebinds the whole list so every background is redrawn.
 */
package com.wellaza.yuesha.utils

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.GetGiftListBean
import com.rayhahah.rbase.utils.useful.GlideUtil

class DialogUtilsShowGiftDialogAdapterClosure(private val ctx: Context, private val dataList: List<GetGiftListBean.DataX>?) :
    BaseQuickAdapter<GetGiftListBean.DataX, BaseViewHolder>(R.layout.item_gift,dataList) {
    override fun convert(helper: BaseViewHolder?, item: GetGiftListBean.DataX?) {
        if (helper == null) return
        val ivGift = helper.getView<ImageView>(R.id.ivGift)
        val rlItem = helper.getView<RelativeLayout>(R.id.rlItem)
        GlideUtil.load(ctx, item?.gift_img, ivGift)
        // A checked gift gets the highlighted background and every other row gets the plain one.
        if (item?.isCheck == true) {
            rlItem.setBackgroundResource(R.drawable.radius_12_ff4a88_bg)
        } else {
            rlItem.setBackgroundResource(R.drawable.radius_12_d9d9d9_bg)
        }
        rlItem.setOnClickListener {
            // Comparing by id sets the tapped gift's flag and clears the rest; gifts sharing that
            // id would all end up checked.
            dataList?.forEach {
                it.isCheck = it.id == item?.id
            }
            notifyDataSetChanged()
        }
        helper.setText(R.id.tvGiftName, item?.gift_name)
        helper.setText(R.id.tvAboutBeans,"${item?.about_beans}约豆")
    }
}
