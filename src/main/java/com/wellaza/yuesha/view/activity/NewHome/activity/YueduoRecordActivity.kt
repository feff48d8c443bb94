/*
 * Paged list of bean recharge records. The presenter fills the recycler view and finishes the
 * refresh layout that this activity exposes. page holds the last requested page. A pull-to-refresh
 * resets it to 1, and a load-more raises it by one and requests that page. The first load passes
 * true for the dialog flag, while later refreshes pass false.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.YueduoRecordActivityContract
import com.wellaza.yuesha.presenter.impl.YueduoRecordActivityImpl
import com.wellaza.yuesha.wbase.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class YueduoRecordActivity : BaseActivity(), YueduoRecordActivityContract.View, View.OnClickListener {

    val mPresenter = YueduoRecordActivityImpl()

    /**
     * Worked example: after the first load, page is 1. The next load-more requests "2" and the one
     * after requests "3". A pull-to-refresh starts again at 1.
     */
    var page = 1

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun getLayoutId(): Int = R.layout.activity_yueduo_record

    override fun initView() {
        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener { onRefresh(false) }
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener { onLoadMore() }
        onRefresh(true)
    }

    private fun onRefresh(isShowDialog : Boolean){
        page = 1
        // The literal "1" matches the reset above. The false flag marks this as a refresh and not
        // a load-more.
        mPresenter.beanRechargeRecord(this,isShowDialog, false,"page", "1")
    }

    private fun onLoadMore(){
        page += 1
        // Here the second flag is true, marking a load-more request for the page just advanced to.
        mPresenter.beanRechargeRecord(this,false, true,"page", page.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBack -> finish()
        }
    }

    override fun mRecyclerView(): RecyclerView {
        return findViewById(R.id.mRecyclerView)
    }

    override fun mRefreshLayout(): RefreshLayout {
        return findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
    }

}
