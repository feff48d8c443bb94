/*
 * Handles the reply to an appointment status change by reloading the settled-order list.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.wbase.BaseObserver

class SettledOrderFragmentImplUpdAppointmentStatusClosure(
        private val fragmentImpl: SettledOrderFragmentImpl,
        context: Context
) : BaseObserver<BaseDataBean>(context, true) {
	override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
		// A successful change triggers onRefresh(true) on the fragment, so the list shows the new
		// status. A failure leaves the list unchanged.
		fragmentImpl.mView?.getSettledOrderFragment()?.onRefresh(true)
	}
	
	override fun onFailure(e: Throwable?, errorMsg: String?) {
	}
}
