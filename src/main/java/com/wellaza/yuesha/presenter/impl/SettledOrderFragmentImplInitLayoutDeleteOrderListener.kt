/*
 * Confirms a delete for one row of the settled-order list. It sends the delete request and then
 * removes that row from the adapter right away.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil

class SettledOrderFragmentImplInitLayoutDeleteOrderListener(
        private val fragmentImpl: SettledOrderFragmentImpl,
        private val dialogContext: Context,
        private val position: Int
) : DialogUtils.ClickListenerVoid {
	override fun clickListenerVoid() {
		// The appointment id is read before remove(position) below. Read afterwards, it would
		// belong to the row that moved into that slot.
		fragmentImpl.delSetterAppointmentList(dialogContext, "uid",
				LoginUtil.getUid(), "user_appointment_id", fragmentImpl.userOrderAdapter?.getItem(position)?.user_appointment_id.toString())
		// Removal does not wait for the server reply.
		fragmentImpl.userOrderAdapter?.remove(position)
		fragmentImpl.userOrderAdapter?.notifyDataSetChanged()
	}

}
