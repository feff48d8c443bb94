/*
 * Turns the arraignment request's result into one view flag through the presenter's optional view:
 * a normal success shows the goddess section, while a 400-style success or any failure hides it.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.bean.AndroidArraignmentBean
import com.wellaza.yuesha.wbase.BaseObserver

class GetAndroidArraignmentObserver(private val presenter: YueShaHomeFragmentImpl, private val context: Context) : BaseObserver<AndroidArraignmentBean>(context, true) {

  override fun onSuccess(result: AndroidArraignmentBean?, successMsg: String?) {
    presenter.mView?.isShowGoddess(true)
  }
  override fun onSuccess400(result: AndroidArraignmentBean?, successMsg: String?) {
    presenter.mView?.isShowGoddess(false)
  }
  override fun onFailure(e: Throwable?, errorMsg: String?) {
    presenter.mView?.isShowGoddess(false)
  }
}
