/*
 * Shows an order screen as a ViewPager of order-list pages with a sliding tab strip above it. The
 * tab set depends on LoginUtil.getStatus(). It builds five user-order pages when the status is "0"
 * and four settled-order pages otherwise. Each page comes from a getInstance call with a string
 * code, and a title array supplies the tab labels in the same order.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.home

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.wellaza.yuesha.R
import com.wellaza.yuesha.adapter.MyFragmentPagerAdapter
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.fragment.YueShaData.SettledOrderFragment
import com.wellaza.yuesha.view.activity.NewHome.fragment.YueShaData.UserOrderFragment
import com.wellaza.yuesha.wbase.BaseFragment
import com.flyco.tablayout.SlidingTabLayout

/**
 * 订单页：按登录状态显示用户订单或入驻订单的分类标签
 */
class YueShaDataFragment : BaseFragment() {
    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null
    private var adapter: MyFragmentPagerAdapter? = null
    /**
     * Index i of this list pairs with index i of whichever title array the adapter gets.
     */
    private val fragment_list: ArrayList<Fragment> = ArrayList()

    private val titlesUser = arrayOf("全部订单", "待支付", "待接单", "待服务", "已完成")

    /**
     * This array lacks the second user title, so the settled branch below creates no "2" page and
     * its four tabs line up with four fragments.
     */
    private val titlesStatus = arrayOf("全部订单", "待接单", "待服务", "已完成")

    override fun getLayoutResId(): Int {
        return R.layout.fragment_yuesha_data
    }

    override fun initView(savedInstanceState: Bundle?) {
        tabLayout = contentView?.findViewById(R.id.tableLayout);
        viewPager = contentView?.findViewById(R.id.viewPager);

        // Kotlin's == is null-safe, so a null status takes the settled branch. fragment_list is
        // only ever appended to, so each call to initView adds a full set of pages.
        if (LoginUtil.getStatus() == "0") {
            adapter = MyFragmentPagerAdapter(getChildFragmentManager(), titlesUser.toList(), fragment_list)
            fragment_list.add(UserOrderFragment.getInstance("1"))
            fragment_list.add(UserOrderFragment.getInstance("2"))
            fragment_list.add(UserOrderFragment.getInstance("3"))
            fragment_list.add(UserOrderFragment.getInstance("4"))
            fragment_list.add(UserOrderFragment.getInstance("5"))
            tabLayout?.setTabPadding(14F)
        } else {
            adapter = MyFragmentPagerAdapter(getChildFragmentManager(), titlesStatus.toList(), fragment_list)
            fragment_list.add(SettledOrderFragment.getInstance("1"))
            fragment_list.add(SettledOrderFragment.getInstance("3"))
            fragment_list.add(SettledOrderFragment.getInstance("4"))
            fragment_list.add(SettledOrderFragment.getInstance("5"))
        }
        viewPager?.adapter = adapter

        tabLayout?.setViewPager(viewPager)
        // Applies the selected style to tab 0 right away, matching the pager's starting page.
        tabLayout?.onPageSelected(0)
    }

    override fun attachView() {

    }

    companion object {
        fun getInstance(): YueShaDataFragment {
            return YueShaDataFragment()
        }
    }

}
