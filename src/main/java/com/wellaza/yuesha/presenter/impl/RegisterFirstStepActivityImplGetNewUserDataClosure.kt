/*
 * Fills the first registration step's form from the user's profile data returned by the server.
 * The name field is filled only when the stored "user_sex" is "2". Age and avatar are set only
 * when the server sent them, and the avatar is also fetched as a file on the impl's executor. A
 * name-length watcher and a focus listener that saves the user info are then attached. Failures
 * are ignored.
 */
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
                // When "user_sex" is not "2", the name field is left as it was. Both branches
                // below hide the clear button.
                if (SPManager.get().getStringValue("user_sex").equals("2")) {

                    // A nickname containing 用户 is not shown, so the field starts empty and can
                    // show its hint.
                    if (nickname.contains("用户")) {
                        impl.mView?.getRlDelete()?.visibility = View.GONE
                        impl.mView?.getEtName()?.setText("")
                    } else {
                        impl.mView?.getRlDelete()?.visibility = View.GONE
                        impl.mView?.getEtName()?.setText(nickname)
                    }
                }
            }

            if (StringUtils.isNotEmpty(t.birthday)) {
                // The same birthday is used for the stored numeric age and for the label, which
                // gets the 岁 suffix. setIsBirthday records that a birthday is known.
                impl.mView?.setAge(Utils.getAge(t.birthday))
                impl.mView?.getTvAge()?.text = Utils.getAge(t.birthday).toString() + "岁"
                impl.mView?.setIsBirthday(true)
            }
            if (StringUtils.isNotEmpty(t.avatar)) {
                val avatar = t.avatar
                if (avatar != null) {
                    GlideUtil.loadDefaultHead(context, avatar, impl.mView?.getIvDefaultHead())
                    // Download the avatar off the main thread so it can be uploaded as a file
                    impl.MAIN_EXECUTOR.submit {
                        val futureTarget = Glide.with(context)
                                .asFile()
                                .load(avatar)
                                .submit()
                        // get() blocks the executor thread until Glide finishes. If it throws, the
                        // task ends and setFile is never called.
                        val file = futureTarget.get()
                        impl.mView?.setFile(file)
                    }
                    impl.mView?.setAvatar(avatar)
                }
            }

            // The listeners are attached only when t is non-null, whether or not any of its fields
            // were set.
            impl.mView?.getEtName()?.addTextChangedListener(RegisterFirstStepActivityImplGetNewUserDataOnSuccessNameLengthWatcher(impl))
            impl.mView?.getEtName()?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    impl.mView?.getEtName()?.hint = "给自己取一个好听的名字吧！"
                    // Losing focus is what saves the user info, through the activity's
                    // saveUserInfo.
                    impl.mView?.getRegisterFirstStepActivity()?.saveUserInfo()
                    impl.mView?.getRlDelete()?.visibility = View.GONE
                } else {
                    impl.mView?.getEtName()?.hint = ""
                    // Empty text gives zero bytes. In that case the clear button keeps whatever
                    // visibility it already had.
                    val trim = impl.mView?.getEtName()?.text.toString().toByteArray(Charset.defaultCharset()).isNotEmpty()

                    // Show the clear button only when the name field has content
                    if (trim) {
                        impl.mView?.getRlDelete()?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onFailure(e: Throwable?, code: String?) {
    }
}
