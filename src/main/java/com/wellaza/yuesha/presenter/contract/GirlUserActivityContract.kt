/*
 * Links a user-list screen with a presenter that covers two paged lists, member purchase and
 * ordering, and profile requests. The View supplies its activity, list, refresh layout and empty
 * view. Through openPay, the screen receives a WxPayEntity together with a pay-type string.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.view.activity.NewHome.activity.GirlUserActivity
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class GirlUserActivityContract {
    interface View : BaseContract.BaseView {
        /**
         * The method has the same name as its return type and must return a non-null
         * GirlUserActivity.
         */
        fun GirlUserActivity(): GirlUserActivity
        fun mRecyclerView(): RecyclerView
        fun mRefreshLayout(): SmartRefreshLayout
        fun rlEmptyView(): RelativeLayout
        fun openPay(wxPayEntity: WxPayEntity, payType: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getGoddessList(context: Context, isShowDialog: Boolean, isLoadMore: Boolean, vararg str: String)
        fun getZeroList(context: Context, isShowDialog: Boolean, isLoadMore: Boolean, vararg str: String)
        fun getVipAndBenefit(context: Context, vararg str: String)
        fun cancelVipOrder(context: Context, vararg str: String)
        fun openMemberPays(context: Context, vararg str: String)

        fun myInfo(context: Context, vararg str: String)
        /**
         * Here type is a separate required String placed before the vararg, so it is always
         * present even when no other strings are passed.
         */
        fun addMemberOrder(context: Context, type: String, vararg str: String)
    }
}
