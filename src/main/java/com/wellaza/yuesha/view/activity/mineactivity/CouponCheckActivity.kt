/*
 * Shows the coupon chosen for a ride fare and the saving it gives, and lets the user confirm or
 * drop it. initView reads the prior selection and fare figures from the Intent, renders them
 * through updatePriceUI, then asks the presenter for the user's selectable coupons. The presenter
 * reports picks through addCoupon and cutCoupon, which replace couponListBean and re-render. It
 * reads the selection back through getCouponList and the total through fee(). Pressing tvIgnore
 * posts the current selection on EventBus as message 53 and closes.
 */
package com.wellaza.yuesha.view.activity.mineactivity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.presenter.contract.CouponCheckActivityContract
import com.wellaza.yuesha.presenter.impl.CouponCheckActivityImpl
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseContract
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_check_coupon.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 选择优惠券页面
 */
class CouponCheckActivity : BaseActivity(),View.OnClickListener,
    CouponCheckActivityContract.View {

    //总价
    private var AllPrice: Double=0.0
    //上车费
    private var fee: Double=0.0

    /**
     * Read from the Intent and used only to work out the capped fare when a cash coupon exceeds
     * the total.
     */
    private var timer: Float = 0.toFloat()
    private var tripFare: Int = 0

    private val mPresenter= CouponCheckActivityImpl()
    override fun attachView() {
        mPresenter?.attachView(this)
    }

    override fun detachView() {
        mPresenter?.detachView()
    }

    /**
     * Current selection, or null for none. It is the object that getCouponList returns, that
     * message 53 carries, and that updatePriceUI may rewrite.
     */
    private var couponListBean: CouponListBean ?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_check_coupon
    }

    override fun initView() {
        // The guard avoids registering twice; EventBus rejects a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        StateAppBar.setStatusBarColor(this,resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this)

        val couponListBeanstr = intent.getStringExtra("data")
        if (couponListBeanstr!=null){
            couponListBean=Gson().fromJson(couponListBeanstr,CouponListBean::class.java)
        }
        val feestr= intent.getStringExtra("fee")
        if (feestr!=null){
            fee=feestr.toDouble()
        }
        val AllPricestr= intent.getStringExtra("AllPrice")
        if (AllPricestr!=null){
            AllPrice=AllPricestr.toDouble()
        }
        timer= intent.getFloatExtra("timer",0.toFloat())
        tripFare= intent.getIntExtra("tripFare",0)

        // Render the incoming selection before the coupon list loads, so a coupon chosen earlier
        // shows at once.
        updatePriceUI(couponListBean)
        rlBrake.setOnClickListener(this)
        tvIgnore.setOnClickListener(this)

        mPresenter?.getUserSelectCouponsList(this,"user_id",LoginUtil.getUid())

    }

    override fun onClick(v: View?) {
        when (v?.getId()){
            // Back closes without posting, so the caller's selection is left as it was.
            R.id.rlBrake->finish()
            R.id.tvIgnore->{
                // Sends the selection, which may be null or a capped type-2 copy, before finish.
                EventBus.getDefault().post(BaseEvenBus(53,couponListBean = couponListBean))
                finish()
            }
        }

    }

    /**
     * Chooses the display. Type 1 shows the discount value with the tvZhe marker. Any other type
     * with a value shows the cash amount. Null shows 0 selected.
     */
    private fun updatePriceUI(item: CouponListBean?) {
        if (item!=null){
            if (item.type!=null&&item.type==1){
                //折扣
                tvNumber.setText("已选1张，可优惠")
                tvTip.visibility = View.GONE
                tvZhe.visibility = View.VISIBLE
                tvPrice.setText(item.value.toString() + "")
            }
            else if (item.value!=null){
                //金额
                val value=item.value!!.toInt()
                tvNumber.setText("已选1张，可减 ")
                tvTip.visibility = View.VISIBLE
                tvZhe.visibility = View.GONE

                //使用优惠券后的总上车费
                val userPayFare=timer*fee.toDouble()+tripFare-0.10

                // With AllPrice 10.9, the cut is 10, so a coupon worth 12 takes this branch and
                // shows 10.9 instead of 12.
                if (value>AllPrice.toInt())//如果优惠券额度大于总上车费的情况
                {
                    tvPrice.setText(userPayFare.toString()+ "")
                    // Rewrites the held coupon, not just the label: type becomes 2 and valueF
                    // holds the capped amount. In both callers, item and couponListBean are the
                    // same object.
                    this.couponListBean?.type=2
                    this.couponListBean?.valueF=userPayFare.toString().toFloat()   //修改优惠券上车费   0.1元不减
                }
                else{
                    tvPrice.setText(item.value.toString() + "")
                }
            }
        }
        else{//不选任何优惠券时
            tvNumber.setText("已选0张，可减")
            tvTip.visibility = View.VISIBLE
            tvZhe.visibility = View.GONE
            tvPrice.setText("0")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //添加优惠券
    override fun addCoupon(item: CouponListBean?) {
        this.couponListBean=item
        updatePriceUI(item)
    }

    //取消优惠券
    override fun cutCoupon(item: CouponListBean?) {
        // The argument is ignored; removing any coupon clears the whole selection.
        this.couponListBean=null
        updatePriceUI(null)
    }

    /**
     * Gives the presenter the total price passed in as "AllPrice", not the per-unit fee.
     */
    override fun fee(): Double {
        return AllPrice
    }

    override fun getCouponList(): CouponListBean? {
        return couponListBean
    }

    override fun mRecyclerView(): RecyclerView {
        return findViewById(R.id.mRecyclerView)
    }

    override fun tvEmptyView(): TextView {
        return findViewById(R.id.tvEmptyView)
    }

    override fun llData(): LinearLayout {
        return findViewById(R.id.llData)
    }

    override fun tvTip1(): TextView {
        return findViewById(R.id.tvTip1)
    }

    override fun rlBootm(): RelativeLayout {
        return findViewById(R.id.rlBootm)
    }


    override fun mRecyclerView1(): RecyclerView {
        return findViewById(R.id.mRecyclerView1)
    }

    @Subscribe
    fun getEvenMessage(baseEvenBus: BaseEvenBus){

    }


}
