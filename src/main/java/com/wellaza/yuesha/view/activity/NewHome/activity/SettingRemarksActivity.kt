/*
 * A static settings page with no presenter. It shows its layout under a white status bar in light
 * mode, and its only action is the rlBrake row, which closes the screen. Because nothing is bound,
 * attachView and detachView are left empty.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.wbase.BaseActivity

class SettingRemarksActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_setting_remarks

    override fun initView() {
        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        findViewById<RelativeLayout>(R.id.rlBrake).setOnClickListener(this)
    }

    override fun attachView() {

    }

    override fun detachView() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBrake -> finish()
        }
    }

}
