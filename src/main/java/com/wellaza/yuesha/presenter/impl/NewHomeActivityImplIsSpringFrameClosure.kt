/*
 * Decides whether the coupon popup appears. Success hands the SpringFrameBean, which may be null,
 * together with impl to DialogUtils.showCouponDialog. Code 201 and failure both close the popup
 * through mView.closeCouponTk.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.bean.SpringFrameBean
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.wbase.BaseObserver

class NewHomeActivityImplIsSpringFrameClosure( private val context: Context, private val impl: NewHomeActivityImpl)
    :BaseObserver<SpringFrameBean>(context,false) {
    override fun onSuccess(result: SpringFrameBean?, successMsg: String?) {
        DialogUtils.showCouponDialog(context, result, impl)
    }

    override fun onSuccess201(result: SpringFrameBean?, successMsg: String?) {
        impl.mView?.closeCouponTk()
    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {
        //关闭优惠券弹窗
        impl.mView?.closeCouponTk()
    }
}
