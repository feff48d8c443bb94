package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：添加会话
 */
class AddChatObserver(activity: MyChatActivity) : BaseObserver<BaseDataBean>(activity, false) {
    override fun onSuccess(result: BaseDataBean?, succeedMessage: String?) {

    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }
}
