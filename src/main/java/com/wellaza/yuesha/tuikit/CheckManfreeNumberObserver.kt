package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.CanOpenChatPopupBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.tencent.qcloud.tuikit.tuichat.bean.EvenMessageBean
import org.greenrobot.eventbus.EventBus

/**
 * description ：判断牛满次数是否用完
 */
class CheckManfreeNumberObserver(private val activity: MyChatActivity) : BaseObserver<CanOpenChatPopupBean>(activity, false) {
    override fun onSuccess(result: CanOpenChatPopupBean?, succeedMessage: String?) {
        if (result != null) {
            if (result.flag) {
                EventBus.getDefault().post(EvenMessageBean(2))
            } else {
                activity.getGiftList()
            }
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }
}
