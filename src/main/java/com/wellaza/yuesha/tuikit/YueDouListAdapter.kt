package com.wellaza.yuesha.tuikit

import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BeansListsBean

/**
 * description ：牛豆列表适配器
 */
class YueDouListAdapter(private val result: List<BeansListsBean>, private val openBut: TextView, private val activity: MyChatActivity) : BaseQuickAdapter<BeansListsBean, BaseViewHolder>(R.layout.item_beans, result) {
    override fun convert(helper: BaseViewHolder?, item: BeansListsBean?) {
        helper?.apply {
            val button = openBut
            val tvAmount = helper.getView<RelativeLayout>(R.id.rlItem)
            if (item != null && item.isCheck) {
                tvAmount.setBackgroundResource(R.drawable.radius_12_ffecf6_bg)
            } else {
                tvAmount.setBackgroundResource(R.drawable.radius_12_f4f5f6_bg)
            }
            helper.setText(R.id.tvAmount, item?.amount.toString())
            helper.setText(R.id.item_price, "¥" + item?.price)
            tvAmount.setOnClickListener {
                for (datum in result) {
                    if (datum.ios_id == item?.ios_id)
                        activity.beansBean = datum
                    datum.isCheck = datum.ios_id == item?.ios_id
                }
                notifyDataSetChanged()
                var price: String? = null
                if (item != null) {
                    // integer part of the price; prices without a decimal point are kept whole
                    price = if (item.price != null) item.price!!.substringBefore(".") else null
                }
                button.text = "立即充值${price}元"
            }
        }
    }

}
