package com.wellaza.yuesha.view.activity.settingactivity;

import android.content.Intent;
import android.os.Bundle;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.app.AppManager;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.tuikit.TUIUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.settingactivity.api.WriteOffApiFactory;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.util.HashMap;
import java.util.Map;

/** 设置：账号与安全、关于约啥、退出登录 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvAccountSafety).setOnClickListener(v -> startActivity(new Intent(this, AccountSafetyActivity.class)));
        findViewById(R.id.tvAbout).setOnClickListener(v -> startActivity(new Intent(this, AboutAppActivity.class)));
        findViewById(R.id.tvSignOut).setOnClickListener(v -> signOut());
    }

    private void signOut() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(WriteOffApiFactory.SignOut(map).subscribe(response -> {
            if (response.code == 200) {
                for (String key : new String[]{"uid", "nickname", "user_token", "user_avatar", "user_sex", "settledStatus", "user_phone"}) {
                    SPManager.get().putString(key, "");
                }
                TUIUtils.logout(null);
                startActivity(new Intent(this, LoginActivity.class));
                AppManager.getAppManager().finishAllActivity();
            } else {
                ToastUtils.showShort(response.msg);
            }
        }, RLog::e));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
