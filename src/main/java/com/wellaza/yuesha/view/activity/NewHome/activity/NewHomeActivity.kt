package com.wellaza.yuesha.view.activity.NewHome.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.amap.api.location.AMapLocation
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeSearch
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.NewHomeActivityContartct
import com.wellaza.yuesha.presenter.impl.NewHomeActivityImpl
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.FindFragment
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.MessageFragment
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.MineFragment
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.YueShaDataFragment
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.YueShaHomeFragment
import com.wellaza.yuesha.view.activity.homeactivity.SelectCityActivity
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityEntity
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.rayhahah.rbase.utils.useful.SPManager
import org.greenrobot.eventbus.EventBus

/**
 * 新主页：底部标签（首页 / 发现 / 订单 / 消息 / 我的）；
 * 登录后任务：IM 登录、定位上传、入驻 / 优惠券 / 女神 / 头像认证弹窗链、每 5 秒检查异地登录与订单变化
 */
class NewHomeActivity : BaseActivity(), NewHomeActivityContartct.View {
    companion object {
        @JvmField
        var newHomeActivity: NewHomeActivity? = null
        var aMapLocations: AMapLocation? = null

        fun getNewHomeActivity(): NewHomeActivity? = newHomeActivity
    }

    private val mPresenter = NewHomeActivityImpl()
    private val fragments = arrayOf<Fragment>(
        YueShaHomeFragment.getInstance(), FindFragment.getInstance(), YueShaDataFragment.getInstance(),
        MessageFragment.getInstance(), MineFragment.getInstance()
    )
    private val tabs = intArrayOf(R.id.tvTabHome, R.id.tvTabFind, R.id.tvTabOrder, R.id.tvTabMessage, R.id.tvTabMine)
    private var current = -1
    private val handler = Handler(Looper.getMainLooper())
    private val poll = object : Runnable {
        override fun run() {
            mPresenter.isChange(this@NewHomeActivity)
            mPresenter.isChangeOrder(this@NewHomeActivity)
            handler.postDelayed(this, 5000)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_home

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun initView() {
        newHomeActivity = this
        tabs.forEachIndexed { i, id -> findViewById<TextView>(id)!!.setOnClickListener { setCurrentItem(i) } }
        setCurrentItem(if (intent.getIntExtra("codeType", 0) == 100) 4 else 0)
        mPresenter.getCommunicationList(this)
        mPresenter.getusertoken(this)
        // 等首页列表注册好事件后再定位
        handler.postDelayed({ requestLocationPermission(0, true) }, 1000)
        handler.postDelayed(poll, 5000)
    }

    fun setCurrentItem(index: Int) {
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        if (current >= 0) transaction.hide(fragments[current])
        if (fragments[index].isAdded) transaction.show(fragments[index]) else transaction.add(R.id.flContent, fragments[index])
        transaction.commitAllowingStateLoss()
        current = index
        tabs.forEachIndexed { i, id ->
            findViewById<TextView>(id)!!.setTextColor(if (i == index) 0xFFFF48AA.toInt() else 0xFFBFBFBF.toInt())
        }
    }

    /**
     * 有定位权限且 GPS 开启则定位，否则（show 为 true 时）弹出权限说明
     */
    fun requestLocationPermission(type: Int, show: Boolean) {
        val okGPS = (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (okGPS && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (type == 1 && aMapLocations != null) startActivityForResult(Intent(this, SelectCityActivity::class.java).putExtra("nowCity", aMapLocations!!.city), 2)
            else mPresenter.updLocation(this)
        } else if (show) {
            DialogUtils.showEnterJurisdiction(this, object : DialogUtils.ClickListenerVoid {
                override fun clickListenerVoid() {
                    mPresenter.updLocation(this@NewHomeActivity)
                }
            }, NewHomeActivityRequestLocationPermissionDeniedListener(okGPS, this), NewHomeActivityRequestLocationPermissionNotNowListener())
        } else {
            errorPosition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) requestLocationPermission(0, false)
        val city = (data?.getSerializableExtra("param") as? CityEntity)?.name ?: return
        val search = GeocodeSearch(this)
        search.setOnGeocodeSearchListener(NewHomeActivityGetLatlonClosure(city))
        search.getFromLocationNameAsyn(GeocodeQuery(city, city))
    }

    override fun updLocationSeccuss(amapLocation: AMapLocation) {
        aMapLocations = amapLocation
        SPManager.get().putString("longitude", amapLocation.longitude.toString())
        SPManager.get().putString("latitude", amapLocation.latitude.toString())
        SPManager.get().putString("ys_city", amapLocation.city)
        SPUtils.setAMapLocation(amapLocation)
        EventBus.getDefault().post(BaseEvenBus(54, aMapLocation = amapLocation))
    }

    override fun errorPosition() {
        EventBus.getDefault().post(BaseEvenBus(56))
    }

    /** 优惠券弹窗结束 → 女神认证检查 */
    override fun closeCouponTk() {
        mPresenter.checkGoddess(this)
    }

    /** 女神弹窗结束 → 头像认证提醒 */
    override fun onCloseStart() {
        mPresenter.checkUserAvatarCertificationStatus(this)
    }

    /** 帐号在其他设备登录：停止轮询 */
    override fun onCloseTask() {
        handler.removeCallbacks(poll)
    }

    override fun tvCount(): TextView = findViewById<TextView>(R.id.tvCount)!!

    /** 订单有变化：刷新订单列表 */
    override fun changeOrderSeccuss() {
        EventBus.getDefault().post(BaseEvenBus(38))
    }

    override fun avatarCertificationStatus(tag: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        DialogUtils.hideDialog()
        if (newHomeActivity == this) newHomeActivity = null
    }
}
