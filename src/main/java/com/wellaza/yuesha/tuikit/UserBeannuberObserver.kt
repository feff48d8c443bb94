package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：获取用户牛豆数量
 */
class UserBeannuberObserver(private val activity: MyChatActivity) : BaseObserver<Int>(activity, false) {
    override fun onSuccess(result: Int?, succeedMessage: String?) {
        if (result != null) {
            activity.userBeans = result
            if (result > activity.giftData.about_beans)
                activity.giftGive(activity.giftData)
            else
                activity.getBeansLists()
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
