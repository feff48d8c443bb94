/*
 * Defines the contract for an avatar-certification screen. The View exposes its activity and
 * default head image, holds the File, avatar string and WUserDataBean that the presenter sets, and
 * offers two no-argument completion hooks. The Presenter mixes multipart uploads, sent as maps of
 * OkHttp RequestBody, with string-argument requests for user data, verification results and token
 * checks.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.ImageView
import com.wellaza.yuesha.view.activity.register.HeadCertificationActivity
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseContract
import okhttp3.RequestBody
import java.io.File

class HeadCertificationActivityContract {
    interface View : BaseContract.BaseView {
        fun getHeadCertificationActivity(): HeadCertificationActivity
        fun getIvDefaultHead(): ImageView
        fun setWUserDataBean(tag: WUserDataBean)
        /**
         * The file and avatar getters are nullable, so a presenter that reads them must handle
         * null.
         */
        fun file(): File?
        fun getAvatar(): String?
        fun setAvatar(tag: String)
        fun userAvatarSuccess()
        fun setRPESuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Three requests take a Map<String, RequestBody> instead of strings, so each part's key
         * and body are built by the caller.
         */
        fun getUpdUserAvatar(context: Context, params: Map<String, RequestBody>)
        fun getNewUserData(context: Context, vararg type: String)
        fun getAuthenticationTimes(context: Context, vararg type: String)
        fun getUserAvatarDescribeVerifyResult(context: Context, vararg type: String)
        fun getUserAvatarTokenValidation(context: Context, vararg type: String)
        fun getUserAvatarTokenValidations(context: Context, params: Map<String, RequestBody>)
        fun getUserControllerData(context: Context, params: Map<String, RequestBody>)
        /**
         * Unlike getUserDataxq below, getUserData takes only a Context, so any data it needs must
         * come from outside its parameters.
         */
        fun getUserData(context: Context)
        fun getUserDataxq(context: Context, vararg type: String)
    }
}
