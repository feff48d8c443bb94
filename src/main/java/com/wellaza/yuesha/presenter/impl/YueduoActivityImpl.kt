/*
 * Drives the bean purchase screen. It fetches the user's bean balance and the list of bean
 * packages, and shows the packages as a three-column grid where one can be selected. A purchase
 * takes two requests: addBeanOrder creates an order, then passes the returned order number and the
 * view's pay type to openMemberPay. openMemberPay copies the payment parameters into a WxPayEntity
 * that the view uses to start payment. The order number and the selected package are shared state,
 * so cancelVipOrder depends on an order having been created first; every request is registered
 * through addSubscrebe and failures are ignored.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BeansListsBean
import com.wellaza.yuesha.bean.OpenMemberPayBean
import com.wellaza.yuesha.presenter.contract.YueduoActivityContract
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils

class YueduoActivityImpl : BasePresenter<YueduoActivityContract.View>(), YueduoActivityContract.Presenter<YueduoActivityContract.View> {

    /**
     * Writes the returned balance into the view's balance text field; a failed request leaves the
     * field as it was.
     */
    override fun getUserBeannuber(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getUserBeannuber(query, object : BaseObserver<Int>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: Int?, successMsg: String?) {
                mView?.tvUserBeannuber()?.text = result.toString()
            }
        }))
    }

    /**
     * The package the user has selected. It is set to the second package when the list loads and
     * replaced on each tap, so it stays null if fewer than two packages arrive and none is tapped.
     */
    var beansBean: BeansListsBean?=null
    override fun getBeansLists(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getBeansLists(query, object : BaseObserver<List<BeansListsBean>>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: List<BeansListsBean>?, successMsg: String?) {
                result?.let {
                    // An empty list still builds an adapter, which gives an empty grid.
                    initLayout(context,result)
                }
            }
        }))
    }

    /**
     * Order number from the last successful addBeanOrder. cancelVipOrder reads it, so calling that
     * method before an order exists throws UninitializedPropertyAccessException.
     */
    lateinit var orderNumber:String
    override fun addBeanOrder(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().addBeanOrder(query, object : BaseObserver<String>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: String?, successMsg: String?) {
               result?.let {
                   // Payment only goes ahead when the view reports a pay type. The order number is
                   // stored before the payment request so that a later cancellation can refer to
                   // it, and the arguments go out as alternating key and value strings.
                   mView?.payType()?.let {
                       orderNumber = result
                       openMemberPay(context,"order_number",result,"pay_type",it)
                   }
               }
            }
        }))
    }

    override fun openMemberPay(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().openMemberPay(query, object : BaseObserver<OpenMemberPayBean>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: OpenMemberPayBean?, successMsg: String?) {
                // Every field is copied even when result is null, in which case the view still
                // receives an entity whose data fields are all null. The package field needs
                // backticks because package is a Kotlin keyword, and its value goes into packageX.
                val wxPayEntity =  WxPayEntity()
                val dataBean =  WxPayEntity.DataBean()
                dataBean.appid = result?.appid
                dataBean.noncestr = result?.noncestr
                dataBean.packageX =  result?.`package`
                dataBean.partnerid = result?.partnerid
                dataBean.prepayid = result?.prepayid
                dataBean.timestamp = result?.timestamp
                dataBean.sign = result?.sign
                dataBean.out_trade_no = result?.out_trade_no
                dataBean.orderString = result?.orderString
                dataBean.ordernum = result?.ordernum
                wxPayEntity.setData(dataBean)
                mView?.openPay(wxPayEntity)
            }
        }))
    }

    override fun cancelVipOrder(context: Context, vararg query: String) {
        // Sends the stored order number and the view's current pay type as key-value pairs, so
        // addBeanOrder must have succeeded beforehand.
        addSubscrebe(RequestUtils().cancelVipOrder(arrayOf("order_number",orderNumber,"cancel_payment",mView?.payType().toString()), object : BaseObserver<String>(context, true) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }

            override fun onSuccess(result: String?, successMsg: String?) {

            }
        }))
    }

    /**
     * Preselects the item at index 1. For three packages, the second is checked and becomes
     * beansBean while the other two are unchecked; with one package or none, nothing is checked.
     */
    fun initLayout(context: Context, result: List<BeansListsBean>) {
        result.forEachIndexed { index, beansListsBean ->
            if (index==1){
                this.beansBean = beansListsBean
            }
            beansListsBean.isCheck = index==1

        }
        // Checked items get one background drawable and unchecked items the other; each cell shows
        // its amount and its price prefixed with ¥.
        val beansAdapter:BaseQuickAdapter<BeansListsBean,BaseViewHolder> = object : BaseQuickAdapter<BeansListsBean,BaseViewHolder>(R.layout.item_beans,result){
            override fun convert(helper: BaseViewHolder?, item: BeansListsBean?) {
                helper?.let {
                    val rlItem = it.getView<RelativeLayout>(R.id.rlItem)
                    if (item?.isCheck==true){
                        rlItem.setBackgroundResource(R.drawable.radius_12_ffecf6_bg)
                    }else{
                        rlItem.setBackgroundResource(R.drawable.radius_12_f4f5f6_bg)
                    }
                    it.setText(R.id.tvAmount, item?.amount.toString())
                    it.setText(R.id.tvPrice,"¥"+item?.price)
                    rlItem.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Selection is matched by ios_id rather than by position, so every
                            // item sharing the tapped ios_id ends up checked and the last such
                            // item becomes beansBean. notifyDataSetChanged then redraws all cells
                            // with their new backgrounds.
                            result.forEach {beansListsBean->
                                if (beansListsBean.ios_id == item?.ios_id){
                                    this@YueduoActivityImpl.beansBean = beansListsBean
                                }
                                beansListsBean.isCheck = beansListsBean.ios_id==item?.ios_id
                            }
                            notifyDataSetChanged()
                        }
                    })
                }
            }
        }
        mView?.mRecyclerView()?.adapter = beansAdapter
        // Three cells per row.
        mView?.mRecyclerView()?.layoutManager = GridLayoutManager(context,3)
    }


}
