/*
 * Handles the result of a request for a list of people, reused for both a first-page refresh and a
 * load-more, chosen by loadMore. On normal success it appends to the presenter's adapter or
 * rebuilds the layout through initLayout. On the onSuccess400 and onSuccess201 outcomes of a
 * refresh it swaps the list for an empty view whose button calls addUrbanOpening. Every path ends
 * the matching spinner on the refresh layout, so the pull gesture can be used again.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.bean.RecommendListBean
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseObserver

class NearbyFragmentImplGetSexNewPeopleListClosure(private val loadMore: Boolean, private val presenter: NearbyFragmentImpl, private val context: Context, isShowDialog: Boolean) :BaseObserver<List<RecommendListBean>>(context,isShowDialog){
    /**
     * Only stops the spinner; the list and empty view keep whatever visibility they had before the
     * failed request.
     */
    override fun onFailure(e: Throwable?, errorMsg: String?) {
        if (loadMore) {
            presenter.mView?.mRefreshLayout()?.finishLoadMore()
        } else {
            presenter.mView?.mRefreshLayout()?.finishRefresh()
        }
    }

    /**
     * On a refresh, hides the list and shows the empty-city message with a button; on a load-more,
     * it only toasts the server message and ends loading, so rows already shown stay.
     */
    override fun onSuccess400(result: List<RecommendListBean>?, successMsg: String?) {
        if(!loadMore){
            presenter.mView?.mRefreshLayout()?.visibility = View.GONE
            presenter.mView?.rlEmptyView()?.visibility = View.VISIBLE
            presenter.mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
            presenter.mView?.tvInfoSet()?.text = "提醒开通"

            // The city and uid are read when the button is clicked, not now; with no city at that
            // moment the click does nothing, and each click calls addUrbanOpening again.
            presenter.mView?.tvInfoSet()?.setOnClickListener {
                presenter.mView?.city()?.let {
                    presenter.addUrbanOpening(
                        context,
                        "uid", LoginUtil.getUid(),
                        "city", it)
                }
            }
        }else{
            ToastUtils.showShortToastSafe(successMsg)
            presenter.mView?.mRefreshLayout()?.finishLoadMore()
        }
    }
    /**
     * Handled exactly like onSuccess400, so both outcomes give the same empty view or toast.
     */
    override fun onSuccess201(result: List<RecommendListBean>?, successMsg: String?) {
        if(!loadMore){
            presenter.mView?.mRefreshLayout()?.visibility = View.GONE
            presenter.mView?.rlEmptyView()?.visibility = View.VISIBLE
            presenter.mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
            presenter.mView?.tvInfoSet()?.text = "提醒开通"

            presenter.mView?.tvInfoSet()?.setOnClickListener {
                presenter.mView?.city()?.let {
                    presenter.addUrbanOpening(
                        context,
                        "uid", LoginUtil.getUid(),
                        "city", it)
                }
            }
        }else{
            ToastUtils.showShortToastSafe(successMsg)
            presenter.mView?.mRefreshLayout()?.finishLoadMore()
        }
    }
    override fun onSuccess(result: List<RecommendListBean>?, successMsg: String?) {
        if (loadMore) {
            // An empty or null page appends nothing, but loading is still finished below.
            if (result?.isNotEmpty() == true) {
                presenter.adapter?.addData(result)
                presenter.adapter?.notifyDataSetChanged()
            }
            presenter.mView?.mRefreshLayout()?.finishLoadMore()
        } else {
            // Undoes an empty view left by an earlier refresh before the new data is shown.
            presenter.mView?.mRefreshLayout()?.visibility = View.VISIBLE
            presenter.mView?.rlEmptyView()?.visibility = View.GONE
            presenter.mView?.mRefreshLayout()?.finishRefresh()
            // A null result leaves the old layout in place; an empty list is still passed to
            // initLayout.
            if (result != null) presenter.initLayout(context, result)
        }
    }
}
