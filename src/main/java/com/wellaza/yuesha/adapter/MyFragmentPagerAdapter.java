package com.wellaza.yuesha.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/** ViewPager 的 Fragment 适配器，标题取 titles */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private final List<String> titles;
    private final List<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** 换一组页面前先移除旧的 Fragment */
    public void setFragments() {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) transaction.remove(fragment);
        transaction.commitNowAllowingStateLoss();
    }
}
