/*
 * Pairs the profile tab's View with a presenter of nine requests. The View only hands out widgets:
 * nickname, avatar, four counters, VIP icon, member time and info text, user id and a
 * RecyclerView. Each presenter request takes a Context and any number of strings, and the View
 * declares no callbacks of its own beyond BaseView.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import de.hdodenhof.circleimageview.CircleImageView

class MineFragmentContract {
    interface View : BaseContract.BaseView {
        fun userNickName(): TextView
        /**
         * The avatar is typed as the hdodenhof CircleImageView, so implementers must return that
         * widget, not a plain ImageView.
         */
        fun userHead(): CircleImageView
        fun footprintNumber(): TextView
        fun visitorNumber(): TextView
        fun fansNumber(): TextView
        fun followNumber(): TextView
        fun ivVip(): ImageView
        fun userMemberTime(): TextView
        fun tvInfoMember(): TextView
        fun mUserId(): TextView
        fun mRecyclerView(): RecyclerView
    }

    /**
     * All nine methods have the same shape, so only each implementation fixes the meaning and
     * order of the strings. An empty vararg still compiles.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserDataxq(context: Context, vararg type: String)
        fun getMemberOpeningPage(context: Context, vararg type: String)
        fun getResidentAudit(context: Context, vararg type: String)
        fun getResidentAuditDialog(context: Context, vararg type: String)
        fun getVerificationPayMent(context: Context, vararg type: String)
        fun bindingInvitation(context: Context, vararg type: String)
        fun isShowInvitation(context: Context, vararg type: String)
        fun getisInvitation(context: Context, vararg type: String)
        fun bindingYzInvitation(context: Context, vararg type: String)
    }
}
