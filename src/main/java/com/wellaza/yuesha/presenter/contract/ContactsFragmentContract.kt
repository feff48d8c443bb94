/*
 * Ties a contacts screen that supplies a non-null RecyclerView to a presenter that requests a
 * recommendation list with a Context and any number of strings.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract

class ContactsFragmentContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRecommendList(context: Context, vararg type: String)
    }
}
