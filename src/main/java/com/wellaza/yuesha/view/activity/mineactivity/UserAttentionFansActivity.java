package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.adapter.MyFragmentPagerAdapter;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.view.fragment.homefragment.AttentionFragment;
import com.wellaza.yuesha.view.fragment.homefragment.FansFragment;
import com.rayhahah.rbase.base.RBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;

/** 我的关注 / 我的粉丝（extra type=fans 打开粉丝页；FansNumber、attentionNumber 为数量） */
public class UserAttentionFansActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_attention_fans;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(AttentionFragment.getAttentionFragment(getIntent().getStringExtra("attentionNumber")));
        fragments.add(FansFragment.getFansFragment(getIntent().getStringExtra("FansNumber")));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList("关注", "粉丝"), fragments));
        ((SlidingTabLayout) findViewById(R.id.tabLayout)).setViewPager(viewPager);
        if ("fans".equals(getIntent().getStringExtra("type"))) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
