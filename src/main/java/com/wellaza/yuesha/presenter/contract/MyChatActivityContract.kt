/*
 * Pairs a chat screen, whose View declares nothing beyond BaseView, with a presenter that requests
 * user info from string arguments.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import com.wellaza.yuesha.wbase.BaseContract

class MyChatActivityContract {
    interface View : BaseContract.BaseView {

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserInfoxx(context: Context, vararg type: String)
    }
}
