/*
 * Handles the reply to a settled-appointment delete request: a success shows a long toast.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.wbase.BaseObserver

class SettledOrderFragmentImplDelSetterAppointmentListClosure(context: Context) : BaseObserver<BaseDataBean>(context, true) {
	override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
		ToastUtils.showLongToastSafe("删除成功")
	}

	/**
	 * Left empty, so a failed delete shows nothing from this class and puts no row back.
	 */
	override fun onFailure(e: Throwable?, errorMsg: String?) {}
}
