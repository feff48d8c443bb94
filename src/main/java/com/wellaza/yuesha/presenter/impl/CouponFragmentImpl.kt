/*
 * Loads coupon pages through RequestUtils and shows them in the view's RecyclerView. getCouponList
 * subscribes a BaseObserver whose callbacks split into a first load and a load-more. A first load
 * reveals the refresh layout, hides the empty view and builds a new adapter through initLayout,
 * while a load-more appends to the current adapter. The adapter field is the state shared by the
 * two paths, so load-more only has an effect after a first load has set it. The type argument is
 * passed through to choose the empty-view message and how each card and corner image appear.
 */
package com.wellaza.yuesha.presenter.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.presenter.contract.CouponFragmentContract
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.mineactivity.CouponUserActivity
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.DateTimeUitl

class CouponFragmentImpl : BasePresenter<CouponFragmentContract.View>(),
    CouponFragmentContract.Presenter<CouponFragmentContract.View> {

    /**
     * Replaced on every first load whose list is not empty; load-more pages are appended to
     * whichever instance is current. It stays null until initLayout has run with a null or
     * non-empty list.
     */
    var adapter: BaseQuickAdapter<CouponListBean, BaseViewHolder>? = null

    /**
     * query is passed unchanged to RequestUtils. loadMore chooses the branch each callback takes,
     * and type only affects the empty text and the item styling.
     */
    override fun getCouponList(context: Context, isShowDialog: Boolean, loadMore: Boolean, type: Int, vararg query: String) {

        addSubscrebe(RequestUtils().getCouponList(query, object : BaseObserver<List<CouponListBean>>(context, isShowDialog) {

            override fun onSuccess(result: List<CouponListBean>?, successMsg: String?) {
                // An empty or null load-more page adds nothing, but finishLoadMore still runs so
                // the load-more indicator stops.
                if (loadMore) {
                    if (result != null && result.isNotEmpty()) {
                        adapter?.addData(result)
                        adapter?.notifyDataSetChanged()
                    }

                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.tvEmptyView()?.visibility = View.GONE
                    mView?.mRefreshLayout()?.finishRefresh()
                    // The adapter is rebuilt from this page alone, so a refresh discards any pages
                    // appended earlier.
                    initLayout(context, result, type)
                }
            }

            // On a first load this switches to the empty view. Any type other than 1, 2 or 3
            // leaves the empty text as it was. On load-more the server message is shown as a toast
            // instead.
            override fun onSuccess400(result: List<CouponListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.tvEmptyView()?.visibility = View.VISIBLE
                    when (type) {
                        1 -> mView?.tvEmptyView()?.text = "暂无可用优惠券"
                        2 -> mView?.tvEmptyView()?.text = "暂无已用优惠券"
                        3 -> mView?.tvEmptyView()?.text = "暂无过期优惠券"
                    }
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }

            // Both finish calls run whichever load started, so the active indicator is stopped
            // either way.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                mView?.mRefreshLayout()?.finishLoadMore()
                mView?.mRefreshLayout()?.finishRefresh()
            }
        }))

    }

    internal fun initLayout(context: Context, result: List<CouponListBean>?, type: Int) {
        // Only an empty list is skipped; a null list still gets an (empty) adapter
        if (result?.isEmpty() == true) {
            return
        }

        adapter = object : BaseQuickAdapter<CouponListBean, BaseViewHolder>(
            R.layout.item_coupons,
            result
        ) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder?, item: CouponListBean?) {
                helper?.setText(R.id.tvName, item?.name)
                helper?.setText(R.id.tvValue, "${item?.value}")
                val cl = helper?.getView<CardView>(R.id.cl)
                val ivRight = helper?.getView<ImageView>(R.id.ivRight)

                val llType1 = helper?.getView<LinearLayout>(R.id.llType1)
                val llType0 = helper?.getView<LinearLayout>(R.id.llType0)
                val tvValue1 = helper?.getView<TextView>(R.id.tvValue1)
                val tvValue = helper?.getView<TextView>(R.id.tvValue)

                val endTime: String? = item?.end_time?.let { DateTimeUitl.stampToTimer(it) }
                helper?.setText(R.id.tvExpirationTime, "$endTime 到期")

                //设置门槛
                if (item?.min_amount == 0) helper?.setText(R.id.tvDescribe, "无门槛")
                else helper?.setText(R.id.tvDescribe, "满${item?.min_amount}可用")

                // An item type of 1 shows llType1 with tvValue1. Every other item type, including
                // null, uses llType0 with tvValue. Both layouts show the same item.value.
                if (item?.type == 1) {
                    llType1?.visibility = LinearLayout.VISIBLE
                    llType0?.visibility = LinearLayout.GONE
                    tvValue1?.text = "${item?.value}"
                } else {
                    llType1?.visibility = LinearLayout.GONE
                    llType0?.visibility = LinearLayout.VISIBLE
                    tvValue?.text = "${item?.value}"
                }

                // This is the list type from getCouponList, not the item's type. Type 1 keeps the
                // card visible and hides the corner image, while types 2 and 3 hide the card and
                // show one of two drawables. Other values leave whatever visibility the recycled
                // view already had.
                when (type) {
                    1 -> {
                        ivRight?.visibility = View.GONE
                        cl?.visibility = View.VISIBLE
                    }
                    2 -> {
                        ivRight?.visibility = View.VISIBLE
                        cl?.visibility = View.GONE
                        ivRight?.setImageDrawable(mContext?.resources?.getDrawable(R.drawable.icon_ysy))
                    }
                    3 -> {
                        ivRight?.visibility = View.VISIBLE
                        cl?.visibility = View.GONE
                        ivRight?.setImageDrawable(mContext?.resources?.getDrawable(R.drawable.icon_ygq_n))
                    }
                }

                // The listener is attached even when the card is hidden. It relies on the static
                // CouponUserActivity reference: if that is null the click does nothing, otherwise
                // it opens NewHomeActivity and finishes that activity.
                cl?.setOnClickListener {
                    val instance: CouponUserActivity? = CouponUserActivity.couponUserActivity
                    if (instance != null) {
                        instance.startActivity(
                            Intent(instance, NewHomeActivity::class.java)
                        )
                        instance.finish()
                    }
                }
            }
        }

        // A new LinearLayoutManager is set after the adapter each time initLayout builds one.
        mView?.mRecyclerView()?.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.layoutManager = layoutManager
    }
}
