/*
 * Binds VIP plan rows with logo, name, prices, hot badge and discount tag. Tapping a plan checks
 * it and clears the other plans' flags, then stores it in the shared AtomicReference. It then
 * refills the banner with one page per benefit and updates the benefit count label before
 * rebinding the list.
 */
package com.wellaza.yuesha.utils

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.blankj.utilcode.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.GetVipAndBenefitBean
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowVipDialogAdapterClosure(
    private val ctx: Context,
    private val dataList: List<GetVipAndBenefitBean>?,
    private val views: MutableList<View>,
    private val banner: BGABanner,
    private val tvNumber: TextView,
    private val memberData: AtomicReference<GetVipAndBenefitBean?>
) : BaseQuickAdapter<GetVipAndBenefitBean, BaseViewHolder>(R.layout.item_member_type, dataList) {
    override fun convert(helper: BaseViewHolder, item: GetVipAndBenefitBean?) {
        val rlItem = helper.getView<RelativeLayout>(R.id.rlItem)
        val rlRight = helper.getView<RelativeLayout>(R.id.rlRight)
        val ivHot = helper.getView<ImageView>(R.id.ivHot)
        val ivLogo = helper.getView<ImageView>(R.id.ivLogo)
        val tvDiscount = helper.getView<TextView>(R.id.tvDiscount)
        val tvVipName = helper.getView<TextView>(R.id.tvVipName)
        val tvVipPrice = helper.getView<TextView>(R.id.tvVipPrice)
        val ivVipbg = helper.getView<FrameLayout>(R.id.ivVipbg)
        val tvNameMonth = helper.getView<TextView>(R.id.tvNameMonth)
        val tvVipPriceMonth = helper.getView<TextView>(R.id.tvVipPriceMonth)
        if (item?.isCheck == true) {
            rlItem?.setBackgroundResource(R.drawable.vip_style_n)
        } else {
            rlItem?.setBackgroundResource(R.drawable.open_no_member_style)
        }
        // Any is_hot other than 0, including a null item, shows the hot badge.
        if (item?.is_hot == 0) {
            ivHot.visibility = View.GONE
        } else {
            ivHot.visibility = View.VISIBLE
        }
        // A non-empty discount shows the tag; for example, discount "8.5" reads 限时8.5折.
        if (!StringUtils.isEmpty(item?.discount)) {
            rlRight.visibility = View.VISIBLE
            tvDiscount.text = "限时${item?.discount}折"
        } else {
            rlRight.visibility = View.GONE
        }
        // Plan id 1 gets the extra background frame and, in the click handler below, cannot be
        // selected.
        if (item?.id == 1) {
            ivVipbg.visibility = View.VISIBLE
        } else {
            ivVipbg.visibility = View.GONE
        }
        GlideUtil.load(ctx, item?.logo, ivLogo)
        tvVipName.text = item?.vip_name
        // A null name_month or item shows the literal text "null".
        tvNameMonth.text = item?.name_month.toString()
        tvVipPrice.text = "${item?.vip_price}元"
        tvVipPriceMonth.text = "${item?.vip_price_month}元/月"
        rlItem?.setOnClickListener {
            // Tapping plan id 1 only shows a toast; the selection, banner, count and memberData
            // stay as they were.
            if (item?.id == 1) {
                ToastUtils.showShortSafe("需钻石及以上会员特权")
                return@setOnClickListener
            }
            // memberData receives the plan whose id matches the tapped one, and each plan's
            // isCheck is reset by id comparison.
            dataList?.forEach {
                if(item?.id == it.id){
                    memberData.set(item)
                }
                it.isCheck = item?.id == it.id
            }
            // views is cleared and rebuilt so the banner shows exactly the tapped plan's benefits,
            // one page each.
            views.clear()
            item?.benefits?.forEach {
                views.add(
                    DialogUtils.getPageView(
                        ctx,
                        it
                    )
                )
            }
            banner.setData(views)
            // With null benefits this label reads "null项特权".
            tvNumber.text = "${item?.benefits?.size}项特权"
            notifyDataSetChanged()
        }
    }
}
