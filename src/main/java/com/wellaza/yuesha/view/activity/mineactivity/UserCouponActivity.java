/*
 * Shows the user's coupons as three swipeable pages under a sliding tab strip, one page per coupon
 * status, with a back button in the navigation bar that closes the screen. initView does all the
 * wiring: it builds the pager adapter from the tab titles and a fragment list, fills that list
 * with three coupon fragments, then attaches the adapter to the pager and the pager to the tabs.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.adapter.MyFragmentPagerAdapter;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.flyco.tablayout.SlidingTabLayout;
import com.rayhahah.rbase.base.RBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;

public class UserCouponActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    private String[] titlesStatus = {"可使用", "已使用", "已过期"};

    @Override
    protected void initView() {
        mNavigation = findViewById(R.id.navigation);
        tabLayout = findViewById(R.id.tableLayout);
        viewPager = findViewById(R.id.viewPager);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter receives fragment_list while it is still empty; the fragments are added
        // afterwards, but before the pager is given the adapter.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(titlesStatus), fragment_list);

        // The arguments 1, 2 and 3 follow the order of titlesStatus, so each tab title pairs with
        // the fragment at the same position.
        fragment_list.add(CouponFragment.Companion.getCouponFragment(1));
        fragment_list.add(CouponFragment.Companion.getCouponFragment(2));
        fragment_list.add(CouponFragment.Companion.getCouponFragment(3));

        viewPager.setAdapter(adapter);
        // A limit of 7 is more than the three pages, so every page stays alive once created
        // instead of being destroyed when swiped out of view.
        viewPager.setOffscreenPageLimit(7);
        tabLayout.setViewPager(viewPager);
        // Marks the first tab as selected so the strip's highlight matches the pager's starting
        // page.
        tabLayout.onPageSelected(0);

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_coupon;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }
}
