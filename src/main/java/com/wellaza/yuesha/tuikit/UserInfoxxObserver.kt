package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.UserInfoxxBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.google.gson.Gson
import com.tencent.qcloud.tuikit.tuichat.bean.EvenMessageBean
import org.greenrobot.eventbus.EventBus

/**
 * description ：获取用户预约信息开关
 */
class UserInfoxxObserver(private val activity: MyChatActivity) : BaseObserver<UserInfoxxBean>(activity, false) {
    override fun onSuccess(result: UserInfoxxBean?, succeedMessage: String?) {
        var flag = false
        if (result != null) {
            if (result.appointment_type != null) {
                if (result.appointment_type!!.size == 0) {
                    flag = true
                }
            }
        }
        if (!flag) {
            EventBus.getDefault().post(EvenMessageBean(3, Gson().toJson(result)))
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
