/*
 * Closes the presenter's order success dialog once the appointment status update succeeds.
 * Checking isShowing leaves an already closed dialog alone, and failures leave the dialog as it
 * is.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.wbase.BaseObserver

class UserOrderFragmentImplUpdAppointmentStatusClosure(private val presenter: UserOrderFragmentImpl, private val context: Context) : BaseObserver<BaseDataBean>(context, true) {

  override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
    if (presenter.orderSuccessDialog.isShowing) {
      presenter.orderSuccessDialog.dismiss()
    }
  }
  override fun onFailure(e: Throwable?, errorMsg: String?) {
  }
}
