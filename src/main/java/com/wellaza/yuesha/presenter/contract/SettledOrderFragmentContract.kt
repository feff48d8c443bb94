/*
 * Connects a settled-order fragment with a presenter that lists orders in pages and sends receive,
 * status-update and delete requests. Besides the fragment itself, type() is the only non-widget
 * View value.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.view.activity.NewHome.fragment.YueShaData.SettledOrderFragment
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SettledOrderFragmentContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView?
        fun mRefreshLayout(): SmartRefreshLayout?
        fun rlEmptyView(): RelativeLayout?
        fun getSettledOrderFragment():SettledOrderFragment
        /**
         * type is non-null here, so a presenter can always read it when building a request.
         */
        fun type(): String
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * The list request takes dialog and load-more flags, while the three action requests take
         * only strings.
         */
        fun getSettledList(context: Context, isShowDialog:Boolean, isLoadMore:Boolean, vararg type: String)
        fun settledOrderReceiving(context: Context,vararg type: String)
        fun updAppointmentStatus(context: Context,vararg type: String)
        fun delSetterAppointmentList(context: Context,vararg type: String)
    }
}
