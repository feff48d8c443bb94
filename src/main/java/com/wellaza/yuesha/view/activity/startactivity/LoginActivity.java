package com.wellaza.yuesha.view.activity.startactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.DeviceIdUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.startactivity.api.LogRegisterApiFactory;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;
import com.wellaza.yuesha.widget.CountDownTextView;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/** 登录：隐私协议同意、手机号+验证码登录（201 新用户去选性别，200 进首页）、微信登录后绑定手机号 */
public class LoginActivity extends BaseActivity {
    private EditText mPhone;
    private EditText mCode;
    private CountDownTextView mGetCode;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mPhone = findViewById(R.id.etPhone);
        mCode = findViewById(R.id.etCode);
        mGetCode = findViewById(R.id.tvGetCode);
        mGetCode.setOnClickListener(v -> getCheckCode());
        findViewById(R.id.tvLogin).setOnClickListener(v -> login());
        findViewById(R.id.tvWeChat).setOnClickListener(v -> weChatLogin());
        if (!MyPreferences.getInstance(this).hasAgreePrivacyAgreement()) {
            new AlertDialog.Builder(this)
                    .setTitle("用户协议与隐私政策")
                    .setMessage("请阅读并同意《用户协议》和《隐私政策》后使用约啥")
                    .setCancelable(false)
                    .setPositiveButton("同意", (d, w) -> MyPreferences.getInstance(this).setAgreePrivacyAgreement(true))
                    .setNegativeButton("不同意", (d, w) -> finish())
                    .show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    private String phone() {
        String phone = mPhone.getText().toString().trim();
        if (!StringUtils.isLegalPhone(phone)) {
            ToastUtils.showShort("您输入的手机号有误");
            return null;
        }
        return phone;
    }

    private void getCheckCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "E");
        addSubscription(LogRegisterApiFactory.getMobilePhoneCheckCode(map).subscribe(entity -> {
            if (entity.getCode() == 200) {
                mGetCode.start();
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }, RLog::e));
    }

    private void login() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        String code = mCode.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        String channel = SystemUtil.getChannelName(this);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("check_code", code);
        map.put("usersource", channel == null ? "" : channel);
        map.put("regitype", "手机号注册");
        map.put("phonemodel", SystemUtil.getSystemModel());
        map.put("phonename", SystemUtil.getSystemDevice());
        map.put("brand", SystemUtil.getDeviceBrand());
        map.put("app_version", LoginUtil.getAppVersion());
        map.put("mode", "1");
        map.put("type", "phone");
        map.put("login_os", SystemUtil.getSystemVersion());
        addSubscription(LogRegisterApiFactory.setUserPhone(map).subscribe(entity -> {
            if (entity.getCode() == 201) {
                Intent intent = new Intent(this, LoginChangeSexActivity.class);
                intent.putExtra("regist_data", entity);
                startActivity(intent);
            } else if (entity.getCode() == 200) {
                SPUtils.saveLogin(entity);
                toUpdateUnique(entity);
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }, RLog::e));
    }

    private void toUpdateUnique(RegisterEntity entity) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", entity.getData().getUid());
        map.put("phoneunique", DeviceIdUtil.getDeviceId(this));
        addSubscription(LogRegisterApiFactory.toUpdateUnique(map).subscribe(response -> {
            if (response.code == 200) {
                Intent intent = new Intent(this, HomeCutToActivity.class);
                intent.putExtra("avatar", entity.getData().getAvatar());
                startActivity(intent);
                finish();
            } else {
                ToastUtils.showShort(response.msg);
            }
        }, RLog::e));
    }

    private void weChatLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                intent.putExtra("wechat_id", data.get("uid"));
                startActivity(intent);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtils.showShort("微信登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }
}
