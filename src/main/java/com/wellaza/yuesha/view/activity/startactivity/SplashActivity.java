/*
 * Decides where the app goes at launch. Without an accepted privacy agreement, or without a stored
 * token, it opens LoginActivity. With a token it logs in by token and sends device details; a 200
 * reply saves the login and then reports the device id. Only a 200 reply to that report opens
 * HomeCutToActivity with the user's avatar, and every other reply or error falls back to
 * LoginActivity, with each path finishing this activity.
 */
package com.wellaza.yuesha.view.activity.startactivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.DeviceIdUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.startactivity.api.LogRegisterApiFactory;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        // The cutout mode is set here, before the layout id is returned, so on API 28 and later
        // the window may draw into short-edge cutouts; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        StateAppBar.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtils.StatusBarLightMode(this);
        // The agreement is checked before the token, so a stored token is not used until the
        // agreement is accepted.
        if (!hasAgreedAgreement()){
            finish();
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        }else if (!TextUtils.isEmpty(LoginUtil.getUserToken())){
            Map<String,Object> map = new HashMap<>();
                    map.put("user_token",LoginUtil.getUserToken());
                    map.put("phonemodel",SystemUtil.getSystemModel());
                    map.put("phonename",SystemUtil.getSystemDevice());
                    map.put("brand",SystemUtil.getDeviceBrand());
                    map.put("app_version",LoginUtil.getAppVersion());
                    map.put("mode","1");
                    map.put("login_os",SystemUtil.getSystemVersion());
            addSubscription(LogRegisterApiFactory.tokenLogin(map).subscribe(new Consumer<RegisterEntity>() {
                @Override
                public void accept(RegisterEntity loginEntity) throws Exception {
                    // A non-200 code is handled like a failed token and sends the user to sign in
                    // again.
                    if (loginEntity.getCode() == 200){
                        SPUtils.saveLogin(loginEntity);
                        toUpdateUnique(loginEntity);
                    }else {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    RLog.e(throwable);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }));
        }else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    private void toUpdateUnique(RegisterEntity registerEntity){
        Map<String,Object>map = new HashMap<>();
        // Runs only after a 200 token login, and relies on that reply carrying data with a uid.
        map.put("user_id",registerEntity.getData().getUid());
        map.put("phoneunique", DeviceIdUtil.getDeviceId(this));
        addSubscription(LogRegisterApiFactory.toUpdateUnique(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Home opens only after both calls return 200; the avatar extra comes from
                        // the token-login reply, not from this one.
                        if (simpleResponse.code == 200){
                            Intent intent = new Intent(SplashActivity.this, HomeCutToActivity.class);
                            intent.putExtra("avatar",registerEntity.getData().getAvatar());
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }));
    }

    /**
     * 用户是否同意协议
     */
    private boolean hasAgreedAgreement() {
        return MyPreferences.getInstance(this).hasAgreePrivacyAgreement();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back cannot close the splash while the requests
        // are running.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
