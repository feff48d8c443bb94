/*
 * Lets the logged-in user bind a payout account, with the "payType" intent extra choosing the
 * mode: "1" for an Alipay account, any other value for a WeChat-registered phone number. initView
 * sets the labels and input limits for that mode and wires the navigation's back and confirm
 * buttons. It also toggles the clear icon and the confirm colour as the text changes. Confirm
 * checks the input, then calls addWalletBinding, which posts the user id, type and account and
 * closes the screen when the reply code is 200.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.AppUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：绑定支付宝 / 微信
 */
public class BindPayAccountActivity extends BaseActivity {

    private ImageView mClearNumber;
    private NavigationNoMargin mNavigation;
    private TextView mPayType;
    private EditText mPayNumber;
    private TextView mPayMessage;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_pay_account;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Read once here and captured by the confirm listener, so the same value decides both the
        // screen's mode and the request fields.
        String payType = getIntent().getStringExtra("payType");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mPayType = (TextView) findViewById(R.id.pay_type);
        mPayNumber = (EditText) findViewById(R.id.pay_number);
        mClearNumber = (ImageView) findViewById(R.id.clear_number);
        mPayMessage = (TextView) findViewById(R.id.pay_message);
        // Only the exact string "1" selects the Alipay text; any other value, for example "2",
        // takes the WeChat branch.
        if (payType.equals("1")) {
            mPayType.setText("绑定支付帐号");
            mPayMessage.setText("请如实填写支付宝帐号，如因填写错误提现不能到帐或转入他人帐户，平台概不负责");
        } else {
            mPayType.setText("绑定微信帐号");
            mPayMessage.setText("请如实填写微信注册的手机号，如因填写错误提现不能到帐或转入他人帐户，平台概不负责");
            mPayNumber.setHint("请填写微信注册的手机号");
            // A numeric keyboard with an 11-character cap fits the hint, which asks for a phone
            // number.
            mPayNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPayNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input does nothing; the grey confirm colour set in afterTextChanged is
                // only a visual cue and does not block this click.
                if (mPayNumber.getText().toString().length() == 0) {
                    return;
                }
                // Only the WeChat mode runs AppUtils.isWeixin and shows a toast on failure; Alipay
                // input is sent as typed.
                if (!payType.equals("1") && !AppUtils.isWeixin(mPayNumber.getText().toString())) {
                    ToastUtils.showShortSafe("请输入正确的微信号");
                    return;
                }
                addWalletBinding(payType);
            }
        });
        mPayNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One length check drives two cues: non-empty text shows the clear icon and
                // darkens the confirm text, while empty text hides the icon and greys the confirm
                // text.
                if (mPayNumber.getText().toString().length() > 0) {
                    mClearNumber.setVisibility(View.VISIBLE);
                    mNavigation.setRightColor(Color.parseColor("#FF222222"));
                } else {
                    mClearNumber.setVisibility(View.GONE);
                    mNavigation.setRightColor(Color.parseColor("#FFCBCBCB"));
                }

            }
        });
        mClearNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which then hides this icon and greys
                // the confirm text.
                mPayNumber.setText("");
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.equals("\n"))
                return "";
            return null;
        }
    };


    private void addWalletBinding(String payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("type", payType);
        // The account goes under "zfb" for type "1" and under "wx" otherwise, so each request
        // carries exactly one of the two keys besides "type" and "user_id".
        if (payType.equals("1")) {
            map.put("zfb", mPayNumber.getText().toString());
        } else {
            map.put("wx", mPayNumber.getText().toString());
        }
        addSubscription(MineApiFactory.addWalletBinding(map).subscribe(
                new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Any code other than 200 leaves the screen open with no message, and a
                        // failed request is only logged by the error consumer.
                        if (simpleResponse.code == 200) {
                            ToastUtils.showShort("绑定成功");
                            finish();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }
        ));
    }
}
