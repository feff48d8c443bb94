/*
 * Links a bean screen with a presenter that lists beans, reads the user's bean number, adds and
 * cancels orders and opens payment. The View supplies a list, a count TextView and a pay type.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseContract

class YueduoActivityContract {
    interface View : BaseContract.BaseView {
        fun mRecyclerView(): RecyclerView
        fun tvUserBeannuber(): TextView
        /**
         * payType is a non-null String read from the View, unlike the user-list contract, where
         * the pay type is passed into openPay instead.
         */
        fun payType(): String
        /**
         * The payment entity is nullable, so the screen must handle a call without a payload.
         */
        fun openPay(wxPayEntity: WxPayEntity?)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getBeansLists(context: Context, vararg str: String)
        fun getUserBeannuber(context: Context, vararg str: String)
        fun addBeanOrder(context: Context, vararg str: String)
        fun cancelVipOrder(context: Context, vararg str: String)
        fun openMemberPay(context: Context, vararg str: String)
    }
}
