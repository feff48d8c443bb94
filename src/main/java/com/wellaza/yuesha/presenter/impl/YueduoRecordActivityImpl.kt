/*
 * Loads the bean recharge history into a paged list driven by a refresh layout. A refresh builds a
 * new adapter from the returned page through initLayout, while a load-more appends the returned
 * page to the existing adapter. In both cases, and on failure, the matching refresh or load-more
 * indicator is closed. The adapter field links the two paths, so a load-more only shows data after
 * a refresh has created it.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BeanRechargeRecordBean
import com.wellaza.yuesha.presenter.contract.YueduoRecordActivityContract
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.DateTimeUitl

class YueduoRecordActivityImpl : BasePresenter<YueduoRecordActivityContract.View>(), YueduoRecordActivityContract.Presenter<YueduoRecordActivityContract.View> {
    override fun beanRechargeRecord(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().beanRechargeRecord(query,object :BaseObserver<BeanRechargeRecordBean>(context,isShowDialog){
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                if (loadMore){
                    mView?.mRefreshLayout()?.finishLoadMore()
                }else{
                    mView?.mRefreshLayout()?.finishRefresh()
                }
            }

            override fun onSuccess(result: BeanRechargeRecordBean?, successMsg: String?) {
                if (loadMore){
                    // An empty or missing page appends nothing but still ends the load-more.
                    // adapter stays null until a refresh has succeeded, so nothing is appended
                    // before that.
                    if (result!=null&&result.data.size!=0){
                        adapter?.addData(result.data)
                        adapter?.notifyDataSetChanged()

                    }
                    mView?.mRefreshLayout()?.finishLoadMore()
                }else{
                    // A refresh replaces the whole list with a new adapter rather than updating
                    // the old one; the indicator closes even when result is null.
                    mView?.mRefreshLayout()?.finishRefresh()
                    result?.let {
                        initLayout(context,it.data)
                    }
                }
            }

        }))
    }

    var adapter: BaseQuickAdapter<BeanRechargeRecordBean.DataX, BaseViewHolder>?=null
    fun initLayout(context: Context, result: List<BeanRechargeRecordBean.DataX>) {
        adapter = object : BaseQuickAdapter<BeanRechargeRecordBean.DataX, BaseViewHolder>(R.layout.item_yuedou_record, result) {
            override fun convert(helper: BaseViewHolder?, item: BeanRechargeRecordBean.DataX?) {
                helper?.let {
                    it.setText(R.id.tvTitle,item?.title)
                    // Only entries whose symbol is "-" get a colour set. For example, symbol "-"
                    // and amount 50 display as "-50" in red.
                    if (item?.symbol=="-"){
                        it.getView<TextView>(R.id.tvAmount).setTextColor(Color.parseColor("#FF1F1F"))
                    }
                    it.setText(R.id.tvAmount,item?.symbol + item?.amount)
                    item?.let { record ->
                        val createTime = record.create_time
                        // The record's create_time timestamp is formatted for display by
                        // DateTimeUitl.stampToTimer.
                        it.setText(R.id.tvCreateTime,DateTimeUitl.stampToTimer(createTime))
                    }
                }
            }
        }
        mView?.mRecyclerView()?.adapter = adapter
        mView?.mRecyclerView()?.layoutManager = LinearLayoutManager(context)
    }
}
