/*
 * Observes a BaseDataBean request whose response is unused. Both callbacks are empty, so the
 * result has no effect here.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.wbase.BaseObserver

class NewHomeActivityImplUpdLocationObserver( private val context: Context)
    :BaseObserver<BaseDataBean>(context,false){
    override fun onSuccess(result: BaseDataBean?, successMsg: String?) {

    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }
}
