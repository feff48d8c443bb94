/*
 * Pairs a coupon list screen with a presenter that loads coupons, filtered by an integer status,
 * with dialog and load-more flags. Every View accessor is nullable, so a presenter must check each
 * widget before it uses it.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CouponFragmentContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView?
        fun mRefreshLayout(): SmartRefreshLayout?
        fun tvEmptyView(): TextView?
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCouponList(context: Context, isShowDialog:Boolean, isLoadMore:Boolean, status: Int,vararg type: String)
    }
}
