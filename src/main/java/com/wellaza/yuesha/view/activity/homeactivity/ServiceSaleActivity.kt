/*
 * Shows the service sale layout under a translucent status bar, with the back control finishing
 * the activity; it has no presenter, so attachView and detachView do nothing.
 */
package com.wellaza.yuesha.view.activity.homeactivity

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar

import com.wellaza.yuesha.R
import com.wellaza.yuesha.wbase.BaseActivity

import kotlinx.android.synthetic.main.activity_service_sale.*

class ServiceSaleActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_service_sale
    }

    override fun attachView() {
    }

    override fun detachView() {
    }

    override fun initView() {
        StateAppBar.translucentStatusBar(this, true)
        rlback.setOnClickListener {
            finish()
        }
    }
}
