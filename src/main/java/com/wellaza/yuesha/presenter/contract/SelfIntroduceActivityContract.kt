/*
 * Pairs a screen with a presenter that declares getOtherUserSig from string arguments. The screen
 * exposes an avatar ImageView, a nickname TextView, and a Sing layout and text.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wellaza.yuesha.wbase.BaseContract

class SelfIntroduceActivityContract {
    interface View : BaseContract.BaseView {
        fun getIvUserHead(): ImageView
        fun getTvOtherNick(): TextView
        fun getLlOtherSingLayout(): LinearLayout
        fun getTvOtherSing(): TextView

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getOtherUserSig(context: Context, vararg type: String)
    }
}
