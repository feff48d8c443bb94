/*
 * Saves the user_token field of a UserTokenBean under the SPManager key "user_token", passing null
 * when the result is null. Failure is ignored. BaseObserver receives true here.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.bean.UserTokenBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.rayhahah.rbase.utils.useful.SPManager

class NewHomeActivityImplGetusertokenClosure( private val context: Context):BaseObserver<UserTokenBean>(context,true){
    override fun onSuccess(result: UserTokenBean?, successMsg: String?) {
        SPManager.get().putString("user_token",result?.user_token)
    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {
    }
}
