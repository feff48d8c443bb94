/*
 * Runs when the sign-out dialog is confirmed. It removes the WeChat authorization through
 * UMShareAPI and then asks impl to sign out.
 */
package com.wellaza.yuesha.presenter.impl

import android.app.Activity
import android.content.Context

import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class SignOutClickListener(
    private val context: Context,
    private val impl: NewHomeActivityImpl
) :
    DialogUtils.ClickListenerVoid {
    /**
     * 点击事件
     */
    override fun clickListenerVoid() {
        // The nullable cast lets a null static home activity pass through instead of throwing. No
        // auth listener is supplied.
        UMShareAPI.get(context).deleteOauth(  NewHomeActivity.newHomeActivity as Activity?, SHARE_MEDIA.WEIXIN, null)
        impl.signOut(context)
    }

}
