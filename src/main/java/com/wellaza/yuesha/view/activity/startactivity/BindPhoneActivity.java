/*
 * Screen that attaches a phone number to a WeChat account identified by the wechat_id extra. A
 * shared TextWatcher enables the get-code button once the phone field has 11 characters, and
 * enables the bind button once the code field also has 6. The bind request branches on the server
 * code. On 201 the registration data is passed to LoginChangeSexActivity; on 200 the login is
 * saved, the device identifier is updated, and after that succeeds HomeCutToActivity opens. All
 * requests are added through addSubscription from BaseActivity.
 */
package com.wellaza.yuesha.view.activity.startactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.DeviceIdUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.startactivity.api.LogRegisterApiFactory;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetCodeEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;
import com.wellaza.yuesha.widget.CountDownTextView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.StringUtils;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener{
    private NavigationNoMargin mNavigation;
    private EditText mPhoneEdit;
    private ImageView mDeletePhone;
    private EditText mCodeEdit;
    private CountDownTextView mGetCode;
    private TextView mBindPhoneButton;
    /**
     * Set once in initView from the launching Intent; it is null when the extra is absent.
     */
    private String wechat_id;

    @Override
    protected void initView() {
        wechat_id = getIntent().getStringExtra("wechat_id");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mDeletePhone = (ImageView) findViewById(R.id.delete_phone);
        mCodeEdit = (EditText) findViewById(R.id.code_edit);
        mGetCode = (CountDownTextView) findViewById(R.id.get_code);
        mBindPhoneButton = (TextView) findViewById(R.id.bind_phone_button);
        // The method references send all three clicks to the single onClick switch below.
        mDeletePhone.setOnClickListener(this::onClick);
        mGetCode.setOnClickListener(this::onClick);
        mBindPhoneButton.setOnClickListener(this::onClick);
        // Both buttons start disabled, and only the TextWatcher turns them on, so nothing changes
        // until the user types.
        mBindPhoneButton.setEnabled(false);
        mGetCode.setEnabled(false);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One watcher serves both fields because afterTextChanged re-reads both lengths, whichever
        // field changed.
        textChange textChange = new textChange();
        mPhoneEdit.addTextChangedListener(textChange);
        mCodeEdit.addTextChangedListener(textChange);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.delete_phone://删除号码
                mPhoneEdit.setText("");
                break;
            case R.id.bind_phone_button://绑定手机号
               bindSetUserPhone();
                break;
            // The request is sent only when the phone text is exactly 11 characters and passes
            // StringUtils.isLegalPhone; any other length disables the code field and sends
            // nothing.
            case R.id.get_code://获取验证码
                //判断手机号是否为11位
                if (mPhoneEdit.getText().length() == 11) {
                    if (!StringUtils.isLegalPhone(mPhoneEdit.getText().toString())) {
                        ToastUtils.showShort("请输入11未数的手机号");
                        return;
                    }

                    //判断手机号是否符合规格
                    if (!StringUtils.isLegalPhone(mPhoneEdit.getText().toString())) {
                        ToastUtils.showShort("您输入的手机号有误");
                        return;
                    }
                    // The countdown colours are set before the request, but the countdown itself
                    // starts only when the reply code is 200.
                    mGetCode.setCountDownColor(Color.parseColor("#FF48AA"),Color.parseColor("#FF48AA"));
                    mCodeEdit.setEnabled(true);
                    getMobilePhoneCheckCode();
                } else {
                    mCodeEdit.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindSetUserPhone() {
        // The form carries the phone and code as typed, the WeChat id, device and app details from
        // SystemUtil and LoginUtil, and several constant fields that the server reads.
        Map<String, Object> body = new HashMap<>();
        body.put("phone", mPhoneEdit.getText().toString());
        body.put("check_code",  mCodeEdit.getText().toString());
        body.put("wechat_id", wechat_id);
        // A null channel name is replaced with an empty string, so the field is always sent.
        body.put("usersource", SystemUtil.getChannelName(this)==null?"":SystemUtil.getChannelName(this));
        body.put("regitype", "微信注册");
        body.put("phonemodel", SystemUtil.getSystemModel());
        body.put("phonename", SystemUtil.getSystemDevice());
        body.put("brand", SystemUtil.getDeviceBrand());
        body.put("app_version", LoginUtil.getAppVersion());
        body.put("mode", "1");
        body.put("type", "wechat_id");
        body.put("login_os", SystemUtil.getSystemVersion());
        addSubscription(LogRegisterApiFactory
                .setUserPhone(body)
                .subscribe(new Consumer<RegisterEntity>() {
                    @Override
                    public void accept(RegisterEntity registerEntity) throws Exception {
                        // A code of 201 moves on to LoginChangeSexActivity with the whole
                        // RegisterEntity as an extra; this screen is not finished and stays on the
                        // back stack.
                        if (registerEntity.getCode() == 201) {
                            Intent intent = new Intent(BindPhoneActivity.this, LoginChangeSexActivity.class);
                            intent.putExtra("regist_data",registerEntity);
                            BindPhoneActivity.this.startActivity(intent);

                        }else if (registerEntity.getCode() == 200) {
                            SPUtils.saveLogin(registerEntity);
                            toUpdateUnique(registerEntity);
                        } else {
                            // Any other code shows the server's message as a Toast.
                            Toast.makeText(BindPhoneActivity.this, registerEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors are only logged, and the user sees no message.
                        RLog.e(throwable);
                    }
                }));
    }




    /**
     * 修改用户唯一标识
     */
    private void toUpdateUnique(RegisterEntity registerEntity) {
        Map<String, Object> body = new HashMap<>();
        // This reads getData().getUid() and relies on a 200 reply always carrying data.
        body.put("user_id", registerEntity.getData().getUid());
        body.put("phoneunique",  DeviceIdUtil.getDeviceId(this));
        addSubscription(LogRegisterApiFactory
                .toUpdateUnique(body)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Only code 200 opens the home screen and passes on the avatar; any other
                        // code leaves the user on this screen with no message.
                        if (simpleResponse.code == 200) {
                            Intent intent = new Intent(BindPhoneActivity.this, HomeCutToActivity.class);
                            intent.putExtra("avatar",registerEntity.getData().getAvatar());
                            BindPhoneActivity.this.startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }
    /**
     * 获取验证码
     */
    private void getMobilePhoneCheckCode() {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", mPhoneEdit.getText().toString());
        // The type field is a fixed value that the code endpoint expects for this flow.
        body.put("type", "E");
        addSubscription(LogRegisterApiFactory
                .getMobilePhoneCheckCode(body)
                .subscribe(new Consumer<GetCodeEntity>() {
                    @Override
                    public void accept(GetCodeEntity getCodeEntity) throws Exception {
                        // On failure the countdown does not start, so the button stays usable for
                        // another try.
                        if (getCodeEntity.getCode() == 200) {
                            mGetCode.start();
                        } else {
                            ToastUtils.showShort(getCodeEntity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher.
     */
    class  textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // These are character counts, not digit counts, so non-digit input still counts toward
            // the length limits.
            int phone = mPhoneEdit.getText().length();
            int password = mCodeEdit.getText().length();

            // The get-code button is enabled exactly when the phone text has 11 characters.
            if (phone == 11) {
                mGetCode.setTextColor(getResources().getColor(R.color.code_time)); //字体颜色
                mGetCode.setEnabled(true);
            } else {
                mGetCode.setEnabled(false);
                // When the length is not 11, the active colour is kept while the button's text
                // contains "S"; otherwise the inactive colour is used.
                if (mGetCode.getText().toString().contains("S")) {
                    mGetCode.setTextColor(getResources().getColor(R.color.code_time)); //字体颜色
                } else {
                    mGetCode.setTextColor(getResources().getColor(R.color.no_code_time)); //字体颜色
                }
            }
            if (phone > 0) {
                mDeletePhone.setVisibility(View.VISIBLE);
            } else {
                mDeletePhone.setVisibility(View.GONE);
            }

            // Both lengths must match. For example, a phone of 11 and a code of 5 leaves the
            // button disabled, and typing the sixth code character enables it.
            if (phone == 11 && password == 6) {
                Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_can_button_bg);
                mBindPhoneButton.setBackground(drawable);
                mBindPhoneButton.setEnabled(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                mBindPhoneButton.setBackground(drawable);
                mBindPhoneButton.setEnabled(false);
            }
        }
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_phone;
    }

    /**
     * This screen has no presenter and makes its requests directly through LogRegisterApiFactory.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Intentionally empty, because all setup is done in initView.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }
}
