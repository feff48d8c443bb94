package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.AndroidArraignmentBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.orhanobut.logger.Logger

/**
 * description ：安卓提审接口请求，成功后获取用户信息
 */
class AndroidArraignmentObserver(private val activity: MyChatActivity) : BaseObserver<AndroidArraignmentBean>(activity, false) {
    override fun onSuccess(result: AndroidArraignmentBean?, succeedMessage: String?) {
        activity.getUserInfoxx()
    }

    override fun onSuccess400(result: AndroidArraignmentBean?, succeedMessage: String?) {
        Logger.e("onSuccess400")
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {
        Logger.e("onFailure")
    }
}
