package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.wbase.BaseObserver
import com.tencent.qcloud.tuikit.tuichat.bean.EvenMessageBean
import org.greenrobot.eventbus.EventBus

/**
 * description ：赠送牛满
 */
class GiftGiveObserver(private val activity: MyChatActivity) : BaseObserver<String>(activity, true) {
    override fun onSuccess(result: String?, succeedMessage: String?) {
        activity.flag = true
        activity.manfreeNumber = true
        DialogUtils.hideDialog()
        EventBus.getDefault().post(EvenMessageBean(2))
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }
}
