package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.UserAuthenticationStatusBean
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：获取查看用户是否有头像认证
 */
class CertificationStatusObserver(private val activity: MyChatActivity) : BaseObserver<UserAuthenticationStatusBean>(activity, false) {
    override fun onSuccess(result: UserAuthenticationStatusBean?, succeedMessage: String?) {
        if (result != null) {
            val avatarCertification = result.avatar_certification
            if (avatarCertification != null) {
                activity.userAvatarCertification = avatarCertification
            }
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }
}
