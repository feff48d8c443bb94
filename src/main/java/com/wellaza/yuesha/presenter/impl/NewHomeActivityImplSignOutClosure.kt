/*
 * Finishes a sign-out once the BaseDataBean request succeeds. It clears isDialogStart, blanks
 * seven stored user fields, and then, if the home activity is alive, moves to the login screen.
 * Failure leaves all stored data and screens unchanged.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent

import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.tuikit.TUIUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity
import com.wellaza.yuesha.wbase.BaseObserver
import com.rayhahah.rbase.utils.useful.SPManager

class NewHomeActivityImplSignOutClosure(
    private val impl: NewHomeActivityImpl,
    private val context: Context
) :
    BaseObserver<BaseDataBean>(context, false) {
    override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
        // Clearing the flag lets NewHomeActivityImplIsChangeClosure show the sign-out dialog again
        // in a later session.
        impl.isDialogStart = false
        SPManager.get().putString("uid", "")
        SPManager.get().putString("nickname", "")
        SPManager.get().putString("user_token", "")
        SPManager.get().putString("user_avatar", "")
        SPManager.get().putString("user_sex", "")
        SPManager.get().putString("settledStatus", "")
        SPManager.get().putString("user_phone", "")
        val activity =  NewHomeActivity.newHomeActivity
        // The stored fields are blanked even when this reference is null. In that case the TUI
        // logout and all navigation are skipped.
        if (activity != null){
            // LoginActivity is started before finishAllActivity and activity.finish run, and the
            // code does not exclude it from being finished.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            TUIUtils.logout(null)
            AppManager.getAppManager().finishAllActivity()
            activity.finish()
        }
    }

    /**
     * 失败
     */
    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }
}
