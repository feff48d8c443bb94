/*
 * Connects a nearby-users screen with a presenter that offers four paged lists and a city-opening
 * request. The lists are nearby, female nearby, new people by sex and VIP. The View exposes
 * nullable widgets together with two filter values, sex and city.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NearbyFragmentContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView?
        fun mRefreshLayout(): SmartRefreshLayout?
        fun sex(): Int?
        fun city(): String?
        fun tvEmptyView(): TextView?
        fun rlEmptyView(): RelativeLayout?
        fun tvInfoSet(): TextView?

    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * The four list requests share one shape (Context, dialog flag, load-more flag, strings),
         * so a paging caller can switch between them without changing its arguments.
         */
        fun getNearbyList(context: Context, isShowDialog: Boolean, isLoadMore: Boolean, vararg type: String)
        fun addUrbanOpening(context: Context, vararg type: String)
        fun getFemaleNearby(
            context: Context,
            isShowDialog: Boolean,
            isLoadMore: Boolean,
            vararg type: String
        )

        fun getSexNewPeopleList(
            context: Context,
            isShowDialog: Boolean,
            isLoadMore: Boolean,
            vararg type: String
        )

        fun getVipList(context: Context, isShowDialog: Boolean, isLoadMore: Boolean, vararg type: String)
    }
}
