/*
 * Puts a random nickname from the server into the name field, moves the cursor to its end and
 * hides the clear button. A null result or a failure changes nothing.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.wellaza.yuesha.wbase.BaseObserver

class RegisterFirstStepActivityImplGetRandUserNicknameClosure internal constructor(private val impl: RegisterFirstStepActivityImpl, private val context: Context) : BaseObserver<String>(context, true) {
    override fun onSuccess(t: String?, msg: String?) {
        if (t != null) {
            impl.mView?.getEtName()?.setText(t)
            impl.mView?.getEtName()?.setSelection(impl.mView?.getEtName()?.text.toString().length)
            impl.mView?.getRlDelete()?.visibility = View.GONE
        }
    }

    override fun onFailure(e: Throwable?, code: String?) {
    }
}
