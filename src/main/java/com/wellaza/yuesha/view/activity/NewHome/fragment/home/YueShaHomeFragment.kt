/*
 * Builds the home screen's tab pager. "推荐" is always the first tab, and the remaining tabs depend
 * on the sex stored in SPUtils. When onViewCreated runs, it registers for EventBus, asks the
 * presenter for a device and channel check, and wires the tabs. Both page swipes and tab taps go
 * through a lock that holds users who are not sex "1" on page 0 while their avatar certification
 * is "0". EventBus messages update the location label or jump to page 1. setFragmentTag rebuilds
 * the adapter after adding or removing the "附近约" page.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.utils.StringUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.YueShaHomeFragmentContract
import com.wellaza.yuesha.presenter.impl.YueShaHomeFragmentImpl
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.utils.SystemUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.GirlUserActivity
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.NewHome.fragment.yuesha.NearbyFragment
import com.wellaza.yuesha.view.activity.NewHome.fragment.yuesha.RecommendFragment
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.BaseFragment
import com.wellaza.yuesha.wbase.BaseFragmentPageAdapter
import com.wellaza.yuesha.widget.tablayout.SlidingScaleTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页：推荐 / 附近等分类标签页
 */
class YueShaHomeFragment : BaseFragment(), View.OnClickListener, YueShaHomeFragmentContract.View {
    /**
     * yueShaHomeFragment is set in onViewCreated and never cleared in this class. It can therefore
     * point at an instance whose view has gone. getInstance always builds a new fragment.
     */
    companion object {
        /**
         * 最近一次创建视图的实例
         */
        var yueShaHomeFragment: YueShaHomeFragment? = null

        fun getInstance(): YueShaHomeFragment {
            return YueShaHomeFragment()
        }
    }

    private val mPresenter = YueShaHomeFragmentImpl()
    private lateinit var nearbyFragment1: NearbyFragment
    /**
     * Written by setShowGoddess and by the contract's isShowGoddess(tag). It is read only through
     * isShowGoddess().
     */
    private var isShowGoddess: Boolean = false
    /**
     * Set to true only when the stored sex is not "1". It turns on the avatar-certification lock
     * in both selection listeners.
     */
    private var isGril: Boolean = false
    private var city: String? = null
    private val mFragments = ArrayList<Fragment>()
    private val mTitleList: MutableList<String> = ArrayList()
    /**
     * setFragmentTag replaces this adapter with a new one rather than updating it in place.
     */
    private var myAdapter: BaseFragmentPageAdapter? = null

    fun isShowGoddess(): Boolean {
        return isShowGoddess
    }

