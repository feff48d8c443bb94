package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.MyInfoBean
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：get个人界面数据
 */
class MyInfoObserver(private val activity: MyChatActivity) : BaseObserver<MyInfoBean>(activity, false) {
    override fun onSuccess(result: MyInfoBean?, succeedMessage: String?) {
        activity.vipLevel = result?.vip_level
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
