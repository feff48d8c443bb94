/*
 * Only a code-201 response acts: it calls impl.mView?.changeOrderSeccuss(). Plain success and
 * failure are no-ops, and a null mView skips the call.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.wbase.BaseObserver

class NewHomeActivityImplIsChangeOrderClosure(private val impl: NewHomeActivityImpl,  private val context: Context):BaseObserver<Int>(context, false) {
    override fun onSuccess(result: Int?, successMsg: String?) {

    }

    override fun onSuccess201(result: Int?, successMsg: String?) {
        impl.mView?.changeOrderSeccuss()
    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {
    }
}