    fun setShowGoddess(showGoddess: Boolean) {
        isShowGoddess = showGoddess
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_yuesha_home
    }

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered guard stops a second onViewCreated on the same instance from
        // registering twice. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        activity?.let {
            // Passes flat key/value pairs: code "1", the device brand, and the channel name. The
            // call is skipped when no activity is attached.
            mPresenter.getAndroidArraignment(
                it, *arrayOf(
                    "code", "1",
                    "brand", SystemUtil.getDeviceBrand(),
                    "usersource", SystemUtil.getChannelName(it)
                )
            )
        }
        yueShaHomeFragment = this

        getView()?.findViewById<ImageView>(R.id.ivGirl)!!.setOnClickListener(this)//美女头像
        getView()?.findViewById<CardView>(R.id.cvRight)!!.setOnClickListener(this)//获取位置
        getView()?.findViewById<ImageView>(R.id.ivZero)!!.setOnClickListener(this)

        // Clearing both lists first lets a recreated view rebuild its tabs without duplicates.
        // Recommend always takes page 0.
        mTitleList.clear()
        mFragments.clear()
        mTitleList.add("推荐")
        mFragments.add(RecommendFragment.getInstance())//推荐
        // Sex "1" gives two tabs: 推荐 and 附近约. Any other value gives four tabs (推荐, VIP专区, 附近, 新人),
        // hides the bar and address rows, and leaves nearbyFragment1 unassigned.
        if (SPUtils.getUserSex() == "1") {
            mTitleList.add("附近约")
            nearbyFragment1 = NearbyFragment.getInstance(1)//附近约
            mFragments.add(nearbyFragment1)
        } else {
            isGril = true
            getView()?.findViewById<LinearLayout>(R.id.llBarLayout)!!.setVisibility(View.GONE)
            getView()?.findViewById<LinearLayout>(R.id.llAddress)!!.setVisibility(View.GONE)
            mTitleList.add("VIP专区")
            mFragments.add(NearbyFragment.getInstance(3))//VIP专区
            mTitleList.add("附近")
            mFragments.add(NearbyFragment.getInstance(0))//附近
            mTitleList.add("新人")
            mFragments.add(NearbyFragment.getInstance(2))//新人专区
        }
        myAdapter = BaseFragmentPageAdapter(childFragmentManager, mFragments, mTitleList)
        getView()?.findViewById<ViewPager>(R.id.mViewpager)!!.adapter = myAdapter
        getView()?.findViewById<ViewPager>(R.id.mViewpager)!!.currentItem = 0
        // The limit equals the page count. With four tabs, every page stays within the retained
        // range while any single page is shown.
        getView()?.findViewById<ViewPager>(R.id.mViewpager)!!.offscreenPageLimit = mFragments.size
        val slidingScaleTabLayout: SlidingScaleTabLayout =
            getView()?.findViewById(R.id.mSlidingTabLayout)!!
        slidingScaleTabLayout.setViewPager(getView()?.findViewById(R.id.mViewpager))
        getView()?.findViewById<ViewPager>(R.id.mViewpager)!!
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // If a locked user swipes to page 2, the pager and tab strip are both reset to 0
                // and the presenter re-queries authentication status. An unlocked user moves
                // freely.
                override fun onPageSelected(position: Int) {
                    // 头像未认证时只能停留在第一页
                    if (isGril) {
                        if (SPUtils.getAvatarCertification() == "0") {
                            getView()?.findViewById<ViewPager>(R.id.mViewpager)!!
                                .setCurrentItem(0)
                            getView()?.findViewById<SlidingScaleTabLayout>(R.id.mSlidingTabLayout)!!
                                .currentTab = 0
                            activity?.let {
                                mPresenter.getUserAuthenticationStatus(it)
                            }
                        }
                    }
                }
            })

        getView()?.findViewById<SlidingScaleTabLayout>(R.id.mSlidingTabLayout)!!
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {

                }

                // Applies the same lock as onPageSelected, but for taps on the tab strip.
                override fun onTabSelect(position: Int) {
                    if (isGril) {
                        if (SPUtils.getAvatarCertification() == "0") {
                            getView()?.findViewById<ViewPager>(R.id.mViewpager)!!
                                .setCurrentItem(0)
                            getView()?.findViewById<SlidingScaleTabLayout>(R.id.mSlidingTabLayout)!!
                                .currentTab = 0
                            activity?.let {
                                mPresenter.getUserAuthenticationStatus(it)
                            }
                        }
                    }
                }
            })
    }

    /**
     * A tag of 0 drops the 附近约 page and relies on nearbyFragment1 having been assigned, either by
     * onViewCreated with sex "1" or by an earlier add here. Any other tag appends a fresh 附近约 page
     * unless that title is already present, so repeated calls do not duplicate it. Both paths
     * build a new adapter from the lists, reattach it, return to page 0, and rebind the tab strip.
     */
    fun setFragmentTag(tag: Int) {
        if (tag == 0) {
            mTitleList.remove("附近约")
            mFragments.remove(nearbyFragment1)
            myAdapter?.removeFragment(nearbyFragment1)
            myAdapter?.notifyDataSetChanged()
            myAdapter = BaseFragmentPageAdapter(childFragmentManager, mFragments, mTitleList)
            view?.findViewById<ViewPager>(R.id.mViewpager)!!.adapter = myAdapter
            view?.findViewById<ViewPager>(R.id.mViewpager)!!.currentItem = 0
            view?.findViewById<ViewPager>(R.id.mViewpager)!!.offscreenPageLimit =
                mFragments.size
            val slidingScaleTabLayout: SlidingScaleTabLayout =
                view?.findViewById(R.id.mSlidingTabLayout)!!
            slidingScaleTabLayout.setViewPager(view?.findViewById(R.id.mViewpager))
        } else if (!mTitleList.contains("附近约")) {
            mTitleList.add("附近约")
            nearbyFragment1 = NearbyFragment.getInstance(1)//附近约
            mFragments.add(nearbyFragment1)
            myAdapter?.notifyDataSetChanged()
            myAdapter = BaseFragmentPageAdapter(childFragmentManager, mFragments, mTitleList)
            view?.findViewById<ViewPager>(R.id.mViewpager)!!.adapter = myAdapter
            view?.findViewById<ViewPager>(R.id.mViewpager)!!.currentItem = 0
            view?.findViewById<ViewPager>(R.id.mViewpager)!!.offscreenPageLimit =
                mFragments.size
            val slidingScaleTabLayout: SlidingScaleTabLayout =
                view?.findViewById(R.id.mSlidingTabLayout)!!
            slidingScaleTabLayout.setViewPager(view?.findViewById(R.id.mViewpager))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The two avatar buttons open GirlUserActivity with type 0 (ivGirl) or type 1 (ivZero). They
     * do nothing when NewHomeActivity.newHomeActivity is null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivGirl -> {
                val activity2 = NewHomeActivity.newHomeActivity
                if (activity2 != null) {
                    val intent = Intent(activity2, GirlUserActivity::class.java)
                    intent.putExtra("type", 0)
                    activity2.startActivityIn(intent, activity2)
                }
            }
            R.id.ivZero -> {
                val activity1 = NewHomeActivity.newHomeActivity
                if (activity1 != null) {
                    val intent = Intent(activity1, GirlUserActivity::class.java)
                    intent.putExtra("type", 1)
                    activity1.startActivityIn(intent, activity1)
                }
            }
            R.id.cvRight -> {
                val activity = NewHomeActivity.newHomeActivity
                // The request goes through the static activity reference and is skipped if that
                // reference is null.
                activity?.requestLocationPermission(1, true)
            }
        }
    }

    fun setTvLocation() {
        view?.findViewById<TextView>(R.id.tvLocation)!!.text = "未定位"
    }

    /**
     * Runs on the main thread, so the branches below write to views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evenBusMessage(baseEvenBus: BaseEvenBus) {
        when (baseEvenBus.messageId) {
            //locations
            54 -> {
                city = baseEvenBus.aMapLocation?.city
                // Names longer than three characters are cut. A five-character name shows its
                // first three characters followed by " ...", while a three-character name is shown
                // unchanged.
                if (StringUtils.length(city) > 3) {
                    view?.findViewById<TextView>(R.id.tvLocation)!!.text =
                        city?.subSequence(0, 3).toString() + " ..."
                } else {
                    view?.findViewById<TextView>(R.id.tvLocation)!!.text = city
                }
            }
            //拿到选择的市区
            55 -> {
                // Takes the same path as message 54, but the name comes from the chosen city
                // rather than a location fix.
                city = baseEvenBus.cityType?.cityName
                if (StringUtils.length(city) > 3) {
                    view?.findViewById<TextView>(R.id.tvLocation)!!.text =
                        city?.subSequence(0, 3).toString() + " ..."
                } else {
                    view?.findViewById<TextView>(R.id.tvLocation)!!.text = city
                }
            }
            56 -> view?.findViewById<TextView>(R.id.tvLocation)!!.text = "未定位"
            // Jumps to page 1 and hides the presenter's dialog. For a locked user, the
            // onPageSelected listener then moves the pager back to page 0.
            67 -> {
                view?.findViewById<ViewPager>(R.id.mViewpager)!!.currentItem = 1
                view?.findViewById<SlidingScaleTabLayout>(R.id.mSlidingTabLayout)!!
                    .setCurrentTab(1)
                mPresenter.hideDialog()
            }
        }
    }

    /**
     * These two contract accessors return null once the fragment's view is gone.
     */
    override fun mSlidingTabLayout(): SlidingScaleTabLayout? {
        return view?.findViewById(R.id.mSlidingTabLayout)
    }

    override fun mViewpager(): ViewPager? {
        return view?.findViewById(R.id.mViewpager)
    }

    /**
     * Sets the same flag as setShowGoddess, through the contract interface.
     */
    override fun isShowGoddess(tag: Boolean) {
        isShowGoddess = tag
    }
}
