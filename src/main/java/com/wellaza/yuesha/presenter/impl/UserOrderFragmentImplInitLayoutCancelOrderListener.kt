/*
 * Runs when the user confirms cancelling the order at a given adapter position. It sends the
 * cancellation request with the uid and that item's user_appointment_id. It then opens
 * ClearOrderActivity on the home activity, passing the current list type as status, type "1" and
 * the order number.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.homeactivity.ClearOrderActivity

class UserOrderFragmentImplInitLayoutCancelOrderListener(private val presenter: UserOrderFragmentImpl, private val context: Context, private val position: Int) : DialogUtils.ClickListenerVoid {

  override fun clickListenerVoid() {
    presenter.updUserCancellationOrder(context, "uid", LoginUtil.getUid(), "user_appointment_id", presenter.userOrderAdapter?.getItem(position)?.user_appointment_id.toString())
    // The cancellation request is already sent at this point, so a missing home activity skips
    // only the navigation.
    val mActivity = NewHomeActivity.getNewHomeActivity() ?: return
    val intent = Intent(mActivity, ClearOrderActivity::class.java)
    intent.putExtra("status", presenter.mView?.type())
    intent.putExtra("type", "1")
    // The item is looked up at the same position again. If it is absent, Kotlin's toString on null
    // yields the text "null".
    intent.putExtra("orderNumberCode", presenter.userOrderAdapter?.getItem(position)?.order_number.toString())
    mActivity.startActivity(intent)
  }
}
