/*
 * Shows the app's about page. It fills two labels with the current version and opens a web page in
 * WebviewH5Activity when one of three rows is tapped. initView wires the views and listeners, and
 * onClick picks the page address by the tapped view's id and passes it under the H5flag extra. The
 * activity has no presenter and loads no data of its own.
 */
package com.wellaza.yuesha.view.activity.settingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    private NavigationNoMargin mNavigation;
    private TextView mAboutAversion;
    private RelativeLayout mAboutYuesha;
    private RelativeLayout mClearCacheLayout;
    private RelativeLayout mVersionUpdating;
    private TextView mNowVersions;
    private RelativeLayout info_layout;
    /**
     * Reused by every branch of onClick; each tap replaces it with a fresh Intent before starting
     * the activity.
     */
    private Intent intent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mAboutAversion = (TextView) findViewById(R.id.about_aversion);
        mAboutYuesha = (RelativeLayout) findViewById(R.id.about_yuesha);
        mClearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        mVersionUpdating = (RelativeLayout) findViewById(R.id.version_updating);
        mNowVersions = (TextView) findViewById(R.id.now_versions);
        info_layout = (RelativeLayout) findViewById(R.id.info_layout);

        //设置点击事件
        mAboutYuesha.setOnClickListener(this);
        mClearCacheLayout.setOnClickListener(this);
        info_layout.setOnClickListener(this);

        // The back arrow in the navigation bar only closes this screen.
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both labels show the same value: a V prefix in front of whatever LoginUtil.getAppVersion
        // returns.
        mNowVersions.setText("V"+ LoginUtil.getAppVersion());
        mAboutAversion.setText("V"+LoginUtil.getAppVersion());
    }

    @Override
    public void onClick(View view) {
        // Only the three rows registered in initView reach here. Each case opens the same
        // WebviewH5Activity with a different page address under H5flag.
        switch (view.getId()){
            case R.id.about_yuesha://用户协议

                intent = new Intent(AboutAppActivity.this, WebviewH5Activity.class);
                intent.putExtra("H5flag", "http://m.site.example/app/user-agreement.html");
                startActivity(intent);
                break;
            case R.id.clear_cache_layout://隐私政策

                intent = new Intent(AboutAppActivity.this, WebviewH5Activity.class);
                intent.putExtra("H5flag", "http://m.site.example/app/privacy-policy.html");
                startActivity(intent);

                break;
            case R.id.info_layout://第三方信息清单
                intent = new Intent(AboutAppActivity.this, WebviewH5Activity.class);
                intent.putExtra("H5flag", "http://m.site.example/app/thirdshareqingdan.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * No presenter is supplied, because this screen talks to nothing but its own views.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }


}
