/*
 * Confirms the depart action for one settled-order row by sending a status update. The list is
 * refreshed by the update's observer.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil

class SettledOrderFragmentImplInitLayoutDepartListener(
        private val fragmentImpl: SettledOrderFragmentImpl,
        private val dialogContext: Context,
        private val position: Int
) : DialogUtils.ClickListener1 {
	override fun clickListener1(value: String?) {
		// Sends the row's appointment id with fixed type and status values. The position is the
		// one captured when the listener was built.
		fragmentImpl.updAppointmentStatus(dialogContext, "uid",
				LoginUtil.getUid(), "type", "1",
				"user_appointment_id", fragmentImpl.userOrderAdapter?.getItem(position)?.user_appointment_id.toString(),
				"status", "5")
	}
}
