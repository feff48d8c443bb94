/*
 * Confirms a finished order deletion with a toast, and switches the fragment from its refresh
 * layout to the empty view when no orders remain.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.wbase.BaseObserver

class UserOrderFragmentImplDelAppointmentOrderClosure(private val presenter: UserOrderFragmentImpl, private val context: Context) : BaseObserver<BaseDataBean>(context, true) {

  override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
    ToastUtils.showLongToastSafe("删除成功")
    // Show the empty view once the last order has been removed
    if (presenter.userOrderAdapter != null && presenter.userOrderAdapter!!.data != null && presenter.userOrderAdapter!!.data!!.size == 0) {
      presenter.mView?.mRefreshLayout()?.visibility = View.GONE
      presenter.mView?.rlEmptyView()?.visibility = View.VISIBLE
    }
  }
  override fun onFailure(e: Throwable?, errorMsg: String?) {
  }
}
