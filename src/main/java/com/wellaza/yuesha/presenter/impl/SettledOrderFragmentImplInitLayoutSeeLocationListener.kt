/*
 * Opens the detail screen for one settled-order row, passing the row's data as a Serializable
 * extra.
 */
package com.wellaza.yuesha.presenter.impl

import android.app.Activity
import android.content.Intent
import java.io.Serializable
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.orderactivity.SeeSipeDetialActivity

class SettledOrderFragmentImplInitLayoutSeeLocationListener(
        private val fragmentImpl: SettledOrderFragmentImpl,
        private val position: Int
) : DialogUtils.ClickListenerVoid {
	override fun clickListenerVoid() {
		// Uses the static NewHomeActivity instance as the launching context. If it is null, the
		// click does nothing.
		val mActivity: Activity? = NewHomeActivity.getNewHomeActivity()
		if (mActivity != null) {
			val intent = Intent(mActivity,
					SeeSipeDetialActivity::class.java)
			// The row must be Serializable for this cast to succeed. A missing adapter or row
			// passes null as the extra.
			intent.putExtra("settList", fragmentImpl.userOrderAdapter?.getItem(position) as Serializable?)
			mActivity.startActivity(intent)
		}
	}
}
