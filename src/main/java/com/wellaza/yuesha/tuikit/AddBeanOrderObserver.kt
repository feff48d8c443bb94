package com.wellaza.yuesha.tuikit

import android.content.Context
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：添加充值订单，成功后发起支付
 */
class AddBeanOrderObserver(private val activity: MyChatActivity, private val context: Context) : BaseObserver<String>(context, true) {
    override fun onSuccess(result: String?, succeedMessage: String?) {
        if (result != null) {
            activity.orderNumber = result
            activity.openMemberPay(context, "order_number", result, "pay_type", activity.payType)
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
