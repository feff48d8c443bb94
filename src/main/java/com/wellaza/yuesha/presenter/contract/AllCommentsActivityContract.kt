/*
 * Declares the pairing between the all-comments screen and its presenter. The View hands out the
 * screen's activity, refresh layout, list, title and data and empty containers. The Presenter
 * declares a paged comment request and a report request, and both interfaces extend the base
 * contract types.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.view.activity.homeactivity.AllCommentsActivity
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AllCommentsActivityContract {
    interface View : BaseContract.BaseView {
        /**
         * Unlike the nullable widget properties below it, this property is non-null, so every
         * implementer must always supply the activity.
         */
        val allCommentsActivity:AllCommentsActivity
        val smartRefreshLayout:SmartRefreshLayout?
        val rvAllComments:RecyclerView?
        val tvTitle:TextView?
        val llData:LinearLayout?
        val rlEmptyView:RelativeLayout?
    }

    interface Presenter<T>: BaseContract.BasePresenter<T> {
       /**
        * The vararg may be empty, so an implementation must not assume that any string index
        * exists.
        */
       fun getAllUserComment(context: Context,isShowDialog:Boolean,isLoadMore:Boolean,vararg t:String)

       fun getReportUserComment(context:Context,vararg t:String)
    }
}
