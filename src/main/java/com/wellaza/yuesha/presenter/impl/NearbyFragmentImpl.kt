/*
 * Presenter for a nearby-people list screen. Each get method sends the vararg query strings
 * through RequestUtils, registers the observer with addSubscrebe, and routes the response back to
 * the view. The loadMore flag picks the path: false rebuilds the list through initLayout, while
 * true appends rows to the existing adapter and ends the load-more state. The adapter field is the
 * state shared by both paths, so a load-more page only appears after a refresh has created it.
 * When a refresh reaches the onSuccess400 or onSuccess201 callbacks, the list is swapped for an
 * empty view whose button calls addUrbanOpening with the user id and the view's city.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.bean.RecommendListBean
import com.wellaza.yuesha.presenter.contract.NearbyFragmentContract
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.YueShaHomeFragment
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils

class NearbyFragmentImpl : BasePresenter<NearbyFragmentContract.View>(), NearbyFragmentContract.Presenter<NearbyFragmentContract.View> {

    /**
     * Stays null until initLayout runs, and every use goes through ?., so a load-more page that
     * arrives before any refresh is dropped without an error.
     */
    internal var adapter: BaseQuickAdapter<RecommendListBean, BaseViewHolder>? = null

    /**
     * All response handling for this list lives in NearbyFragmentImplGetVipListClosure, which
     * receives loadMore, this presenter, the context and the dialog flag.
     */
    override fun getVipList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getVipList(query, NearbyFragmentImplGetVipListClosure(loadMore, this, context, isShowDialog)))
    }

    override fun getSexNewPeopleList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getSexNewPeopleList(query, NearbyFragmentImplGetSexNewPeopleListClosure(loadMore, this, context, isShowDialog)))
    }

    override fun getFemaleNearby(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getFemaleNearby(query, object : BaseObserver<List<RecommendListBean>>(context, isShowDialog) {
            override fun onSuccess(result: List<RecommendListBean>?, successMsg: String?) {
                // Append path. A null or empty page adds nothing, but finishLoadMore is still
                // called so the load-more state is always closed.
                if (loadMore) {
                    result?.let {
                        if (result.isNotEmpty()) {
                            adapter?.addData(result)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    // Refresh path. It shows the list, hides the empty view and ends the refresh
                    // before rebuilding the adapter. A null result keeps the previous adapter and
                    // its rows.
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.rlEmptyView()?.visibility = View.GONE
                    mView?.mRefreshLayout()?.finishRefresh()
                    result?.let { initLayout(context, it) }
                }
            }

            override fun onSuccess400(result: List<RecommendListBean>?, successMsg: String?) {
                // Only a refresh switches to the empty view. During paging the server message is
                // toasted and the rows already shown stay in place.
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE

                    mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
                    mView?.tvInfoSet()?.text = "提醒开通"
                    // The city is read when the button is clicked, not when the response arrives.
                    // If city() is null at that moment, no request is sent. The query is built as
                    // key/value pairs in order: "uid", uid, "city", city.
                    mView?.tvInfoSet()?.setOnClickListener {
                        mView?.city()?.let {
                            addUrbanOpening(context, "uid", LoginUtil.getUid(), "city", it)
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

            // Handled the same way as onSuccess400, so both callbacks lead to the same screen
            // state.
            override fun onSuccess201(result: List<RecommendListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE

                    mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
                    mView?.tvInfoSet()?.text = "提醒开通"
                    mView?.tvInfoSet()?.setOnClickListener {
                        mView?.city()?.let {
                            addUrbanOpening(context, "uid", LoginUtil.getUid(), "city", it)
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

            // A failure shows nothing to the user. It only closes whichever indicator this call
            // started, refresh or load-more.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                if (loadMore) {
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.finishRefresh()
                }
            }
        }))
    }

    /**
     * Same flow as getFemaleNearby, but it also reports the outcome to the static
     * YueShaHomeFragment instance. A successful refresh sets tag 1, and a refresh that reaches
     * onSuccess400 or onSuccess201 sets tag 0. Paging never changes the tag, and the call is
     * skipped when the static instance is null.
     */
    override fun getNearbyList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getNearbyList(query, object : BaseObserver<List<RecommendListBean>>(context, isShowDialog) {
            override fun onSuccess(result: List<RecommendListBean>?, successMsg: String?) {
                if (loadMore) {
                    result?.let {
                        if (result.isNotEmpty()) {
                            adapter?.addData(result)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.rlEmptyView()?.visibility = View.GONE
                    mView?.mRefreshLayout()?.finishRefresh()
                    result?.let { initLayout(context, it) }
                    // Runs even when result is null, so tag 1 is set for any successful refresh
                    // whether or not rows were rebuilt.
                    YueShaHomeFragment.yueShaHomeFragment?.setFragmentTag(1)
                }
            }

            override fun onSuccess400(result: List<RecommendListBean>?, successMsg: String?) {
                if (!loadMore) {
                    YueShaHomeFragment.yueShaHomeFragment?.setFragmentTag(0)
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE

                    mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
                    mView?.tvInfoSet()?.text = "提醒开通"
                    mView?.tvInfoSet()?.setOnClickListener {
                        mView?.city()?.let {
                            addUrbanOpening(context, "uid", LoginUtil.getUid(), "city", it)
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

            override fun onSuccess201(result: List<RecommendListBean>?, successMsg: String?) {
                if (!loadMore) {
                    YueShaHomeFragment.yueShaHomeFragment?.setFragmentTag(0)
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE

                    mView?.tvEmptyView()?.text = "当前城市暂无服务者，是否期望\n平台开通该城市的服务"
                    mView?.tvInfoSet()?.text = "提醒开通"
                    mView?.tvInfoSet()?.setOnClickListener {
                        mView?.city()?.let {
                            addUrbanOpening(context, "uid", LoginUtil.getUid(), "city", it)
                        }
                    }
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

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
        // Always passes true as the dialog flag. The response body is ignored: only the message is
        // toasted, and failures are swallowed without any feedback.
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
     * Creates a new adapter and a new LinearLayoutManager on every call, which discards any
     * appended pages. For example, a refresh with 10 rows followed by two load-more pages of 10
     * shows 30 rows; the next refresh resets the list to that refresh's row count.
     */
    internal fun initLayout(context: Context, result: List<RecommendListBean>) {
        adapter = NearbyFragmentImplInitLayoutClosure(context, this, result)
        mView?.mRecyclerView()?.adapter = adapter
        val manager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.layoutManager = manager
    }
}
