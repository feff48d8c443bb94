/*
 * Screen for claiming coupons, shown as a paged, pull-to-refresh list whose data the presenter
 * loads by user id and page. The presenter reaches the list widgets through the view accessors and
 * calls addUserCouponSuccess after a claim. That reloads page 1 here and posts EventBus message 52
 * so CouponFragment lists refresh too. A header action opens the coupon explanation page in
 * WebviewH5Activity.
 */
package com.wellaza.yuesha.view.activity.mineactivity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.CouponsCollectActivityContract
import com.wellaza.yuesha.presenter.impl.CouponsCollectActivityImpl
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.WebviewH5Activity
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseContract
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlinx.android.synthetic.main.activity_collect_coupons.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 领取优惠券界面
 */
class CouponsCollectActivity : BaseActivity(),View.OnClickListener,
    CouponsCollectActivityContract.View {

    private val mPresenter= CouponsCollectActivityImpl()
    override fun attachView() {
        mPresenter?.attachView(this)
    }

    override fun detachView() {
        mPresenter?.detachView()
    }

    /**
     * Page number of the last request: reset to 1 on refresh and increased by one on each
     * load-more.
     */
    private var page=1
    override fun getLayoutId(): Int {
        return R.layout.activity_collect_coupons
    }

    override fun initView() {
        StateAppBar.setStatusBarColor(this,resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this)

        // Registered here and unregistered in onDestroy, which is why the empty @Subscribe handler
        // below exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        tvRight.setOnClickListener(this)
        rlBrake.setOnClickListener(this)
        mRefreshLayout.setOnRefreshListener {
            onRefresh(false)
        }
        mRefreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }

        // The first load shows the loading dialog; pull-down refreshes pass false.
        onRefresh(true)
    }

    fun onRefresh(isShowDialog:Boolean){
        page=1
        mPresenter?.getCollectCouponsList(this,isShowDialog,false,"user_id",
            LoginUtil.getUid(),"page",page.toString())
    }
    fun onLoadMore() {
        // The page increases before the request, so the second page is asked for on the first
        // load-more.
        page+=1
        mPresenter?.getCollectCouponsList(this,false,true,"user_id",
            LoginUtil.getUid(),"page",page.toString())
    }

    override fun onClick(v: View?) {
        when (v?.getId()){
            R.id.tvRight-> {
                // Assigns the activity's intent property rather than a local, then passes the page
                // address as the "H5flag" extra.
                intent = Intent(this, WebviewH5Activity::class.java)
                intent.putExtra("H5flag","http://m.app-host.example/app/coupon-explain.html")
                startActivity(intent)
            }
            R.id.rlBrake->finish()
        }
    }

    @Subscribe
    fun getEvenMessage(baseEvenBus: BaseEvenBus){

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun addUserCouponSuccess() {
        // Reloads from page 1 so the claimed coupon's new state shows, then broadcasts 52 for the
        // user's coupon lists.
        onRefresh(false)
        EventBus.getDefault().post(BaseEvenBus(52))
    }
    override fun mRecyclerView(): RecyclerView {
        return findViewById(R.id.mRecyclerView)
    }

    override fun tvEmptyView(): TextView {
        return findViewById(R.id.tvEmptyView)
    }

    override fun mRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.mRefreshLayout)
    }

}
