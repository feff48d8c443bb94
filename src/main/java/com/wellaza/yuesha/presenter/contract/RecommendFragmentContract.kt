/*
 * Connects a recommendation screen with a presenter that loads new users by sex in pages and
 * requests opening a city. Every View accessor is nullable, including city, so both calls must
 * cope with absent values.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RecommendFragmentContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView?
        fun mRefreshLayout(): SmartRefreshLayout?
        fun city(): String?
        fun rlEmptyView(): RelativeLayout?
        fun tvInfoSet(): TextView?
        fun tvEmptyView(): TextView?

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getNewSexUser(
            context: Context,
            isShowDialog: Boolean,
            isLoadMore: Boolean,
            vararg type: String
        )

        fun addUrbanOpening(context: Context, vararg type: String)
    }
}
