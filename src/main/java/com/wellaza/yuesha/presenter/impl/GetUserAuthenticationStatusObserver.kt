/*
 * Reacts to the user's avatar certification status. A value of "1" is saved and moves the tab bar
 * and view pager to index 1 together. Any other value, including a null result, asks the presenter
 * to show its certification dialog on the home activity. Failures are ignored.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.bean.UserAuthenticationStatusBean
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.wbase.BaseObserver

class GetUserAuthenticationStatusObserver(private val presenter: YueShaHomeFragmentImpl, private val context: Context) : BaseObserver<UserAuthenticationStatusBean>(context, false) {

  override fun onSuccess(result: UserAuthenticationStatusBean?, successMsg: String?) {
    if (result?.avatar_certification == "1") {
      SPUtils.setAvatarCertification("1")
      // The tab bar and the pager are both moved to index 1 so the selected tab matches the
      // visible page.
      presenter.mView?.mSlidingTabLayout()?.currentTab = 1
      presenter.mView?.mViewpager()?.currentItem = 1
    } else {
      val mActivity = NewHomeActivity.getNewHomeActivity()
      // Only prompt when no certification dialog is already open
      if (mActivity != null && presenter.dialog == null) {
        presenter.showAvatarCertification(mActivity)
      }
    }
    // This runs on both branches, so the stored flag always matches the latest response, and a
    // null result stores null.
    SPUtils.setAvatarCertification(result?.avatar_certification)
  }

  override fun onFailure(e: Throwable?, errorMsg: String?) {
  }
}
