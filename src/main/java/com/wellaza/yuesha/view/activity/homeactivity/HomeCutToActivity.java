package com.wellaza.yuesha.view.activity.homeactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.GlideUtil;

/** 登录/注册后的过渡页：显示头像，1 秒后进入新主页 */
public class HomeCutToActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home_cut_to;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        GlideUtil.load(this, getIntent().getStringExtra("avatar"), (ImageView) findViewById(R.id.ivAvatar));
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, NewHomeActivity.class));
            finish();
        }, 1000);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
