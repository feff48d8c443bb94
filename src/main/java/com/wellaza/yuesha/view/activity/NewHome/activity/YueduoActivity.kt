/*
 * Recharge screen for beans. The presenter loads the bean packages and the user's balance into the
 * views this activity exposes, and the activity tracks which payment channel is chosen. Tapping
 * btnNext asks the presenter to create an order for the selected package. openPay then passes the
 * order to PayUtils for WeChat or Alipay. Payment outcomes arrive either through the PayUtils
 * listener or as EventBus MessageEvents: success sets the member flag and reloads the balance, and
 * cancel asks the presenter to cancel the order. The EventBus registration is made in initView and
 * released in onDestroy.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.YueduoActivityContract
import com.wellaza.yuesha.presenter.impl.YueduoActivityImpl
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.MessageEvent
import com.wellaza.yuesha.utils.PayUtils
import com.wellaza.yuesha.utils.SystemUtil
import com.wellaza.yuesha.view.activity.WebviewH5Activity
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.wbase.BaseActivity
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.SPManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YueduoActivity : BaseActivity(), View.OnClickListener, YueduoActivityContract.View {

    /**
     * Assigned in initView; openPay depends on it, so it must not be used before initView runs.
     */
    lateinit var payUtils: PayUtils

    /**
     * openPay reads this value, and payType() hands it to the presenter as text. The two checkbox
     * handlers keep it in step with whichever box is checked.
     */
    private var payType: Int = 1//1 weichat 2 zhifubao

    private val mPresenter = YueduoActivityImpl()

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun getLayoutId(): Int = R.layout.activity_yueduo

    override fun initView() {
        // The guard skips a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp("YOUR_WECHAT_APP_ID")
        payUtils = PayUtils(api,this)
        // The success branch repeats the work done for MessageEvent code 23, and the cancel branch
        // repeats code 25.
        payUtils.setResultListener(object : PayUtils.PayResultListener {
            override fun aliPayCallBack() {
                SPManager.get().putString("user_is_member", "1")
                ToastUtils.showShort("支付成功")
                mPresenter.getUserBeannuber(this@YueduoActivity)
            }

            override fun aliPayCancle() {
                mPresenter.cancelVipOrder(this@YueduoActivity)
                ToastUtils.showShort("支付取消")
            }

        })
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llRecord).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llLayout).setOnClickListener(this)
        findViewById<Button>(R.id.btnNext).setOnClickListener(this)
        // Loads the package list and the current balance into the views returned by
        // mRecyclerView() and tvUserBeannuber().
        mPresenter.getBeansLists(this)
        mPresenter.getUserBeannuber(this)
        findViewById<TextView>(R.id.tvTip).text = Html.fromHtml("约豆仅限约啥APP使用，点击“立即充值”代表你同意<font color = \"#FF48AA\">《约豆购买协议》</font>")
        findViewById<CheckBox>(R.id.chWeiXin).isChecked = true
        // The two boxes act as a radio pair. A click on an already checked box would untick it, so
        // the handler checks it again.
        findViewById<CheckBox>(R.id.chWeiXin).setOnClickListener {
            if (findViewById<CheckBox>(R.id.chZhiFuBao).isChecked) {
                findViewById<CheckBox>(R.id.chZhiFuBao).isChecked = false
            }
            findViewById<CheckBox>(R.id.chWeiXin).isChecked = true
            payType = 1
        }
        findViewById<CheckBox>(R.id.chZhiFuBao).setOnClickListener {
            if (findViewById<CheckBox>(R.id.chWeiXin).isChecked) {
                findViewById<CheckBox>(R.id.chWeiXin).isChecked = false
            }
            payType = 2
            findViewById<CheckBox>(R.id.chZhiFuBao).isChecked = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBack -> finish()
            R.id.llRecord -> startActivityIn(Intent(this, YueduoRecordActivity::class.java), this)
            R.id.llLayout -> {
                val intent = Intent(this, WebviewH5Activity::class.java)
                intent.putExtra("H5flag", "http://m.shop.example/app/rechargeAgreement.html")
                startActivity(intent)
            }
            R.id.btnNext -> {
                // beansBean is the package the presenter holds as selected. If it is null, the tap
                // does nothing.
                val beansBean = mPresenter.beansBean
                if (beansBean != null) {
                    val price = beansBean.price

                    // The arguments are alternating key and value strings, for example "uid"
                    // followed by the logged-in uid.
                    mPresenter.addBeanOrder(this, "uid", LoginUtil.getUid(), "payment_amount", price, "amount", beansBean.amount.toString(), "phonebrand", SystemUtil.getChannelName(this))
                }

            }
        }
    }

    /**
     * Code 23 is treated as a payment success and code 25 as a cancel. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isLogin(event: MessageEvent<*>) {
        when {
            23 == (event.code) -> {
                SPManager.get().putString("user_is_member", "1")
                ToastUtils.showShort("支付成功")
                mPresenter.getUserBeannuber(this)
            }
            25 == (event.code) -> mPresenter.cancelVipOrder(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in initView, so events stop reaching the activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun openPay(wxPayEntity: WxPayEntity?) {
        // Any value other than 1 takes the Alipay path. The same WxPayEntity is passed to both
        // calls.
        if (payType == 1) {
            payUtils.payByWechat(wxPayEntity)
        } else {
            payUtils.payByAliPay(wxPayEntity)
        }
    }

    override fun payType(): String {
        return payType.toString()
    }

    /**
     * These accessors let the presenter fill the balance text and the package list.
     */
    override fun tvUserBeannuber(): TextView {
        return findViewById(R.id.tvUserBeannuber)
    }

    override fun mRecyclerView(): RecyclerView {
        return findViewById(R.id.mRecyclerView)
    }

}
