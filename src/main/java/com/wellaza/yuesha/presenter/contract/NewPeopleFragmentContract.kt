/*
 * Pairs a new-user fragment with a presenter of two requests. The fragment exposes itself, its
 * nullable Activity, a nullable list and a nullable refresh layout.
 */
package com.wellaza.yuesha.presenter.contract

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.view.activity.homeactivity.NewPeopleFragment
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NewPeopleFragmentContract {
    interface View : BaseContract.BaseView {
        fun getNewPeopleFragment(): NewPeopleFragment
        /**
         * The Activity is nullable, so callers must check it before using it as a Context.
         */
        fun getActivity(): Activity?
        val rvNewUser: RecyclerView?
        val smartRefreshLayout: SmartRefreshLayout?
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAndroidArraignment(context: Context, vararg type: String)
        /**
         * This request takes a load-more flag but no dialog flag, unlike the paged requests in the
         * other contracts.
         */
        fun getNewSexUser(context: Context, isLoadMore: Boolean, vararg type: String)
    }
}
