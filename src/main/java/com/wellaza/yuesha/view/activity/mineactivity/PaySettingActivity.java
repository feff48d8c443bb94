/*
 * Runs the payment-settings screen: real-name status, bound phone, payment password and forgotten
 * password. Each onResume refreshes the phone and the authentication status. The authentication
 * result is written into mUserRealName, and onClick later compares that text to choose which
 * screen to open. The phone and password rows first query the server and route by the reply.
 * UserPhoneActivity serves several of these flows, with its "type" extra selecting the mode.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.enteractivity.EnterRealPassActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAuthenticationEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserPhoneEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VerificationPaymentEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PaySettingActivity extends BaseActivity implements View.OnClickListener {

    private NavigationNoMargin mNavigation;
    private RelativeLayout mRealNameLayout;
    private RelativeLayout mInfoBindPhone;
    private RelativeLayout mInfoPayPass;
    private RelativeLayout mForgetPayPass;
    private TextView mUserRealName;
    private TextView mIsRealName;
    /**
     * Reused by several handlers for the Intent about to be started; the real-name case in onClick
     * uses its own local instead.
     */
    private Intent intent;
    private TextView mInfoBingPhone;
    private TextView mBindPhone;
    /**
     * Confirmation dialog built by showClearService, kept so its buttons can dismiss it.
     */
    private CustomDialog customDialog;


    @Override
    protected void initView() {

        mNavigation = findViewById(R.id.navigation);
        mRealNameLayout = findViewById(R.id.real_name_layout);
        mUserRealName = findViewById(R.id.user_real_name);
        mIsRealName = findViewById(R.id.is_real_name);
        mInfoBindPhone = findViewById(R.id.info_bind_phone);
        mBindPhone = findViewById(R.id.bind_phone);
        mInfoBingPhone = findViewById(R.id.info_bing_phone);
        mInfoPayPass = findViewById(R.id.info_pay_pass);
        mForgetPayPass = findViewById(R.id.forget_pay_pass);

        //actionBar
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All four rows share this activity's onClick, which dispatches by view id.
        mRealNameLayout.setOnClickListener(this);
        mInfoBindPhone.setOnClickListener(this);
        mForgetPayPass.setOnClickListener(this);
        mInfoPayPass.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests run independently on each resume, so they can finish in either order.
        getUserPhone();
        getUserAuthenticationStatus();
    }

    /**
     * Writes the phone from the reply's data and sets the row label to "更换", without checking the
     * response code. Failures are only logged.
     */
    private void getUserPhone() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserPhone(map).subscribe(new Consumer<UserPhoneEntity>() {
            @Override
            public void accept(UserPhoneEntity userPhoneEntity) throws Exception {
                mBindPhone.setText(userPhoneEntity.getData().getPhone());
                mInfoBingPhone.setText("更换");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_setting;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.real_name_layout:
                // The label is written by getUserAuthenticationStatus. "未认证" opens
                // RealNameActivity. Any other text, including whatever the view shows before the
                // fetch returns, opens EnterRealPassActivity with type "isPay".
                if (mUserRealName.getText().toString().equals("未认证")) {
                    startActivity(new Intent(this, RealNameActivity.class));
                } else {
                    Intent intent = new Intent(this, EnterRealPassActivity.class);
                    intent.putExtra("type", "isPay");
                    startActivity(intent);
                }
                break;

            case R.id.info_bind_phone:
                // Changing the phone goes through a server check rather than opening the phone
                // screen directly.
                JudgeUserIsChange();
                break;

            case R.id.forget_pay_pass:
                intent = new Intent(this, UserPhoneActivity.class);
                // "forgetPass" is one of three modes this file passes to UserPhoneActivity,
                // alongside "changePhone" and "setPayPass".
                intent.putExtra("type", "forgetPass");
                startActivity(intent);
                break;

            case R.id.info_pay_pass:
                getVerificationPayment();
                break;
        }
    }

    //显示更换手机号对话框
    private void showClearService() {
        // Fills dialog_clear_service with the phone-change title, message and button labels. Both
        // buttons only dismiss the dialog.
        View view = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView text_document = view.findViewById(R.id.text_document);
        tv_title.setText("更换已绑定的手机号");
        text_document.setText("手机号30天内仅能更换一次，确定更 \n换已绑定的手机号吗？");
        tv_cancel.setText("取消");
        tv_agree.setText("更换");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {

            private Intent intent;

            @Override
            public void onClick(View v) {

                customDialog.dismiss();
            }
        });

        // Outside touches and back-cancel are disabled, so only the buttons close it; the
        // listeners read customDialog only after this assignment.
        customDialog = new CustomDialog.Builder(this).setView(view).setTouchOutside(false)
                .setCancel(false).setItemWidth(0.76f).setDialogGravity(Gravity.CENTER).build();
        customDialog.show();

    }

    //查看用户是否实名认证了
    private void getUserAuthenticationStatus() {

        // Posts user_id. On code 200, identity_authentication "1" sets "已认证" and any other value
        // sets "未认证". Non-200 replies leave the label unchanged, and failures are only logged.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserAuthenticationStatus(params).subscribe(new Consumer<UserAuthenticationEntity>() {
            @Override
            public void accept(UserAuthenticationEntity userAuthenticationEntity) throws Exception {
                if (userAuthenticationEntity.getCode() == 200) {
                    if (userAuthenticationEntity.getData().getIdentity_authentication().equals("1")) {
                        mUserRealName.setText("已认证");
                    } else {
                        mUserRealName.setText("未认证");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));

    }

    //判断用户是否更换过手机号
    private void JudgeUserIsChange() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        // A 200 reply opens UserPhoneActivity in "changePhone" mode. Any other code shows a toast
        // saying the phone was changed within 30 days. Failures are only logged.
        MineApiFactory.JudgeUserIsChange(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    intent = new Intent(PaySettingActivity.this, UserPhoneActivity.class);
                    intent.putExtra("type", "changePhone");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("30天内已换过手机号");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        });
    }


    //判断是否设置支付密码
    private void getVerificationPayment() {
        // Acts only on code 200 and routes by whether a payment password exists. Non-200 replies
        // and failures open nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getVerificationPayMent(map).subscribe(new Consumer<VerificationPaymentEntity>() {
            @Override
            public void accept(VerificationPaymentEntity verificationPaymentEntity) throws Exception {
                if (verificationPaymentEntity.getCode() == 200) {
                    //没有设置支付密码跳转到设置支付密码页面
                    if (verificationPaymentEntity.getData() == 0) {
                        intent = new Intent(PaySettingActivity.this, UserPhoneActivity.class);
                        intent.putExtra("type", "setPayPass");
                        startActivity(intent);
                    } else {
                        // Any non-zero data value, such as 1, is taken to mean a password exists,
                        // so the user must first verify the old one in
                        // VerificationOldPassActivity.
                        intent = new Intent(PaySettingActivity.this, VerificationOldPassActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }


}
