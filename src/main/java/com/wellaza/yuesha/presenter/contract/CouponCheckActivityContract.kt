/*
 * Connects a coupon-selection screen with a presenter that requests the user's selectable coupons.
 * The View exposes two lists, a bottom bar, tip and empty-state text and a fee, and it takes
 * coupons back through addCoupon and cutCoupon.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.wbase.BaseContract

class CouponCheckActivityContract {
    interface View : BaseContract.BaseView {
        /**
         * The return type is nullable, so callers must handle the case where the screen has no
         * coupon list.
         */
        fun getCouponList(): CouponListBean?
        fun mRecyclerView(): RecyclerView
        fun mRecyclerView1(): RecyclerView
        fun rlBootm(): RelativeLayout
        fun llData(): LinearLayout
        fun tvTip1(): TextView
        fun tvEmptyView(): TextView
        fun fee(): Double
        /**
         * Both methods accept a nullable CouponListBean, so implementations must handle a null
         * tag.
         */
        fun addCoupon(tag: CouponListBean?)
        fun cutCoupon(tag: CouponListBean?)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserSelectCouponsList(context: Context, vararg type: String)
    }
}
