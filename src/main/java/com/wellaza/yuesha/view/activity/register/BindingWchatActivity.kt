/*
 * Lets the user enter a WeChat ID, capped at 20 characters and prefilled from the "data" extra,
 * and hands the ID back to other screens over EventBus. initView registers the activity with
 * EventBus, fills the field and wires the listeners. onDestroy unregisters it. The clear icon and
 * the tvIgnore colour track whether the field has text. Confirming through rlIgnore posts the ID
 * only after AppUtils.isWeixin accepts it, then closes the screen with the bottom-out animation.
 */
package com.wellaza.yuesha.view.activity.register

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.blankj.utilcode.utils.StringUtils
import com.wellaza.yuesha.utils.AppUtils
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.rayhahah.rbase.utils.base.ToastUtils

import kotlinx.android.synthetic.main.activity_binding_wchat.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BindingWchatActivity : BaseActivity(), View.OnClickListener {
    override fun attachView() {
    }

    override fun detachView() {
    }

    override fun initView() {
        StateAppBar.setStatusBarColor(this, resources.getColor(com.wellaza.yuesha.R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        // Registering a subscriber that is already registered makes EventBus throw, so the check
        // keeps a repeated initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // When there is a prefilled ID, the clear icon starts visible; with a null or empty extra
        // it starts hidden.
        val data = intent.getStringExtra("data")
        if (!StringUtils.isEmpty(data)) {
            etWatcher.setText(data)
            ivCleanWeixin.visibility = View.VISIBLE
        } else
            ivCleanWeixin.visibility = View.GONE
        rlBrake.setOnClickListener(this)
        rlIgnore.setOnClickListener(this)
        ivCleanWeixin.setOnClickListener(this)
        etWatcher.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // keep at most 20 characters
                if (s!!.length >= 20) {
                    // Trims the text in place: 25 pasted characters lose indices 20 to 24. Editing
                    // s calls this watcher again, but the second pass sees length 20 and deletes
                    // the empty range 20..20, so the callback does not loop.
                    s.delete(20, s.length)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //开始输入内容
                if (etWatcher.text.toString().length < 21) {
                    if (s!!.isNotEmpty()) {
                        ivCleanWeixin.visibility = View.VISIBLE
                        tvIgnore.setTextColor(resources.getColor(com.wellaza.yuesha.R.color.color_000000))
                    } else {
                        ivCleanWeixin.visibility = View.GONE
                        tvIgnore.setTextColor(resources.getColor(com.wellaza.yuesha.R.color.color_ffcbcbcb))
                    }
                } else
                    ToastUtils.showShortSafe("最多输入20字")
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.wellaza.yuesha.R.id.rlBrake -> {
                finish()
            }
            com.wellaza.yuesha.R.id.ivCleanWeixin -> {
                etWatcher.setText("")
                ivCleanWeixin.visibility = View.GONE
            }
            com.wellaza.yuesha.R.id.rlIgnore -> {
                // The check order means an empty field gets its own prompt, and only non-empty
                // text reaches the format check.
                if (StringUtils.isEmpty(etWatcher.text.toString())) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL,0,0)
                    ToastUtils.showShortSafe("请先填写微信号")
                } else {
                    if (AppUtils.isWeixin(etWatcher.text.toString())) {
                        // Listeners receive the entered ID as the third BaseEvenBus argument,
                        // after the codes 49 and 0.
                        EventBus.getDefault().post(BaseEvenBus(49, 0, etWatcher.text.toString()))
                        finish()
                    } else {
                        ToastUtils.showShortSafe("请输入正确的微信号")
                    }
                }
            }
        }
    }

    @Subscribe
    fun getEvenBusMessage(baseEvenBus: BaseEvenBus) {

    }

    override fun getLayoutId(): Int = com.wellaza.yuesha.R.layout.activity_binding_wchat

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every close path (rlBrake, a successful confirm and the default back handling) goes through
     * here and plays the bottom_out exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(com.wellaza.yuesha.R.anim.bottom_silent, com.wellaza.yuesha.R.anim.bottom_out)
    }
}
