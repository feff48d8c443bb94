package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.wellaza.yuesha.wbase.BaseObserver

class RegisterFirstStepActivityImplGetRandUserNicknameClosure internal constructor(private val impl: RegisterFirstStepActivityImpl, private val context: Context) : BaseObserver<String>(context, true) {
    override fun onSuccess(t: String?, msg: String?) {
        if (t != null) {
            impl.mView?.etName?.setText(t)
            impl.mView?.etName?.setSelection(impl.mView?.etName?.text.toString().length)
            impl.mView?.rlDelete?.visibility = View.GONE
        }
    }

    override fun onFailure(e: Throwable?, code: String?) {
    }
}
