/*
 * Handles an Int token through the one-argument onSuccess overload. Token 2 signs the user out,
 * but only once.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.wbase.BaseObserver

class NewHomeActivityImplIsChangeClosure( private val impl: NewHomeActivityImpl, private val context: Context):BaseObserver<Any>(context,false) {
    override fun onSuccess(result: Any?, successMsg: String?) {

    }

    override fun onSuccess(token: Int?) {
        if (token == 2 && !impl.isDialogStart) {
            // Setting the flag before showing the dialog stops repeated token-2 callbacks from
            // stacking dialogs. NewHomeActivityImplSignOutClosure resets it on success.
            impl.isDialogStart = true
            impl.mView?.onCloseTask()
            DialogUtils.showSignOutDialog(context, SignOutClickListener(context, impl))
            return
        }
        //判断用户是否处于接单状态
        impl.getSetterOrderReceiving(context)
    }


    override fun onFailure(e: Throwable?, errorMsg: String?) {
    }
}
