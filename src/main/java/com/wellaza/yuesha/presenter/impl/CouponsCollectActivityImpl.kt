/*
 * Presents the list of collectable coupons. getCollectCouponsList fetches a page and either
 * appends it on load-more or passes it to initLayout, which builds the RecyclerView adapter and
 * binds each coupon row. Tapping a row claims the coupon through addUserCoupon, except for one
 * named coupon, which first opens showCouponDialog. That dialog's save and close buttons call
 * addUserCoupon or updCloseCouponTk. The View supplies the refresh layout, empty view and
 * RecyclerView. The adapter and customKnowDialog fields are the shared state, and initLayout must
 * set the adapter before load-more can add to it.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.Gravity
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
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.presenter.contract.CouponsCollectActivityContract
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.rayhahah.dialoglib.CustomDialog
import com.rayhahah.rbase.utils.base.DateTimeUitl

class CouponsCollectActivityImpl : BasePresenter<CouponsCollectActivityContract.View>(), CouponsCollectActivityContract.Presenter<CouponsCollectActivityContract.View>{
    /**
     * Holds the dialog opened by showCouponDialog. Both dialog buttons dismiss it and reset it to
     * null.
     */
    private var customKnowDialog: CustomDialog? = null
    /**
     * loadMore chooses between appending to the current adapter and rebuilding the list. The query
     * strings go to the request unchanged.
     */
    override fun getCollectCouponsList(context: Context, isShowDialog:Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getCollectCouponsList(query, object : BaseObserver<List<CouponListBean>>(context,isShowDialog){
            override fun onSuccess(result: List<CouponListBean>?, successMsg: String?) {
                // Load-more appends only a non-empty page. If no adapter exists yet, the safe
                // calls make the append do nothing, but the load-more spinner is still stopped.
                if (loadMore) {
                    if (result != null && result.size != 0) {
                        adapter?.addData(result)
                        adapter?.notifyDataSetChanged()
                    }
                    mView?.mRefreshLayout()?.finishLoadMore()
                } else {
                    // A first load or refresh shows the list and hides the empty view before
                    // rebuilding the adapter.
                    mView?.mRefreshLayout()?.visibility = View.VISIBLE
                    mView?.tvEmptyView()?.visibility = View.GONE
                    mView?.mRefreshLayout()?.finishRefresh()
                    initLayout(context, result)
                }
            }

            // Both finishers are called because this one observer serves both refresh and
            // load-more requests.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                mView?.mRefreshLayout()?.finishLoadMore()
                mView?.mRefreshLayout()?.finishRefresh()
            }

            // On a first load, onSuccess400 swaps the list for the empty view. On load-more it
            // toasts the server message and keeps the rows already shown.
            override fun onSuccess400(result: List<CouponListBean>?, successMsg: String?) {
                if (!loadMore) {
                    mView?.mRefreshLayout()?.visibility = View.GONE
                    mView?.tvEmptyView()?.visibility = View.VISIBLE
                } else {
                    ToastUtils.showShortToastSafe(successMsg)
                    mView?.mRefreshLayout()?.finishLoadMore()
                }
            }
        }))
    }
    /**
     * initLayout replaces this with a new instance each time, and load-more appends to whichever
     * instance is current.
     */
    var adapter: BaseQuickAdapter<CouponListBean, BaseViewHolder>? = null
    fun initLayout(context: Context, result: List<CouponListBean>?) {
        // An empty list returns before any adapter is built, so the previous rows stay on screen.
        // A null list still goes on to build an adapter.
        if (result != null && result.size == 0) {
            return
        }
        adapter = object : BaseQuickAdapter<CouponListBean, BaseViewHolder>(R.layout.item_coupons_collect, result) {
            override fun convert(helper: BaseViewHolder?, item: CouponListBean?) {
                helper?.setText(R.id.tvName,item?.name)
                helper?.setText(R.id.tvValue,"${item?.value}")
                var cardLayout = helper?.getView<CardView>(R.id.cardLayout)
                var ivRight = helper?.getView<ImageView>(R.id.ivRight)
                val expirationTime = item?.expiration_time
                if(expirationTime != null){
                    DateTimeUitl.stampToTimer(expirationTime)
                }
                // A min_amount of 0 shows the no-threshold label. Any other value, for example 50,
                // is shown as the spend threshold "满50可用".
                if(item?.min_amount == 0){
                    helper?.setText(R.id.tvDescribe,"无门槛")
                }else{
                    helper?.setText(R.id.tvDescribe,"满${item?.min_amount}可用")
                }
                var llType1 = helper?.getView<LinearLayout>(R.id.llType1)
                var llType0 = helper?.getView<LinearLayout>(R.id.llType0)
                var tvValue1 = helper?.getView<TextView>(R.id.tvValue1)
                var tvValue = helper?.getView<TextView>(R.id.tvValue)

                // Type 1 shows the llType1 block with the value in tvValue1. Any other type, null
                // included, shows llType0 with the value in tvValue.
                if(item?.type == 1){
                     llType1?.visibility = View.VISIBLE
                      llType0?.visibility = View.GONE
                    tvValue1?.setText("${item?.value}")
                }else{
                     llType1?.visibility = View.GONE
                      llType0?.visibility = View.VISIBLE
                    tvValue?.setText("${item?.value}")
                }
                // effective_time is a number of days counted from the moment the coupon is
                // claimed.
                helper?.setText(R.id.tvExpirationTime,"领取后${item?.effective_time}天内有效")
                // The listener captures this row's item. A null item or name does nothing, and the
                // one literal name opens the dialog. Every other coupon is claimed directly, with
                // the request strings passed as alternating keys and values.
                cardLayout?.setOnClickListener { v->
                    if(item != null && item.name != null){
                        if(item.name == "新人券"){
                            showCouponDialog(context,item)
                        }else{
                            addUserCoupon(context,"user_id",LoginUtil.getUid(),"id", "${item.coupon_codes_id}")
                        }
                    }
                }
            }
        }
        // Assigning the new adapter replaces whatever list was shown, and each rebuild also sets a
        // fresh LinearLayoutManager.
        mView?.mRecyclerView()?.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.layoutManager = layoutManager
    }

    /**
     * The observer is created with its dialog flag set to true, and the server message is toasted
     * on success or failure. Only success notifies the View through addUserCouponSuccess.
     */
    override fun addUserCoupon(context: Context, vararg query: String) {
        RequestUtils().addUserCoupon(query, object : BaseObserver<BaseDataBean>(context,true){
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showLongToastSafe(errorMsg)
            }

            override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
                ToastUtils.showLongToastSafe(successMsg)
                mView?.addUserCouponSuccess()
            }
        })
    }

    /**
     * Sent when the user closes the coupon dialog without claiming. Success does nothing visible,
     * and only failure is toasted.
     */
    override fun updCloseCouponTk(context: Context, vararg query: String) {
        RequestUtils().updCloseCouponTk(query,object : BaseObserver<BaseDataBean>(context,true){
            override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
            }
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                ToastUtils.showLongToastSafe(errorMsg)
            }
        })
    }
    /**
     * Fills a dialog with the coupon's name, value, threshold and validity in the same way the row
     * binding does. It also plays an SVGA animation loaded by the name couponn.svga.
     */
    private fun showCouponDialog(context: Context, data: CouponListBean) {
        var dialogView = View.inflate(context, R.layout.dialog_coupon, null)
        val svgCoupon = dialogView.findViewById<SVGAImageView>(R.id.svgCoupon)
        val btnSave = dialogView.findViewById<View>(R.id.btnSave)
        val ivClose = dialogView.findViewById<ImageView>(R.id.ivClose)
        val tvName = dialogView.findViewById<TextView>(R.id.tvName)
        val tvNameP = dialogView.findViewById<TextView>(R.id.tvNameP)
        val tvValue = dialogView.findViewById<TextView>(R.id.tvValue)
        val tvValue1 = dialogView.findViewById<TextView>(R.id.tvValue1)
        val tvDao = dialogView.findViewById<TextView>(R.id.tvDao)
        val tvMinAmount = dialogView.findViewById<TextView>(R.id.tvMinAmount)
        val tvEffectiveTime = dialogView.findViewById<TextView>(R.id.tvEffectiveTime)
        tvName.text = data.name
        tvNameP.text = data.name
        tvValue.text = data.value.toString()+""
        tvEffectiveTime.text = "有效期：领取后"+data.effective_time+"天内有效"
        if(data.min_amount != null && data.min_amount == 0){
            tvMinAmount.text = "无门槛"
        }else{
            tvMinAmount.text = "满"+data.min_amount+"可用"
        }
        // Type 1 shows tvValue1 and hides tvDao, and other types do the reverse. tvValue is filled
        // in both cases.
        if(data.type != null && data.type == 1){
            tvValue1.visibility = View.VISIBLE
            tvDao.visibility = View.GONE
        }else{
            tvValue1.visibility = View.GONE
            tvDao.visibility = View.VISIBLE
        }
        // The button dismisses the dialog and clears the field before the request, so the next
        // showCouponDialog starts with no stale reference. Saving then claims the coupon exactly
        // as a row tap would.
        btnSave.setOnClickListener { view ->
            if (customKnowDialog != null) {
                customKnowDialog!!.dismiss()
            }
            customKnowDialog = null
            addUserCoupon(context,"user_id",LoginUtil.getUid(),"id", "${data.coupon_codes_id}")
        }
        // Closing sends the same coupon_codes_id, but under the key coupon_id instead of id.
        ivClose.setOnClickListener { view ->
            if (customKnowDialog != null) {
                customKnowDialog!!.dismiss()
            }
            customKnowDialog = null
            updCloseCouponTk(context,"user_id",LoginUtil.getUid(),"coupon_id", "${data.coupon_codes_id}")
        }
        // Parsing reports back through callbacks. onComplete wraps the result with an empty
        // SVGADynamicEntity and starts playback. onError leaves the image view without a drawable.
        val svg = SVGAParser(context)
        //解析
        svg.parse("couponn.svga", object :
            SVGAParser.ParseCompletion {
            override fun onError() {
            }
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (svgCoupon != null) {
                    val dynamicEntity  = SVGADynamicEntity()
                    val drawable = SVGADrawable(videoItem,dynamicEntity)
                    svgCoupon.setImageDrawable(drawable)
                    svgCoupon.startAnimation()
                }
            }
        })
        // The builder is given the inflated view, centred, with touch-outside and cancel turned
        // off. That leaves btnSave and ivClose as the view's own ways to close the dialog.
        customKnowDialog = CustomDialog.Builder(context)
            .setView(dialogView)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(1.0f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        if (customKnowDialog != null) {
            customKnowDialog!!.show()
        }
    }
}
