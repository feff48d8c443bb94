package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.CanOpenChatPopupBean
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：判断聊天弹窗是否也显示
 */
class CanOpenChatPopupObserver(private val activity: MyChatActivity) : BaseObserver<CanOpenChatPopupBean>(activity, true) {
    override fun onSuccess(result: CanOpenChatPopupBean?, succeedMessage: String?) {
        if (result != null) {
            activity.flag = result.flag
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
