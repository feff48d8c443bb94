/*
 * Presenter for a recommendation screen that loads a user list, either as a fresh first page or as
 * a further page, and updates the view's refresh layout, empty view and recycler view from the
 * response. getNewSexUser sends the request. A first-page success builds a new adapter through
 * initLayout, and later pages append to that adapter, so a refresh must succeed before load-more
 * has anything to add to. The 201 and 400 callbacks on a first page show an empty view whose
 * button calls addUrbanOpening with the current city.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.presenter.contract.RecommendFragmentContract
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils

class RecommendFragmentImpl : BasePresenter<RecommendFragmentContract.View>(), RecommendFragmentContract.Presenter<RecommendFragmentContract.View> {

    /**
     * Set only by initLayout after a first-page success. While it is null, load-more results are
     * dropped, but the load-more spinner is still stopped.
     */
    private var adapter: BaseQuickAdapter<NewSexUserBean, BaseViewHolder>? = null

    override fun getNewSexUser(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getNewSexUser(query, object : BaseObserver<List<NewSexUserBean>>(context, isShowDialog) {
            override fun onSuccess(result: List<NewSexUserBean>?, successMsg: String?) {
                if (loadMore) {
                    // A null or empty page adds nothing, yet finishLoadMore below still runs so
                    // the footer spinner never stays stuck.
                    if (result != null && result.isNotEmpty()) {
                        adapter?.apply {
                            this.addData(result)
                            notifyDataSetChanged()
                        }
                    }
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.rlEmptyView()?.visibility = View.GONE
                    mView?.mRefreshLayout()?.finishRefresh()
                    // With a null result the empty view is hidden but the previous adapter and
                    // list remain unchanged.
                    result?.let { initLayout(context, it) }
                }
            }

            override fun onSuccess201(result: List<NewSexUserBean>?, successMsg: String?) {
                // On a first page the list is swapped for the empty view. During load more only
                // the server message is toasted and the spinner stopped.
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE
                    mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
                    mView?.tvInfoSet()?.text = "提醒开通"
                    // The city is read when the button is clicked, not when the empty view is
                    // shown. If it is null, no request is sent.
                    mView?.tvInfoSet()?.setOnClickListener {
                        val city = mView?.city()
                        if (city != null) {
                            // The varargs alternate key and value ("uid", the id, "city", the
                            // name) and are passed unchanged to RequestUtils.
                            addUrbanOpening(context, "uid", LoginUtil.getUid(), "city", city)
                        }
                    }
                    return
                }
                ToastUtils.showShortToastSafe(successMsg)
                mView?.mRefreshLayout()?.finishLoadMore()

            }

            // Handled exactly like the 201 callback above.
            override fun onSuccess400(result: List<NewSexUserBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE
                    mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
                    mView?.tvInfoSet()?.text = "提醒开通"
                    mView?.tvInfoSet()?.setOnClickListener {
                        val city = mView?.city()
                        if (city != null) {
                            addUrbanOpening(context, "uid", LoginUtil.getUid(), "city", city)
                        }
                    }
                    return
                }
                ToastUtils.showShortToastSafe(successMsg)
                mView?.mRefreshLayout()?.finishLoadMore()
            }

            // Only the spinner that matches the current mode is stopped. The list and empty view
            // keep their state and no message is shown here.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                if (loadMore) {
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.finishRefresh()
                }
            }
        }))
    }

    override fun addUrbanOpening(context: Context, vararg query: String) {
        // The loading dialog flag is always true for this call. Both success callbacks just toast
        // the server message.
        addSubscrebe(RequestUtils().addUrbanOpening(query, object : BaseObserver<BaseDataBean>(context, true) {
            override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
                ToastUtils.showShortToastSafe(successMsg)
            }

            override fun onSuccess201(result: BaseDataBean?, successMsg: String?) {
                ToastUtils.showShortToastSafe(successMsg)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }
        }))
    }

    /**
     * Replaces any earlier adapter with a new one over result, so a refresh discards pages
     * appended before it. A new LinearLayoutManager is also set on every call.
     */
    private fun initLayout(context: Context, result: List<NewSexUserBean>) {
        adapter = RecommendFragmentImplInitLayoutClosure(context, result)
        mView?.mRecyclerView()?.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.layoutManager = linearLayoutManager
    }

}
