/*
 * Shows a small wallet menu with two rows and a back arrow. Tapping the pay-administration row
 * opens PayAdministrationActivity, and tapping the pay-setting row opens PaySettingActivity. No
 * data is loaded here, and getPresenter returns null.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;

public class WalletAdministrationActivity extends BaseActivity implements View.OnClickListener {
    private NavigationNoMargin mNavigation;
    private RelativeLayout mPayAdministration;
    private RelativeLayout mPaySetting;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        mNavigation = findViewById(R.id.navigation);
        mPayAdministration = findViewById(R.id.pay_administration);
        mPaySetting = findViewById(R.id.pay_setting);
        mPayAdministration.setOnClickListener(this);
        mPaySetting.setOnClickListener(this);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet_administration;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Dispatches on the clicked view's id. Only the two rows registered in initView reach this
     * method, so no default case is needed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_administration:
                startActivity(new Intent(this, PayAdministrationActivity.class));
                break;
            case R.id.pay_setting:
                startActivity(new Intent(this, PaySettingActivity.class));
                break;
        }
    }
}
