package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.UserMemberOpenBean
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：获取会员开通页面
 */
class MemberOpeningPageObserver(private val activity: MyChatActivity) : BaseObserver<UserMemberOpenBean>(activity, true) {
    override fun onSuccess(result: UserMemberOpenBean?, succeedMessage: String?) {
        if (result != null) {
            if (result.userinfo != null) {
                activity.isMember = result.userinfo!!.`is_member`
            }
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
