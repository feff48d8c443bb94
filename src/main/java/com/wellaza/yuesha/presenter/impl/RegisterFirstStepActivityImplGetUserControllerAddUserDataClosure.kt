/*
 * Routes the user after the add-user request succeeds. When the stored "user_sex" is "1", it opens
 * the home screen with the returned avatar and finishes the app's activities. Otherwise it moves
 * on to the second registration step. Nothing happens if the view or activity is gone.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.bean.AddUserBean
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity
import com.wellaza.yuesha.view.activity.register.RegisterSecondStepActivity
import com.wellaza.yuesha.wbase.BaseObserver
import com.rayhahah.rbase.utils.useful.SPManager

class RegisterFirstStepActivityImplGetUserControllerAddUserDataClosure internal constructor(private val impl: RegisterFirstStepActivityImpl, private val context: Context) : BaseObserver<AddUserBean>(context, true) {
    override fun onSuccess(t: AddUserBean?, msg: String?) {
        val mView = impl.mView
        if (mView != null) {
            val registerFirstStepActivity = mView.getRegisterFirstStepActivity()
            if (registerFirstStepActivity != null) {
                if (SPManager.get().getStringValue("user_sex").equals("1")) {
                    val intent = Intent(registerFirstStepActivity, HomeCutToActivity::class.java)
                    // t may be null, in which case the avatar extra is null.
                    intent.putExtra("avatar", t?.avatar)
                    registerFirstStepActivity.startActivity(intent)
                    // This is called only after the home screen has been started.
                    AppManager.getAppManager().finishAllActivity()
                } else {
                    registerFirstStepActivity.startActivityIn(Intent(registerFirstStepActivity, RegisterSecondStepActivity::class.java), registerFirstStepActivity)
                }
            }
        }
    }

    override fun onFailure(e: Throwable?, code: String?) {

    }
}
