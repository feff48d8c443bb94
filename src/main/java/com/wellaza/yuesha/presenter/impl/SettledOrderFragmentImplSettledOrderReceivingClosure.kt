/*
 * Handles the reply to accepting a settled order. A success broadcasts event 36 through
 * EventBusUtil, shows a long toast and closes the order dialog. A failure is ignored here.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.utils.EventBusUtil
import com.wellaza.yuesha.utils.MessageEvent
import com.wellaza.yuesha.wbase.BaseObserver

class SettledOrderFragmentImplSettledOrderReceivingClosure(
        private val fragmentImpl: SettledOrderFragmentImpl,
        context: Context
) : BaseObserver<BaseDataBean>(context, true) {
	override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
		// The event is sent before the dialog closes, so listeners are told even if the dismiss
		// step is skipped.
		EventBusUtil.sendStickyEvent(MessageEvent<Any>(36))
		ToastUtils.showLongToastSafe("接单成功")
		// The check means dismiss runs only when the dialog is still showing.
		if (fragmentImpl.settledOrderDialog.isShowing) {
			fragmentImpl.settledOrderDialog.dismiss()
		}
	}

	override fun onFailure(e: Throwable?, errorMsg: String?) {}

}
