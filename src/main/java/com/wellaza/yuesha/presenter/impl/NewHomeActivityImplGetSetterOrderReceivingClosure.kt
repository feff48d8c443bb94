/*
 * Shows the Int count returned by the request in the view's tvCount label. A null result leaves
 * the view untouched. A zero result hides the label. Any other value calls changeOrderSeccuss,
 * shows the label and sets its text, so 3 displays "3". A null mView skips every call.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View

import com.wellaza.yuesha.wbase.BaseObserver

/**
 * 当前接单人数
 */
class NewHomeActivityImplGetSetterOrderReceivingClosure( private val impl: NewHomeActivityImpl,
                                    private val context: Context)
    :BaseObserver<Int>(context, false) {

    override fun onSuccess(result: Int?, successMsg: String?) {
        if (result!= null){
            if (result != 0){
                impl.mView?.changeOrderSeccuss()
                impl.mView?.tvCount()?.visibility = View.VISIBLE
                impl.mView?.tvCount()?.text = result.toString()
            } else {
                impl.mView?.tvCount()?.visibility = View.GONE
            }
        }
    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }
}
