/*
 * Home fragment presenter that starts the arraignment and authentication-status requests. It
 * registers each request through addSubscrebe with an observer that calls back into this
 * presenter. The authentication observer may call showAvatarCertification, which builds a centered
 * dialog that ignores outside touches and offers to open HeadRealActivity. The dialog field is
 * shared state: the observer checks it to avoid stacking dialogs, and the close button or
 * hideDialog clears it.
 */
package com.wellaza.yuesha.presenter.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.YueShaHomeFragmentContract
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.mineactivity.HeadRealActivity
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.dialoglib.CustomDialog

class YueShaHomeFragmentImpl : BasePresenter<YueShaHomeFragmentContract.View>(), YueShaHomeFragmentContract.Presenter<YueShaHomeFragmentContract.View> {

  override fun getAndroidArraignment(context: Context, vararg query: String) {
    // Each vararg query is forwarded unchanged to RequestUtils. The returned subscription is kept
    // through addSubscrebe.
    addSubscrebe(RequestUtils().getAndroidArraignment(query, GetAndroidArraignmentObserver(this, context)))
  }
  override fun getUserAuthenticationStatus(context: Context, vararg query: String) {
    addSubscrebe(RequestUtils().getUserAuthenticationStatus(query, GetUserAuthenticationStatusObserver(this, context)))
  }

  /**
   * Non-null while a certification dialog exists. Only the close button and hideDialog reset it,
   * so tapping the confirm button leaves it set.
   */
  var dialog: CustomDialog? = null
  fun showAvatarCertification(context: Context) {
    val view = View.inflate(context, R.layout.dialog_avatar_certification, null)
    val clearView = view.findViewById<ImageView>(R.id.clear_invite)
    view.findViewById<TextView>(R.id.sure_invite).setOnClickListener {
      // HeadRealActivity is started from the home activity with type 1 rather than from the
      // dialog's context. If the home activity is gone, the tap does nothing.
      val mActivity = NewHomeActivity.getNewHomeActivity() ?: return@setOnClickListener
      val intent = Intent(mActivity, HeadRealActivity::class.java)
      intent.putExtra("type", 1)
      mActivity.startActivityIn(intent, mActivity as Activity)
    }
    clearView.setOnClickListener {
      dialog?.dismiss()
      dialog = null
    }

    // The dialog takes 0.76 as its width setting and animation 0, and the reference is stored
    // before show so the close button can reach it.
    dialog = CustomDialog.Builder(context)
      .setView(view)
      .setTouchOutside(false)
      .setAnimation(0)
      .setItemWidth(0.76f)
      .setDialogGravity(Gravity.CENTER)
      .build()
    dialog?.show()
  }
  fun hideDialog() {
    try {
      // Only a showing dialog is dismissed and cleared. A dialog that exists but is not showing
      // keeps the field set.
      if (dialog != null && dialog!!.isShowing) {
        dialog?.dismiss()
        dialog = null
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
