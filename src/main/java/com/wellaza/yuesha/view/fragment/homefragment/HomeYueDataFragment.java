/*
 * Builds a tabbed order list: a ViewPager of child fragments under a SlidingTabLayout, whose set
 * is chosen by LoginUtil.getStatus(). Status "0" gets five UserOrderFragment tabs with arguments
 * "1" to "5". Any other status gets four SettledOrderFragment tabs with "1", "3", "4" and "5", so
 * the "待支付" (awaiting payment) title is left out. Titles and fragments are matched by position in
 * their arrays and list.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.adapter.MyFragmentPagerAdapter;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.utils.LoginUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.rayhahah.rbase.base.RBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeYueDataFragment extends BaseFragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    // 创建ArrayList对象
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;
    /**
     * Each title's index must match the fragment added at the same index in initView, for example
     * index 1 is "待支付" with argument "2".
     */
    private String[] titlesUser =  {"全部约单", "待支付", "待接单", "待服务", "已完成"};
    private String[] titlesStatus =  {"全部约单", "待接单", "待服务", "已完成"};

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_home_data;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = mRootView.findViewById(R.id.tableLayout);
        viewPager = mRootView.findViewById(R.id.viewPager);
        if (LoginUtil.getStatus().equals("0")){
            adapter =new MyFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(titlesUser), fragment_list);
            // The fragments are added before setAdapter is called on the ViewPager below.
            fragment_list.add(UserOrderFragment.newInstance("1"));
            fragment_list.add(UserOrderFragment.newInstance("2"));
            fragment_list.add(UserOrderFragment.newInstance("3"));
            fragment_list.add(UserOrderFragment.newInstance("4"));
            fragment_list.add(UserOrderFragment.newInstance("5"));

            tabLayout.setTabPadding(14);
        }else {
            adapter =new MyFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(titlesStatus), fragment_list);
            fragment_list.add(SettledOrderFragment.newInstance("1"));
            fragment_list.add(SettledOrderFragment.newInstance("3"));
            fragment_list.add(SettledOrderFragment.newInstance("4"));
            fragment_list.add(SettledOrderFragment.newInstance("5"));
        }
        viewPager.setAdapter(adapter);
        // A limit of 7 is above both tab counts (5 or 4), so every order page is kept alive once
        // created instead of being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(7);
        tabLayout.setViewPager(viewPager);
        // Selects the first tab explicitly so the tab strip starts highlighted on "全部约单" (all
        // orders).
        tabLayout.onPageSelected(0);

    }

}
