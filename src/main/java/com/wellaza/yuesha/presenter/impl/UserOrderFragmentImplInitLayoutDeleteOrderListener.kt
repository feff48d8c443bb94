/*
 * Runs when the user confirms deleting an order. It sends a delete request keyed by the uid and
 * the row's order number, then removes that row at once.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil

class UserOrderFragmentImplInitLayoutDeleteOrderListener(private val presenter: UserOrderFragmentImpl, private val context: Context, private val position: Int) : DialogUtils.ClickListenerVoid {

  override fun clickListenerVoid() {
    presenter.delAppointmentOrder(context, "uid", LoginUtil.getUid(), "order_number", presenter.userOrderAdapter?.getItem(position)?.order_number.toString())
    // The order number is read before removal, because afterwards the position refers to the next
    // row.
    presenter.userOrderAdapter?.remove(position)
    presenter.userOrderAdapter?.notifyDataSetChanged()
  }
}
