/*
 * Handles one page of the user's order list, either for a pull-to-refresh or for a load-more
 * request, as chosen by the loadMore flag. Load-more pages are converted item by item through the
 * presenter's copy and appended to the adapter. Refresh pages are handed to initLayout, which
 * builds the list. On refresh, an empty or null page shows the empty view. On load-more, every
 * outcome ends the load-more animation.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.wellaza.yuesha.bean.UserOrderListBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * isShowDialog is passed straight to BaseObserver, so each caller decides it per request.
 */
class UserOrderFragmentImplGetUserOrderListClosure(private val loadMore: Boolean, private val presenter: UserOrderFragmentImpl, private val context: Context, isShowDialog: Boolean) : BaseObserver<List<UserOrderListBean>>(context, isShowDialog) {

  override fun onSuccess(result: List<UserOrderListBean>?, successMsg: String?) {
    if (loadMore) {
      if (result != null && result.isNotEmpty()) {
        val list = ArrayList<UserOrderListEntity.DataBean>()
        for (bean in result) {
          list.add(presenter.copy(bean))
        }
        // An empty page appends nothing, but the load-more indicator below is still finished.
        presenter.userOrderAdapter?.addData(list)
        presenter.userOrderAdapter?.notifyDataSetChanged()
      }
      presenter.mView?.mRefreshLayout()?.finishLoadMore()
    } else {
      if (result != null && result.isNotEmpty()) {
        presenter.mView?.mRefreshLayout()?.visibility = View.VISIBLE
        presenter.mView?.rlEmptyView()?.visibility = View.GONE

        // The refresh indicator is stopped before initLayout rebuilds the list from the new page.
        presenter.mView?.mRefreshLayout()?.finishRefresh()

        presenter.initLayout(context, result)
      } else {
        presenter.mView?.mRefreshLayout()?.visibility = View.GONE
        presenter.mView?.rlEmptyView()?.visibility = View.VISIBLE
      }

    }
  }

  /**
   * On refresh, a 400-style response is shown like an empty list. On load-more, it only ends
   * paging.
   */
  override fun onSuccess400(result: List<UserOrderListBean>?, successMsg: String?) {
    if (!loadMore) {
      presenter.mView?.mRefreshLayout()?.visibility = View.GONE
      presenter.mView?.rlEmptyView()?.visibility = View.VISIBLE
    } else {
      presenter.mView?.mRefreshLayout()?.finishLoadMore()
    }
  }

  override fun onFailure(e: Throwable?, errorMsg: String?) {
    if (loadMore) {
      presenter.mView?.mRefreshLayout()?.finishLoadMore()
    } else {
      presenter.mView?.mRefreshLayout()?.finishRefresh()
    }
  }
}
