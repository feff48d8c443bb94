/*
 * Base screen built on a swipe-back activity. onCreate sets the subclass layout, then runs
 * attachView and initView in that order, remembers the instance and registers it with AppManager.
 * onDestroy calls detachView. Opening a screen slides the new one in from the left side
 * animations, and finishing slides out to the right.
 */
package com.wellaza.yuesha.wbase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.wellaza.yuesha.R
import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.widget.SwipeBackActivity.SwipeBackActivity

abstract class BaseActivity : SwipeBackActivity() {

    companion object {
        /**
         * Set to the most recently created instance in onCreate; onDestroy does not clear it.
         */
        var baseActivity:BaseActivity?=null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the hooks so that attachView and initView can look up its
        // views.
        setContentView(getLayoutId())
        attachView()
        initView()
        baseActivity = this;
        AppManager.getAppManager().addActivity(this)
    }

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun attachView()
    abstract fun detachView()


    override fun onDestroy() {
        super.onDestroy()
        detachView()
    }


    override fun setRequestedOrientation(requestedOrientation: Int) {
        // 不强制横屏
    }


    private fun finishActivity() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }


    /**
     * 子类从右侧滑入
     *
     * @param intent intent
     * @param curAct curAct
     */
    fun startActivityIn(intent: Intent?, curAct: Activity) {
        if (intent != null) {
            curAct.startActivity(intent)
            // The transition applies to curAct, the activity that starts the new one; a null
            // intent does nothing.
            curAct.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out )
        }
    }


    /**
     * The slide-right transition is applied after super.finish on every call to finish.
     */
    override fun finish() {
        super.finish()
        finishActivity()
    }


}
