/*
 * Couples a coupon-collecting screen with a presenter that lists collectable coupons, adds a
 * coupon to the user and sends a close request. The View's widgets are non-null.
 * addUserCouponSuccess is the only View method that returns nothing, so it is the hook a presenter
 * can call back into.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CouponsCollectActivityContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView
        fun mRefreshLayout(): SmartRefreshLayout
        fun tvEmptyView(): TextView
        fun addUserCouponSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getCollectCouponsList(context: Context, isShowDialog:Boolean, isLoadMore:Boolean,vararg type: String)
        fun addUserCoupon(context: Context,vararg type: String)
        fun updCloseCouponTk(context: Context,vararg type: String)
    }
}
