/*
 * Observer for a user request that does nothing with the result or a failure. Unlike its siblings,
 * it passes false to BaseObserver.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.bean.AddUserBean
import com.wellaza.yuesha.wbase.BaseObserver

class RegisterFirstStepActivityImplGetUserControllerDataClosure internal constructor(private val context: Context) : BaseObserver<AddUserBean>(context, false) {
    override fun onSuccess(t: AddUserBean?, msg: String?) {
    }

    override fun onFailure(e: Throwable?, code: String?) {
    }
}
