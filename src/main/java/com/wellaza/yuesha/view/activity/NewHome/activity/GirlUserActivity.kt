package com.wellaza.yuesha.view.activity.NewHome.activity

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.GirlUserActivityContract
import com.wellaza.yuesha.presenter.impl.GirlUserActivityImpl
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.MessageEvent
import com.wellaza.yuesha.utils.PayUtils
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseActivity
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.SPManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 女神（type 0）/ 00后（type 1）列表；非钻石会员弹出开通会员弹窗
 */
class GirlUserActivity : BaseActivity(), GirlUserActivityContract.View {
    private val mPresenter = GirlUserActivityImpl()
    private var type = 0
    private var page = 1
    private lateinit var payUtils: PayUtils

    override fun getLayoutId(): Int = R.layout.activity_girl_user

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.tvTitle)!!.text = if (type == 0) "女神" else "00后"
        findViewById<TextView>(R.id.tvBack)!!.setOnClickListener { finish() }
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        payUtils = PayUtils(api, this)
        payUtils.setResultListener(object : PayUtils.PayResultListener {
            override fun aliPayCallBack() {
                paySuccess()
            }

            override fun aliPayCancle() {
                mPresenter.cancelVipOrder(this@GirlUserActivity)
                ToastUtils.showShort("支付取消")
            }
        })
        mRefreshLayout().setOnRefreshListener { load(false, false) }
        mRefreshLayout().setOnLoadMoreListener { load(false, true) }
        load(true, false)
        mPresenter.myInfo(this, "user_id", LoginUtil.getUid())
    }

    private fun load(showDialog: Boolean, loadMore: Boolean) {
        page = if (loadMore) page + 1 else 1
        if (type == 0) {
            mPresenter.getGoddessList(this, showDialog, loadMore, "page", page.toString())
        } else {
            mPresenter.getZeroList(this, showDialog, loadMore, "page", page.toString())
        }
    }

    private fun paySuccess() {
        SPManager.get().putString("user_is_member", "1")
        ToastUtils.showShort("支付成功")
        DialogUtils.hideDialog()
        load(false, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payEvent(event: MessageEvent<*>) {
        when (event.code) {
            23 -> paySuccess()
            25 -> mPresenter.cancelVipOrder(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun GirlUserActivity(): GirlUserActivity = this

    override fun mRecyclerView(): RecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)!!

    override fun mRefreshLayout(): SmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)!!

    override fun rlEmptyView(): RelativeLayout = findViewById<RelativeLayout>(R.id.rlEmptyView)!!

    override fun openPay(wxPayEntity: WxPayEntity, payType: String) {
        if (payType == "1") payUtils.payByWechat(wxPayEntity) else payUtils.payByAliPay(wxPayEntity)
    }
}
