package com.wellaza.yuesha.tuikit

import android.content.Context
import com.wellaza.yuesha.bean.OpenMemberPayBean
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：获取支付参数并发起支付
 */
class OpenMemberPayObserver(private val activity: MyChatActivity, context: Context) : BaseObserver<OpenMemberPayBean>(context, false) {
    override fun onSuccess(result: OpenMemberPayBean?, succeedMessage: String?) {
        val wxPayEntity = WxPayEntity()
        val wxDataBean = WxPayEntity.DataBean()
        wxDataBean.appid = result?.appid
        wxDataBean.noncestr = result?.noncestr
        wxDataBean.packageX = result?.`package`
        wxDataBean.partnerid = result?.partnerid
        wxDataBean.prepayid = result?.prepayid
        wxDataBean.timestamp = result?.timestamp
        wxDataBean.sign = result?.sign
        wxDataBean.out_trade_no = result?.out_trade_no
        wxDataBean.orderString = result?.orderString
        wxDataBean.ordernum = result?.ordernum
        wxPayEntity.data = wxDataBean
        activity.openPay(wxPayEntity)
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
