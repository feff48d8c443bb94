/*
 * Lets the user enter a new phone number, sends it to the server and opens a verification-code
 * dialog on success. The send button starts disabled, and a text watcher enables it only at
 * exactly 11 characters. The click handler also checks the number with StringUtils.isLegalPhone
 * before BindingNewPhone posts user_id and phone. On code 200, the server's data string and the
 * intent's "type" extra go to InputPayPwdDialog; any other code shows the server message.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.InputPayPwdDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BindNewPhoneActivity extends BaseActivity implements View.OnClickListener {

    private NavigationNoMargin mNavigation;
    private TextView mPayType;
    private TextView mPhoneMessage;
    private EditText mUserPhone;
    private ImageView mClearNumber;
    private TextView mVerificationPhone;
    private InputPayPwdDialog inputPayPwdDialog;
    private CustomDialog customDialog;
    /**
     * Read from the "type" intent extra in initView and passed unchanged to the dialog; it is null
     * if the extra is absent.
     */
    private String type;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_new_phone;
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
        type = getIntent().getStringExtra("type");
        mNavigation = findViewById(R.id.navigation);
        mPayType = findViewById(R.id.pay_type);
        mPhoneMessage = findViewById(R.id.phone_message);
        mUserPhone = findViewById(R.id.user_phone);
        mClearNumber = findViewById(R.id.clear_number);
        mVerificationPhone = findViewById(R.id.verification_phone);

        // Stays disabled until the watcher sees exactly 11 characters.
        mVerificationPhone.setEnabled(false);

        mClearNumber.setOnClickListener(this);
        mVerificationPhone.setOnClickListener(this);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Reads the field's current text, the same content as s.
                int length = mUserPhone.getText().length();
                if (length > 0) {
                    mClearNumber.setVisibility(View.VISIBLE);
                } else {
                    mClearNumber.setVisibility(View.GONE);
                }
                // Only the character count is checked here; whether the number is valid is left to
                // isLegalPhone on click. Ten or twelve characters keep the button disabled.
                if (length == 11) {
                    Drawable drawable = getResources().getDrawable(R.drawable.pay_order_reset_bg);
                    mVerificationPhone.setBackground(drawable);
                    mVerificationPhone.setEnabled(true);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.clear_order_reset_bg);
                    mVerificationPhone.setBackground(drawable);
                    mVerificationPhone.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_number:
                mUserPhone.setText("");
                break;
            case R.id.verification_phone:
                // An invalid number only shows a toast, and no request is sent.
                if (!StringUtils.isLegalPhone(mUserPhone.getText().toString())) {
                    ToastUtils.showShort("您输入的手机号有误");
                    return;
                }
                BindingNewPhone();
                break;
        }
    }


    //更换手机号接口
    private void BindingNewPhone() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        // The phone number is taken from the field at the moment of the call.
        map.put("phone", mUserPhone.getText().toString());
        addSubscription(
                MineApiFactory.BindingNewPhone(map).subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {

                        switch (simpleResponse.code) {
                            case 200:
                                // The response's data string becomes both the number quoted in the
                                // dialog message and its phone argument.
                                showInputPaypwdDialog(simpleResponse.data, type);
                                break;
                            default:
                                ToastUtils.showShort(simpleResponse.msg);
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged, and the user sees no message.
                        RLog.e(throwable);
                    }
                })
        );
    }

        /*输入验证码*/
    private void showInputPaypwdDialog(String phone, String type) {
        // The prompt embeds the number returned by the server, not the text the user typed.
        inputPayPwdDialog = new InputPayPwdDialog(this, "验证码已发送到您的 " + phone + " 手机", type, phone);
        inputPayPwdDialog.setInputPasswordListener(new InputPayPwdDialog.PasswordListener() {
            @Override
            public void onSubmitPwd(String password) {

            }
        });
        inputPayPwdDialog.show();

    }
}
