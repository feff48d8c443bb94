/*
 * Loads the user's coupons for checkout, splits them by whether the order fee reaches each
 * coupon's threshold, and fills two lists on the view. getUserSelectCouponsList runs the request,
 * and on success marks the already-chosen coupon. It then passes usable coupons to initLayout and
 * below-threshold ones to initLayout1. The first list lets the user pick at most one coupon and
 * reports picks through addCoupon/cutCoupon, while the second list only displays coupons.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.presenter.contract.CouponCheckActivityContract
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.DateTimeUitl

class CouponCheckActivityImpl : BasePresenter<CouponCheckActivityContract.View>(), CouponCheckActivityContract.Presenter<CouponCheckActivityContract.View> {
    /**
     * Adapter for the below-threshold coupons that cannot be chosen, set by initLayout1.
     */
    private var adapter1: BaseQuickAdapter<CouponListBean, BaseViewHolder>? = null
    /**
     * Adapter for the usable coupons; the checkbox listener in initLayout calls it to redraw every
     * row after a selection change.
     */
    private var adapter: BaseQuickAdapter<CouponListBean, BaseViewHolder>? = null
    override fun getUserSelectCouponsList(context:Context, vararg query: String) {
        val subscribe = RequestUtils().getUserSelectCouponsList(query, object : BaseObserver<List<CouponListBean>>(context,true){
            override fun onSuccess(result: List<CouponListBean>?, successMsg: String?) {
                // A null or empty result returns here without touching any view, so the data/empty
                // visibility stays as it was.
                if(result==null|| result.size == 0) return
                mView?.llData()?.visibility = View.VISIBLE
                mView?.tvEmptyView()?.visibility = View.GONE
                // Marks the coupon whose user_coupon_id matches the one the view already holds, so
                // a reopened screen shows the earlier pick as checked.
                val couponList = mView?.getCouponList()
                if(couponList != null){
                    result.forEach {
                        it.isCheck = couponList.user_coupon_id == it.user_coupon_id
                    }
                }
                val list: MutableList<CouponListBean> = mutableListOf()
                // list1 starts as a full copy and loses below-threshold coupons. Iteration runs
                // over another copy, so removing from list1 does not disturb the loop.
                val list1: MutableList<CouponListBean> = result.toMutableList()
                result.toMutableList().forEach {
                    //无门槛
                    if(it.min_amount == 0){

                    }
                    //有门槛
                    else{
                        // A coupon is unusable only when the fee is below its min_amount. For
                        // example, a fee of 80 with min_amount 100 goes to list, while min_amount
                        // 50 stays in list1.
                        if (mView?.fee()?.toInt()!! < it.min_amount!!){
                            list.add(it)
                            list1.remove(it)
                        }
                    }
                }
                // If every coupon is below threshold, list1 is empty and initLayout returns
                // without setting an adapter on mRecyclerView.
                initLayout(context,list1)
                // The tip and the second list appear only when at least one coupon was moved out
                // as unusable.
                if(list.size == 0) {
                    mView?.tvTip1()?.visibility = View.GONE
                    mView?.mRecyclerView1()?.visibility = View.GONE
                }else{
                    mView?.tvTip1()?.visibility = View.VISIBLE
                    mView?.mRecyclerView1()?.visibility = View.VISIBLE
                    initLayout1(context,list)
                }
            }

            // On this status the screen shows the empty view and hides both the data area and the
            // bottom bar.
            override fun onSuccess400(result: List<CouponListBean>?, successMsg: String?) {
                mView?.tvEmptyView()?.visibility = View.VISIBLE
                mView?.rlBootm()?.visibility = View.GONE
                mView?.llData()?.visibility = View.GONE
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }

        })
        // Hands the subscription to the base presenter, which keeps it alongside its others.
        addSubscrebe(subscribe)
    }

    fun initLayout(context: Context,result: List<CouponListBean>?){
        // Only an empty list stops here; `null?.size == 0` is false, so a null list still gets an
        // adapter.
        if(result?.size == 0) return
        adapter = object :BaseQuickAdapter<CouponListBean, BaseViewHolder>(R.layout.item_coupons_check,result){
            override fun convert(helper: BaseViewHolder?, item: CouponListBean?) {
                val tvName = helper?.getView<TextView>(R.id.tvName)
                val tvValue1 = helper?.getView<TextView>(R.id.tvValue1)
                val tvValue = helper?.getView<TextView>(R.id.tvValue)
                val llType1 = helper?.getView<LinearLayout>(R.id.llType1)
                val llType0 = helper?.getView<LinearLayout>(R.id.llType0)
                val checkbox = helper?.getView<CheckBox>(R.id.checkbox)
                tvName?.text = item?.name
                tvValue?.text = item?.value.toString()
                helper?.setText(R.id.tvExpirationTime, item?.end_time?.let { DateTimeUitl.stampToTimer(it) } + " 到期")
                // The description reads "无门槛" for min_amount 0, and otherwise uses the threshold,
                // e.g. 100 gives "满100可用".
                if(item?.min_amount == 0){
                    helper?.setText(R.id.tvDescribe,"无门槛")
                }else{
                    helper?.setText(R.id.tvDescribe,"满${item?.min_amount}可用")
                }
                // Type 1 shows the llType1 block with tvValue1, and any other type shows llType0
                // with tvValue.
                if(item?.type == 1){
                    llType1?.visibility = View.VISIBLE
                    llType0?.visibility = View.GONE
                    tvValue1?.text = item?.value.toString()
                }else{
                    llType1?.visibility = View.GONE
                    llType0?.visibility = View.VISIBLE
                    tvValue?.text = item?.value.toString()
                }
                // The checkbox reflects isCheck each time the row binds, since rows are reused and
                // must not keep a stale state.
                checkbox?.isChecked = (item?.isCheck == true)
                checkbox?.setOnClickListener {
                    // The click listener runs after the checkbox has toggled, so isChecked here is
                    // the new state. Unchecking clears only this coupon and tells the view to drop
                    // it.
                    if(!checkbox.isChecked){
                        item?.isCheck = false
                        adapter?.notifyDataSetChanged()
                        mView?.cutCoupon(item)
                    }else{
                        // only the tapped coupon stays selected
                        result?.forEach {
                            // Checking clears every other coupon in the list, so at most one stays
                            // selected. notifyDataSetChanged then rebinds all rows so their
                            // checkboxes follow isCheck.
                            it.isCheck = it.user_coupon_id == item?.user_coupon_id
                        }
                        adapter?.notifyDataSetChanged()
                        mView?.addCoupon(item)
                    }
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.adapter = adapter
        mView?.mRecyclerView()?.layoutManager = linearLayoutManager
    }

    /**
     * Renders below-threshold coupons with the same fields as initLayout but in
     * item_coupons_check1, and adds no click handling.
     */
    fun initLayout1(context: Context,result: List<CouponListBean>?){
        if(result?.size == 0) return
        adapter1 = object :BaseQuickAdapter<CouponListBean, BaseViewHolder>(R.layout.item_coupons_check1,result){
            override fun convert(helper: BaseViewHolder?, item: CouponListBean?) {
                val tvName = helper?.getView<TextView>(R.id.tvName)
                val tvValue1 = helper?.getView<TextView>(R.id.tvValue1)
                val tvValue = helper?.getView<TextView>(R.id.tvValue)
                val llType1 = helper?.getView<LinearLayout>(R.id.llType1)
                val llType0 = helper?.getView<LinearLayout>(R.id.llType0)
                val checkbox = helper?.getView<CheckBox>(R.id.checkbox)
                tvName?.text = item?.name
                tvValue?.text = item?.value.toString()
                helper?.setText(R.id.tvExpirationTime, item?.end_time?.let { DateTimeUitl.stampToTimer(it) } + " 到期")
                if(item?.min_amount == 0){
                    helper?.setText(R.id.tvDescribe,"无门槛")
                }else{
                    helper?.setText(R.id.tvDescribe,"满${item?.min_amount}可用")
                }
                if(item?.type == 1){
                    llType1?.visibility = View.VISIBLE
                    llType0?.visibility = View.GONE
                    tvValue1?.text = item?.value.toString()
                }else{
                    llType1?.visibility = View.GONE
                    llType0?.visibility = View.VISIBLE
                    tvValue?.text = item?.value.toString()
                }
                // The checkbox is disabled, so these coupons cannot be selected and addCoupon is
                // never reached from this list.
                checkbox?.isEnabled = false
            }
        }
        val linearLayoutManager = LinearLayoutManager(context)
        mView?.mRecyclerView1()?.adapter = adapter1
        mView?.mRecyclerView1()?.layoutManager = linearLayoutManager
    }
}
