/*
 * Confirm action that the payment-verification observer passes to showClearService. It opens
 * UserPhoneActivity from the static home activity with type "setPayPassOne", and does nothing when
 * that activity reference is null.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Intent
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.mineactivity.UserPhoneActivity

class PayPasswordClickListener : DialogUtils.ClickListenerVoid {
    override fun clickListenerVoid() {
        val context = NewHomeActivity.newHomeActivity
        if (context != null) {
            val intent = Intent(context, UserPhoneActivity::class.java)
            intent.putExtra("type", "setPayPassOne")
            context.startActivityIn(intent, context)
        }
    }
}
