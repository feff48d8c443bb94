/*
 * Pairs a home fragment that exposes a nullable ViewPager and SlidingScaleTabLayout with a
 * presenter of two string-argument requests. isShowGoddess is the View entry through which a
 * presenter passes a Boolean back to the screen.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.wellaza.yuesha.wbase.BaseContract
import com.wellaza.yuesha.widget.tablayout.SlidingScaleTabLayout

class YueShaHomeFragmentContract {
    interface View : BaseContract.BaseView {
        fun mViewpager(): ViewPager?
        fun mSlidingTabLayout(): SlidingScaleTabLayout?
        fun isShowGoddess(tag: Boolean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAndroidArraignment(context: Context, vararg type: String)

        fun getUserAuthenticationStatus(context: Context, vararg type: String)
    }
}
