/*
 * Observer for the user-detail request that fills the mine view's header with the avatar,
 * nickname, four counters and user number. It runs only when both the result and the avatar view
 * exist. It also stores settled_status on the presenter before calling isShowInvitation, and the
 * menu-building observer in this package reads that stored field.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.bumptech.glide.Glide
import com.wellaza.yuesha.bean.UserDataxqBean
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseObserver

class MineFragmentImplGetUserDataxqClosure(
    private val impl: MineFragmentImpl,
    private val context: Context
) : BaseObserver<UserDataxqBean>(context, false) {

    /**
     * Failures are ignored, so the header keeps whatever it showed before.
     */
    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }

    override fun onSuccess(result: UserDataxqBean?, successMsg: String?) {

        if (result != null) {
            // The remaining fields are only filled in once the avatar view is available
            val userHead = impl.mView?.userHead()
            if (userHead != null) {
                Glide.with(context).load(result.avatar).into(userHead)
                impl.mView?.userNickName()?.text = result.nickname
                impl.mView?.followNumber()?.text = result.follower.toString()
                impl.mView?.fansNumber()?.text = result.fans.toString()
                impl.mView?.visitorNumber()?.text = result.visitor.toString()
                impl.mView?.footprintNumber()?.text = result.footprint.toString()
                //用于存储 认证状态
                impl.settledStatus = result.settled_status
                impl.mView?.mUserId()?.text = LoginUtil.userNumber()

                // The key/value pairs are flattened into one vararg, with keys at even positions
                // and values at odd positions.
                val map = arrayOf("uid", LoginUtil.getUid())
                impl.isShowInvitation(this.context, *map);
            }
        }
    }
}
