/*
 * Observer for the payment-verification check. Result 0 opens the clear-service dialog, whose
 * confirm action is PayPasswordClickListener, and result 1 opens the withdraw screen.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.mineactivity.WithDrawActivity
import com.wellaza.yuesha.wbase.BaseObserver

class MineFragmentImplGetVerificationPayMentClosure(private val context: Context) : BaseObserver<Int>(context, true) {
    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }

    override fun onSuccess(result: Int?, successMsg: String?) {
        // Any other result, including null, does nothing. Navigation uses the static
        // NewHomeActivity instance and is skipped when that instance is null.
        if (result == 0) {
            DialogUtils.showClearService(this.context, PayPasswordClickListener())
        } else if (result == 1) {
            val con = NewHomeActivity.newHomeActivity
            if (con != null) {
                val intent = Intent(con, WithDrawActivity::class.java)
                con.startActivityIn(intent, con)
            }
        }
    }
}
