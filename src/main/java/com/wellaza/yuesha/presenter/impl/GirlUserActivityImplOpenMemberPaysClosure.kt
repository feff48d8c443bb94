/*
 * Handles an open-membership payment response by copying the server's payment fields into a
 * WxPayEntity DataBean and passing it, with the presenter's type, to the view's openPay; failures
 * are ignored.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.bean.OpenMemberPayBean
import com.wellaza.yuesha.presenter.contract.GirlUserActivityContract
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseObserver

class GirlUserActivityImplOpenMemberPaysClosure(private val impl: GirlUserActivityImpl, private val context: Context) :
    BaseObserver<OpenMemberPayBean>(context, true) {

    override fun onSuccess(data: OpenMemberPayBean?, msg: String?) {
        val bean = WxPayEntity()
        val wxPayDBean = WxPayEntity.DataBean()
        wxPayDBean.appid = data?.appid
        wxPayDBean.noncestr = data?.noncestr
        // package is a Kotlin keyword, so it is backticked here and stored in packageX.
        wxPayDBean.packageX = data?.`package`
        wxPayDBean.partnerid = data?.partnerid
        wxPayDBean.prepayid = data?.prepayid
        wxPayDBean.timestamp = data?.timestamp
        wxPayDBean.sign = data?.sign
        wxPayDBean.out_trade_no = data?.out_trade_no
        wxPayDBean.orderString = data?.orderString
        wxPayDBean.ordernum = data?.ordernum

        bean.data = wxPayDBean
        // If the presenter has no view attached, no payment is started.
        val mView: GirlUserActivityContract.View? = impl.mView
        mView?.openPay(bean, impl.type)

    }

    override fun onFailure(e: Throwable?, t: String?) {
    }
}
