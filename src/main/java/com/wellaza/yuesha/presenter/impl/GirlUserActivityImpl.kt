/*
 * Presenter for a screen listing user cards: each method sends one request through RequestUtils,
 * registers it with addSubscrebe, and writes the outcome into the view reached through mView,
 * which may be null. The member-purchase path runs from getVipAndBenefit, which opens a VIP dialog
 * holding this presenter, to addMemberOrder, which stores the order number and pay type and then
 * calls openMemberPays. cancelVipOrder reads those stored fields. getZeroList and getGoddessList
 * share the same paging logic: a fresh load rebuilds the adapter through initLayout, and a
 * load-more appends to that adapter.
 */
package com.wellaza.yuesha.presenter.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.bean.GetVipAndBenefitBean
import com.wellaza.yuesha.bean.GoddessListBean
import com.wellaza.yuesha.presenter.contract.GirlUserActivityContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.ToastUtils as RbaseToastUtils

class GirlUserActivityImpl : BasePresenter<GirlUserActivityContract.View>(), GirlUserActivityContract.Presenter<GirlUserActivityContract.View> {

    /**
     * Null until the first fresh load succeeds with a non-null list. Load-more results are
     * appended here, so appends before that first load are skipped by the safe calls.
     */
    internal var adapter: BaseQuickAdapter<GoddessListBean, BaseViewHolder>? = null
    //请求时的订单号
    lateinit var orderNumber :String
    //支付方式
    lateinit var type :String

    override fun myInfo(context: Context, vararg query: String) {
        // The result is handled by a separate observer class built with this presenter and the
        // context.
        addSubscrebe(RequestUtils().myInfo(query, GirlUserActivityImplMyInfoClosure(this, context)))
    }

    override fun getVipAndBenefit(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getVipAndBenefit(query, object : BaseObserver<List<GetVipAndBenefitBean>>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            @SuppressLint("WrongConstant")
            override fun onSuccess(result: List<GetVipAndBenefitBean>?, successMsg: String?) {
                // Gravity is set before the toast is shown so that this message appears vertically
                // centred with zero offsets.
                RbaseToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                RbaseToastUtils.showShortSafe("需钻石及以上会员特权")
                // This presenter is handed to the dialog with the fetched list. The view argument
                // is null if the view is no longer attached.
                DialogUtils.showVipDialog(context, result, mView?.GirlUserActivity(), this@GirlUserActivityImpl)
            }

        }))
    }

    override fun addMemberOrder(context: Context, payType: String, vararg query: String) {
        addSubscrebe(RequestUtils().addMemberOrder(query, object : BaseObserver<String>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: String?, successMsg: String?) {
                // A null result leaves the stored order fields unchanged and starts no payment.
                if(result!=null){
                    // These fields must be set before cancelVipOrder runs. Reading an unset
                    // lateinit property throws UninitializedPropertyAccessException.
                    orderNumber = result //保存订单编号
                    type = payType //记录支付类型
                    // The query is built from alternating key and value entries. For example,
                    // order "A1" with pay type "2" gives user_id, uid, order_number, A1, pay_type,
                    // 2.
                    openMemberPays(context,"user_id",LoginUtil.getUid(),"order_number",result,"pay_type",payType)
                }
              }
        }))
    }

    override fun openMemberPays(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().openMemberPays(query, GirlUserActivityImplOpenMemberPaysClosure(this, context)))
    }

    override fun cancelVipOrder(context: Context, vararg query: String) {
          // The query passed in is not used. The pairs come from the fields stored by the last
          // successful addMemberOrder, and the stored pay type is sent under the key
          // cancel_payment.
          var ss = arrayOf("order_number",orderNumber,"cancel_payment",type)
        addSubscrebe(RequestUtils().cancelVipOrder(ss, object : BaseObserver<String>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: String?, successMsg: String?) {

            }
        }))
    }

    /**
     * loadMore chooses between appending to the current adapter and rebuilding the list from
     * scratch.
     */
    override fun getZeroList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getZeroList(query, object : BaseObserver<List<GoddessListBean>>(context, isShowDialog) {
            // A failure only ends the spinner that matches the mode. Rows already shown stay in
            // place.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                if (loadMore) {
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.finishRefresh()
                }
            }

            override fun onSuccess(result: List<GoddessListBean>?, successMsg: String?) {
                if (loadMore) {
                    // A null or empty page adds nothing, but load-more is still finished so the
                    // footer does not keep spinning.
                    if (result != null && result.isNotEmpty()) {
                        adapter?.addData(result)
                        adapter?.notifyDataSetChanged()
                    }
                    //完成上拉刷新
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    // The list is shown again here because an earlier 201 or 400 reply may have
                    // swapped it for the empty view.
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.rlEmptyView()?.visibility = View.GONE
                    //如果不是上拉加载更多
                    mView?.mRefreshLayout()?.finishRefresh()
                    // A null result keeps the previous adapter and rows.
                    if (result != null) initLayout(context, result)

                }
            }

            // On a fresh load, a 201 reply shows the empty view in place of the list. On a
            // load-more, it shows the server message and keeps the rows already loaded.
            override fun onSuccess201(result: List<GoddessListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    //完成上拉刷新
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

            // Handled exactly like the 201 reply above.
            override fun onSuccess400(result: List<GoddessListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    //完成上拉刷新
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }
        }))
    }

    /**
     * Uses the same callback logic as getZeroList against a different request, so a change to one
     * usually needs the same change in the other.
     */
    override fun getGoddessList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getGoddessList(query, object : BaseObserver<List<GoddessListBean>>(context, isShowDialog) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                if (loadMore) {
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.finishRefresh()
                }
            }

            override fun onSuccess(result: List<GoddessListBean>?, successMsg: String?) {
                if (loadMore) {
                    if (result != null && result.isNotEmpty()) {
                        adapter?.addData(result)
                        adapter?.notifyDataSetChanged()
                    }
                    //完成上拉刷新
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.rlEmptyView()?.visibility = View.GONE
                    //如果不是上拉加载更多
                    mView?.mRefreshLayout()?.finishRefresh()
                    if (result != null) initLayout(context, result)

                }
            }

            override fun onSuccess201(result: List<GoddessListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    //完成上拉刷新
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

            override fun onSuccess400(result: List<GoddessListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.rlEmptyView()?.visibility = View.VISIBLE
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    //完成上拉刷新
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }
        }))
    }

    /**
     * Each call builds a new adapter from the given list and a new vertical LinearLayoutManager,
     * which discards earlier pages and scroll position.
     */
    fun initLayout(context: Context, result: List<GoddessListBean>) {
        // The field is assigned before it is attached so that later load-more appends reach the
        // adapter being displayed.
        adapter = GirlUserActivityImplInitLayoutClosure(context, result)
        mView?.mRecyclerView()?.adapter = adapter
        val manager = LinearLayoutManager(context)
        //初始化布局管理器
        mView?.mRecyclerView()?.layoutManager = (manager)
    }

}
