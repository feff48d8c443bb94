/*
 * Loads the full list of user comments into a refreshable list and lets the user report a comment.
 * getAllUserComment fetches one page and hands each outcome to a BaseObserver callback. A first
 * load or refresh goes through initLayout, which builds the adapter, sets the title and wires a
 * report button on each row. Later load-more pages are appended to that same adapter, so a refresh
 * must happen before any load-more. The report button opens a confirmation dialog, and confirming
 * it sends the report request through getReportUserComment.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.presenter.contract.AllCommentsActivityContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.homeactivity.adapter.AllCommentsAdapter
import com.wellaza.yuesha.view.activity.homeactivity.bean.AllUserCommentBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.ToastUtils

/**
 * 全部评价
 */
class AllCommentsActivityImpl : BasePresenter<AllCommentsActivityContract.View>(),
    AllCommentsActivityContract.Presenter<AllCommentsActivityContract.View> {


    /**
     * Stays null until initLayout runs on a non-load-more success, and each refresh replaces it;
     * load-more pages that arrive while it is null are dropped by the safe calls.
     */
    private var adapter: AllCommentsAdapter? = null
    override fun getAllUserComment(
        context: Context,
        isShowDialog: Boolean,
        loadMore: Boolean,
        vararg query: String
    ) {
        addSubscrebe(
            RequestUtils().getAllUserComment(
                query,
                object : BaseObserver<List<AllUserCommentBean>>(context, isShowDialog) {
                    override fun onSuccess(
                        result: List<AllUserCommentBean>?,
                        successMsg: String?
                    ) {
                        // Append mode only adds to the existing adapter, while refresh mode stops
                        // the refresh spinner and then rebuilds the whole list.
                        if (loadMore) {
                            // A null or empty page adds no rows, but the load-more indicator is
                            // still finished below.
                            if (result != null && result.isNotEmpty()) {
                                adapter?.addData(result)
                                adapter?.notifyDataSetChanged()
                            }
                            mView?.smartRefreshLayout?.finishLoadMore()
                        } else {
                            mView?.smartRefreshLayout?.finishRefresh()
                            initLayout(context, result)
                        }
                    }

                    // A 400-coded reply on the first page shows the empty view and a title with no
                    // count. During load-more it is treated as the end of the list: a footer is
                    // added and further load-more is turned off.
                    override fun onSuccess400(result: List<AllUserCommentBean>?, msg: String?) {
                        if (!loadMore) {
                            mView?.llData?.visibility = View.GONE
                            mView?.rlEmptyView?.visibility = View.VISIBLE
                            mView?.tvTitle?.text="全部评价"
                        } else {
                            val view = LayoutInflater.from(context).inflate(R.layout.footer_adapter, null)
                            adapter?.addFooterView(view)
                            mView?.smartRefreshLayout?.finishLoadMore()
                            mView?.smartRefreshLayout?.setEnableLoadMore(false)
                        }
                    }

                    // Both indicators are stopped because the failed call may have been either a
                    // refresh or a load-more.
                    override fun onFailure(e: Throwable?, errorMsg: String?) {
                        mView?.smartRefreshLayout?.finishLoadMore()
                        mView?.smartRefreshLayout?.finishRefresh()
                    }
                })
        )
    }

    /**
     * Only a non-null empty list shows the empty view; a null result falls into the else branch,
     * builds an adapter from null and puts null inside the title's parentheses.
     */
    private fun initLayout(context: Context, result: List<AllUserCommentBean>?) {
        if (result != null && result.isEmpty()){
            mView?.llData?.visibility = View.GONE
            mView?.rlEmptyView?.visibility = View.VISIBLE
        }else {
            mView?.llData?.visibility = View.VISIBLE
            mView?.rlEmptyView?.visibility = View.GONE
            // The count is the size of the first page only, for example 10 rows give "全部评价 (10)",
            // and later load-more pages do not update it.
            mView?.tvTitle?.text="全部评价 (${result?.size})"
            // toMutableList gives the adapter its own list, so later addData calls extend that
            // copy rather than the result list.
            adapter = AllCommentsAdapter(result?.toMutableList())
            mView?.rvAllComments?.adapter = adapter

            val manager = LinearLayoutManager(mView?.allCommentsActivity)
            mView?.rvAllComments?.layoutManager = manager
            // Every row's report button shares this listener, and the tapped item is passed in so
            // its comment id can be reported.
            adapter?.OnItemivBao(object : AllCommentsAdapter.OnItemivBao {
                override fun onItemivBao(item: AllUserCommentBean?) {
                    DialogUtils.showReportDialog(context,object :DialogUtils.ClickListenerVoid{
                        override fun clickListenerVoid() {
                            // The query is a flat list of key and value pairs in order: the
                            // comment id of the tapped row, then the logged-in user's id.
                            getReportUserComment(context,"comment_id",item?.comment_id.toString(),"user_id",LoginUtil.getUid())
                        }
                    })
                }
            })
        }

    }

    /**
     * 举报评价
     */
    override fun getReportUserComment(context: Context, vararg query: String) {
        // The observer shows a loading dialog, and every outcome ends in a centered short toast:
        // both success codes show the server message and a failure shows the error message.
        RequestUtils().getReportUserComment(
            query,
            object : BaseObserver<BaseDataBean>(context, true) {
                override fun onSuccess(result: BaseDataBean?, msg: String?) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe(msg)
                }

                override fun onSuccess201(result: BaseDataBean?, msg: String?) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe(msg)
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe(errorMsg)
                }
            })
    }
}
