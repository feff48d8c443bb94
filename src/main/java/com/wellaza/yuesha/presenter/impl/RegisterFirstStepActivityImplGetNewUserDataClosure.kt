package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.wellaza.yuesha.utils.StringUtils
import com.wellaza.yuesha.utils.Utils
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.rayhahah.rbase.utils.useful.GlideUtil
import com.rayhahah.rbase.utils.useful.SPManager
import java.nio.charset.Charset

class RegisterFirstStepActivityImplGetNewUserDataClosure internal constructor(private val impl: RegisterFirstStepActivityImpl, private val context: Context) : BaseObserver<WUserDataBean>(context,true) {

    override fun onSuccess(t: WUserDataBean?, msg: String?) {
        Logger.json(Gson().toJson(t))
        if(t != null){
            val nickname = t.nickname
            if (nickname != null) {
                if (SPManager.get().getStringValue("user_sex").equals("2")) {

                    if (nickname.contains("用户")) {
                        impl.mView?.rlDelete?.visibility = View.GONE
                        impl.mView?.etName?.setText("")
                    } else {
                        impl.mView?.rlDelete?.visibility = View.GONE
                        impl.mView?.etName?.setText(nickname)
                    }
                }
            }

            if (StringUtils.isNotEmpty(t.birthday)) {
                impl.mView?.age = Utils.getAge(t.birthday)
                impl.mView?.tvAge?.text = Utils.getAge(t.birthday).toString() + "岁"
                impl.mView?.setIsBirthday(true)
            }
            if (StringUtils.isNotEmpty(t.avatar)) {
                val avatar = t.avatar
                if (avatar != null) {
                    GlideUtil.loadDefaultHead(context, avatar, impl.mView?.ivDefaultHead)
                    // Download the avatar off the main thread so it can be uploaded as a file
                    impl.MAIN_EXECUTOR.submit {
                        val futureTarget = Glide.with(context)
                                .asFile()
                                .load(avatar)
                                .submit()
                        val file = futureTarget.get()
                        impl.mView?.file = file
                    }
                    impl.mView?.avatar = avatar
                }
            }

            impl.mView?.etName?.addTextChangedListener(RegisterFirstStepActivityImplGetNewUserDataOnSuccessClosure1x1x3(impl))
            impl.mView?.etName?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    impl.mView?.etName?.hint = "给自己取一个好听的名字吧！"
                    impl.mView?.registerFirstStepActivity?.saveUserInfo()
                    impl.mView?.rlDelete?.visibility = View.GONE
                } else {
                    impl.mView?.etName?.hint = ""
                    val trim = impl.mView?.etName?.text.toString().toByteArray(Charset.defaultCharset()).isNotEmpty()

                    // Show the clear button only when the name field has content
                    if (trim) {
                        impl.mView?.rlDelete?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onFailure(e: Throwable?, code: String?) {
    }
}
