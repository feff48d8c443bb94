/*
 * Joins a user-order fragment with a presenter that loads orders in pages and sends status-update,
 * cancellation and delete requests. All View accessors are nullable.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class UserOrderFragmentContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView?
        fun mRefreshLayout(): SmartRefreshLayout?
        fun rlEmptyView(): RelativeLayout?
        fun type(): String?
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserOrderList(context: Context, isShowDialog:Boolean, isLoadMore:Boolean, vararg type: String)
        fun updAppointmentStatus(context: Context,vararg type: String)
        fun updUserCancellationOrder(context: Context,vararg type: String)
        fun delAppointmentOrder(context: Context,vararg type: String)
    }
}
