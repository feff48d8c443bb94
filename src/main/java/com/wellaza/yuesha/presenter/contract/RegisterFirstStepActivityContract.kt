/*
 * Defines the first registration step. The View hands out its avatar, delete button, name field
 * and age text, and it takes setter calls for a File, an avatar string, an Int age and a birthday
 * flag. The Presenter posts user data as maps of OkHttp RequestBody and requests user data and a
 * random nickname.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wellaza.yuesha.view.activity.register.RegisterFirstStepActivity
import com.wellaza.yuesha.wbase.BaseContract
import okhttp3.RequestBody
import java.io.File

class RegisterFirstStepActivityContract {
    interface View : BaseContract.BaseView {
        fun getRegisterFirstStepActivity(): RegisterFirstStepActivity
        fun getIvDefaultHead(): ImageView
        fun getRlDelete(): RelativeLayout
        fun getEtName(): EditText
        fun getTvAge(): TextView
        fun setFile(tag: File)
        fun setAvatar(tag: String)
        fun setAge(tag: Int)
        fun setIsBirthday(tag: Boolean)

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * This submit method and the next take the same Map<String, RequestBody> type, so only the
         * choice of method tells which endpoint a caller meant.
         */
        fun getUserControllerData(context: Context, type: Map<String, RequestBody>)

        fun getUserControllerAddUserData(context: Context, type: Map<String, RequestBody>)

        /**
         * Unlike getNewUserData, this overload takes only a Context.
         */
        fun getUserData(context: Context)
        fun getNewUserData(context: Context, vararg type: String)
        fun getRandUserNickname(context: Context, vararg type: String)
    }
}
