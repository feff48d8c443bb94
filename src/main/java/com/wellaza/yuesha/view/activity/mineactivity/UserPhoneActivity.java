/*
 * Lets the user enter a phone number and then either updates the account's phone or sends a code
 * to the entered number. initView first fetches the account's current phone and shows it in the
 * prompt. The button is enabled only while exactly 11 characters are typed. A click picks a path
 * from the "type" intent extra; either path opens the code-entry dialog on a code 200 response, or
 * a notice dialog for any other code. The screen registers with the event bus in initView,
 * unregisters in onDestroy, and closes when an event with code 37 arrives.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserPhoneEntity;
import com.wellaza.yuesha.widget.InputPayPwdDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改用户手机号码
 */
public class UserPhoneActivity extends BaseActivity implements View.OnClickListener {
    private NavigationNoMargin mNavigation;
    private TextView mPayType;
    private TextView mPhoneMessage;
    private EditText mUserPhone;
    private ImageView mClearNumber;
    private TextView mVerificationPhone;
    private InputPayPwdDialog inputPayPwdDialog;
    /**
     * Holds the account's phone once getUserPhone succeeds and stays null until then, so the
     * dialog callers fall back to the typed text.
     */
    private UserPhoneEntity.DataBean userPhoneEntityData;
    /**
     * Read once from the intent in initView; onClick compares it with "changePhone" and it is also
     * passed on to InputPayPwdDialog.
     */
    private String type;
    /**
     * Reassigned by every showEnterCommissionFare call; the agree-button listener reads this field
     * when clicked, so it dismisses the dialog built last.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_user_phone;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so isLogin receives events only while the
        // activity exists.
        EventBusUtil.register(this);
        type = getIntent().getStringExtra("type");
        mNavigation = findViewById(R.id.navigation);
        mPayType = findViewById(R.id.pay_type);
        mPhoneMessage = findViewById(R.id.phone_message);
        mUserPhone = findViewById(R.id.user_phone);
        mClearNumber = findViewById(R.id.clear_number);
        mVerificationPhone = findViewById(R.id.verification_phone);
        // Starts disabled because the field starts empty; afterTextChanged enables it only at 11
        // characters.
        mVerificationPhone.setEnabled(false);

        mClearNumber.setOnClickListener(this);
        mVerificationPhone.setOnClickListener(this);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPhoneActivity.this.finish();
            }
        });
        mUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only the length, not the characters: at 10 characters the button stays
                // disabled and the 11th enables it. Any length above 0 shows the clear icon.
                int length = mUserPhone.getText().length();
                if (length > 0) {
                    mClearNumber.setVisibility(View.VISIBLE);
                } else {
                    mClearNumber.setVisibility(View.GONE);
                }
                if (length == 11) {
                    Drawable flagTextDrawable = getResources().getDrawable(R.drawable.pay_order_reset_bg);
                    mVerificationPhone.setBackground(flagTextDrawable);
                    mVerificationPhone.setEnabled(true);
                } else {
                    Drawable flagTextDrawable = getResources().getDrawable(R.drawable.clear_order_reset_bg);
                    mVerificationPhone.setBackground(flagTextDrawable);
                    mVerificationPhone.setEnabled(false);
                }
            }
        });
        // Called last so the prompt view is already bound when the response sets its text.
        getUserPhone();
    }

    /**
     * 获取账户手机号
     */
    private void getUserPhone() {
        Map<String, Object> userPhoneMap = new HashMap<>();
        userPhoneMap.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserPhone(userPhoneMap)
                .subscribe(new Consumer<UserPhoneEntity>() {
                    @Override
                    public void accept(UserPhoneEntity userPhoneEntity) throws Exception {
                        // Failures are only logged in the error consumer, leaving this null and
                        // the prompt at its layout text.
                        userPhoneEntityData = userPhoneEntity.getData();
                        mPhoneMessage.setText("请先补全并验证当前帐户手机号码 " + userPhoneEntityData.getPhone());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_phone:
                // "changePhone" goes straight to the update request; any other value sends a code
                // to the typed number.
                if (type.equals("changePhone")) {
                    updUserPhone();
                } else {
                    getVerificationPayMentSendMessage();
                }
                break;
            case R.id.clear_number:
                // Clearing fires afterTextChanged with length 0, which hides the clear icon and
                // disables the verify button again.
                mUserPhone.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 给新手机发送验证码
     */
    private void getVerificationPayMentSendMessage() {
        Map<String, Object> messageMap = new HashMap<>();
        // The full format check from StringUtils.isLegalPhone runs only on this path; the update
        // path sends the text as typed.
        if (StringUtils.isLegalPhone(mUserPhone.getText().toString())) {
            messageMap.put("user_id", LoginUtil.getUid());
            messageMap.put("type", "K");
            messageMap.put("phone", mUserPhone.getText().toString());
            addSubscription(MineApiFactory.getVerificationPayMentSendMessage(messageMap)
                    .subscribe(new Consumer<SimpleResponse>() {
                        @Override
                        public void accept(SimpleResponse simpleResponse) throws Exception {
                            // Only code 200 opens the code dialog; other codes show the notice
                            // dialog, and network errors are only logged with no dialog.
                            if (simpleResponse.code == 200) {
                                showInputPaypwdDialog(userPhoneEntityData != null ? userPhoneEntityData.getPhone() : mUserPhone.getText().toString(), type);
                            } else {
                                showEnterCommissionFare();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            RLog.e(throwable);
                        }
                    }));
        } else {
            ToastUtils.showShort("您输入的手机号有误");
        }
    }

    /**
     * 修改手机号接口
     */
    private void updUserPhone() {
        Map<String, Object> updUserPhoneMap = new HashMap<>();
        updUserPhoneMap.put("user_id", LoginUtil.getUid());
        updUserPhoneMap.put("phone", mUserPhone.getText().toString());
        addSubscription(MineApiFactory.updUserPhone(updUserPhoneMap)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            // Shows the account's current phone from getUserPhone if it has
                            // loaded, otherwise the newly typed number.
                            showInputPaypwdDialog(userPhoneEntityData != null ? userPhoneEntityData.getPhone() : mUserPhone.getText().toString(), type);
                        } else {
                            showEnterCommissionFare();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread; any other event code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        if (37 == messageEvent.getCode()) {
            finish();
        }
    }

    /**
     * 验证手机的窗口
     */
    private void showInputPaypwdDialog(String phone, String type) {
        // Creates a new dialog on each call and replaces the field; the message embeds the given
        // phone, and type is passed through unchanged.
        inputPayPwdDialog = new InputPayPwdDialog(this, "验证码已发送到您的 " + phone + " 手机", type, "");
        inputPayPwdDialog.setInputPasswordListener(new InputPayPwdDialog.PasswordListener() {
            @Override
            public void onSubmitPwd(String pwd) {

            }
        });
        inputPayPwdDialog.show();
    }

    /**
     * 接口未返回 200 时的提示弹窗
     */
    private void showEnterCommissionFare() {
        // The layout is inflated again on each call, so each notice dialog gets fresh views.
        View view = View.inflate(this, R.layout.dialog_change_user_phone, null);
        TextView agreeView = view.findViewById(R.id.tv_agree);
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // Built with touch-outside and cancel both set to false, so closing it depends on the
        // tv_agree click set above.
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }
}
