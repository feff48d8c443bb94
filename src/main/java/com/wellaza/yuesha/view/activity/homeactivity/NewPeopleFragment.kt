/*
 * Shows a paged user list that the presenter's getNewSexUser request fetches using longitude,
 * latitude and page. When the view is created, the fragment stores itself in the companion field
 * and sends a device request with brand and channel. It then starts a location service whose
 * success callback fills in the coordinates and loads page 1. On a location error it loads page 1
 * with whatever coordinates are already set. Pull-to-refresh and load-more reuse the same two
 * loading methods.
 */
package com.wellaza.yuesha.view.activity.homeactivity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.NewPeopleFragmentContract
import com.wellaza.yuesha.presenter.impl.NewPeopleFragmentImpl
import com.wellaza.yuesha.utils.LocationUtils
import com.wellaza.yuesha.utils.SystemUtil
import com.wellaza.yuesha.wbase.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 新人界面
 */
class NewPeopleFragment : BaseFragment(), NewPeopleFragmentContract.View {
    private val mPresenter = NewPeopleFragmentImpl()                //TODO 联网控制器
    /**
     * Reset to 1 by getNearbyList and raised before each request by loadNearbyList, so the first
     * load after a refresh asks for page 2.
     */
    private var page = 1                                                //TODO 当前页数


    override fun attachView() {
        mPresenter.attachView(this)
    }//TODO 绑定控制器

    /**
     * newPeopleFragment holds the fragment whose view was created most recently; getFragment
     * returns null until some view exists, and the shown code never clears it.
     */
    companion object {
        /**
         * 静态保存的fragment
         */
        var newPeopleFragment: NewPeopleFragment? = null

        /**
         * 获得Fragment
         */
        fun getFragment(): NewPeopleFragment? {
            return newPeopleFragment
        }

        /**
         * 创建带经纬度的Fragment
         */
        fun getNewPeopleFragment(longitude: String, latitude: String):NewPeopleFragment {
            // The coordinates are written straight into fields, and the instance is not stored in
            // newPeopleFragment until its view is created.
            val newPeopleFragment = NewPeopleFragment()
            newPeopleFragment.latitude = latitude
            newPeopleFragment.longitude = longitude
            return newPeopleFragment
        }
    }

    override fun getNewPeopleFragment(): NewPeopleFragment {
        return this
    }

    override fun getLayoutResId() = R.layout.fragment_newpeople

    override val rvNewUser: RecyclerView? get() {
        return view?.findViewById<RecyclerView>(R.id.rvNewUser)
    }//TODO 返回控件

    override val smartRefreshLayout: SmartRefreshLayout? get() {
        return view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
    }//TODO 返回控件

    override fun onResume() {                                                           //TODO 返回界面后
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here instead of in the factory, so getFragment only returns a fragment that already
        // has a view.
        newPeopleFragment = this@NewPeopleFragment
        // Sends code 1, the device brand and the channel name as key/value strings; nothing is
        // sent if the fragment has no activity.
        activity?.let { mPresenter.getAndroidArraignment(it, "code", "1", "brand",  SystemUtil.getDeviceBrand(),"usersource",SystemUtil.getChannelName(it)) }
        LocationUtils.getInstance().startLocalService(object : LocationUtils.onLocationListener {
            override fun getPosition(aMapLocation: AMapLocation?) {  //TODO 返回地址
                aMapLocation?.let {
                    // The coordinates are stored as strings because getNewSexUser takes only
                    // string parameters.
                    this@NewPeopleFragment.longitude = it.longitude.toString()
                    this@NewPeopleFragment.latitude = it.latitude.toString()
                    this@NewPeopleFragment.getNearbyList()
                }
            }
            override fun getErrorPosition(locationDetail: String?) { //TODO 返回地址(失败)
                // Loads with the coordinates already held: factory values if given, otherwise
                // empty strings.
                this@NewPeopleFragment.getNearbyList()
            }
        })//获取定位信息
        view.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            //下拉刷新
            this@NewPeopleFragment.getNearbyList()
            // The refresh animation stops right after the request is issued, without waiting for
            // its result.
            this@NewPeopleFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
        }
        //上拉加载
        view.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            this@NewPeopleFragment.loadNearbyList()
            this@NewPeopleFragment.view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
        }
    }
    /**
     * Both start empty and change only through getNewPeopleFragment or a location fix.
     */
    private var longitude = ""
    private var latitude = ""


    /**
     * 设置不同布局
     */
    fun setLayout(type: Int) {
        activity?.let { mPresenter.setLayout(it, type) }                                                    //TODO 设置不同的布局
    }

    /**
     * 刷新附近的人列表
     */
    fun getNearbyList() {
        page = 1
        // The boolean is false for a refresh here and true in loadNearbyList.
        activity?.let { mPresenter.getNewSexUser(it, false, "longitude", "${longitude}", "latitude", "${latitude}", "page", "$page") }
    }

    /**
     * 加载附近的人列表
     */
    fun loadNearbyList() {
        page++
        activity?.let { mPresenter.getNewSexUser(it, true, "longitude", "${longitude}", "latitude", "${latitude}", "page", "$page") }
    }
}
