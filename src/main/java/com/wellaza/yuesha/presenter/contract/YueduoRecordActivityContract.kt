/*
 * Declares the screen contract for a paged record list: the view hands out its pull-to-refresh
 * layout and list, and the presenter loads pages of records on request.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.api.RefreshLayout

class YueduoRecordActivityContract {

    interface View : BaseContract.BaseView {

        /**
         * 下拉刷新
         */
        fun mRefreshLayout(): RefreshLayout

        /**
         * 列表
         */
        fun mRecyclerView(): RecyclerView

    }

    /**
     * A load call passes a flag for a loading dialog, a flag for appending instead of refreshing,
     * and the query strings for the request.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        //充值记录
        fun beanRechargeRecord(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String)


    }

}
