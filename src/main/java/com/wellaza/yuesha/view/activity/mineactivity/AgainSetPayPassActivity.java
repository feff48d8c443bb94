/*
 * Second step of setting or resetting a six-digit payment password, where the user re-enters the
 * code and it is checked against the first entry. The first entry arrives in the "pass" extra, and
 * the flow kind arrives in the "type" extra. On a match, addUserPayPassword or updUserPayPassword
 * sends the MD5 hash of the entry with the user id and then picks the next screen from the flow
 * kind. On a mismatch, showEnterCommissionFare opens an error dialog, which is kept in the
 * customDialog field so its own button can dismiss it.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.tool.text.MD5Util;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 再次输入密码
 */

public class AgainSetPayPassActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private VerificationCodeView mIcv;
    private TextView mVerificationPhone;
    /**
     * First entry, read in initView and compared with the exact text of the second entry when the
     * button is tapped.
     */
    private String pass="";
    /**
     * Flow kind, which picks the endpoint and the screen after success; the click handler
     * recognises only the four values it tests for, and any other value makes a tap do nothing.
     */
    private String type;
    /**
     * Kept in a field so the dialog's button listener can dismiss it; it is replaced each time a
     * new error dialog is built.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_again_set_pay_pass;
    }

    @Override
    protected void initView() {
        // Both values are filled in by the screen that started this one.
        pass = getIntent().getStringExtra("pass");
        type =getIntent().getStringExtra("type");
        mNavigation = findViewById(R.id.navigation);
        mIcv = findViewById(R.id.icv);
        mVerificationPhone = findViewById(R.id.verification_phone);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The confirm button stays disabled until the code view reports a full entry.
        mVerificationPhone.setEnabled(false);
        mIcv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // A length of 6 switches to the active background and enables the button; any
                // other length restores the inactive background and disables it.
                if (mIcv.getInputContent().length()==6){
                    Drawable drawable = getResources().getDrawable(R.drawable.pay_order_reset_bg);
                    mVerificationPhone.setBackground(drawable);
                    mVerificationPhone.setEnabled(true);
                }else {
                    Drawable drawable = getResources().getDrawable(R.drawable.clear_order_reset_bg);
                    mVerificationPhone.setBackground(drawable);
                    mVerificationPhone.setEnabled(false);
                }

            }

            @Override
            public void deleteContent() {

            }
        });

        mVerificationPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPayPass and setPayPassOne both create the password, while withForgetPass and
                // forgetPass both update it and pass their type along; a mismatch shows the dialog
                // for the same type.
                if (type !=null &&type.equals("setPayPass")){
                    if (pass.equals(mIcv.getInputContent())){
                        //修改密码
                        addUserPayPassword();
                    }else {
                        showEnterCommissionFare("setPayPass");
                    }
                }else if (type !=null &&type.equals("setPayPassOne")){
                    if (pass.equals(mIcv.getInputContent())){
                        //修改密码
                        addUserPayPassword();
                    }else {
                        showEnterCommissionFare("setPayPassOne");
                    }
                }else if (type!=null && type.equals("withForgetPass")){
                    if (pass.equals(mIcv.getInputContent())){
                        //修改密码
                        updUserPayPassword("withForgetPass");
                    }else {
                        showEnterCommissionFare("withForgetPass");
                    }
                }else if (type!=null && type.equals("forgetPass")){
                    if (pass.equals(mIcv.getInputContent())){
                        //修改密码
                        updUserPayPassword("forgetPass");
                    }else {
                        showEnterCommissionFare("forgetPass");
                    }
                }


            }
        });
    }

    /**
     * No presenter is used; the network calls go straight through MineApiFactory and
     * addSubscription.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * The mismatch text is set only for the four known types, so the empty type passed by
     * updUserPayPassword's failure branch keeps the layout's default text.
     */
    private void showEnterCommissionFare(String type) {
        View dialog_view = View.inflate(this, R.layout.dialog_set_pay_error, null);
        TextView textDocument = dialog_view .findViewById(R.id.text_document);
        if (type!=null && (type.equals("setPayPass") || type.equals("setPayPassOne")
                ||type.equals("withForgetPass")|| type.equals("forgetPass"))) {
            textDocument.setText("您两次输入的密码不同，请重新输入！");
        }
        TextView tvAgree= dialog_view.findViewById(R.id.tv_agree);
        dialog_view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        // A gravity of 17 equals Gravity.CENTER, so the dialog is centred; the dialog is built
        // anew on every call.
        customDialog = new CustomDialog.Builder(this)
                .setView(dialog_view)
                .setTouchOutside(true)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(17)
                .build();
        customDialog.show();

    }

    //添加用户支付密码
    private void addUserPayPassword() {
        // The request carries the user id and the MD5 hash of the entered digits, not the digits
        // themselves.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("payment_password", MD5Util.md5Encode(mIcv.getInputContent()));
        addSubscription(MineApiFactory.addUserPayPassword(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // A code of 200 means success. For setPayPassOne the screen finishes,
                        // posts sticky MessageEvent 37 and opens the wallet; other types open
                        // PaySettingActivity without finishing. Any other code shows the server's
                        // message.
                        if (simpleResponse.code==200){
                            if (type !=null && type.equals("setPayPassOne")){
                                finish();
                                EventBusUtil.sendStickyEvent(new MessageEvent(37));
                                Intent intent =new Intent(AgainSetPayPassActivity.this,MyWalletActivity.class);
                                startActivity(intent);
                            }else {
                                startActivity(new Intent(AgainSetPayPassActivity.this,PaySettingActivity.class));
                            }
                        }else {
                            ToastUtils.showShort(simpleResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged and the user sees nothing.
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 修改用户支付密码
     */
    //忘记密码
    private void updUserPayPassword(final String type) {
        // The parameter shadows the field, and both callers pass a literal, so it is never null
        // here.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",LoginUtil.getUid());
        map.put("payment_password",MD5Util.md5Encode(mIcv.getInputContent()));
        addSubscription(MineApiFactory.updUserPayPassword(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code==200){
                            // withForgetPass posts the same sticky event 37 and returns to the
                            // wallet; forgetPass goes to PaySettingActivity.
                            if (type.equals("withForgetPass")){
                                EventBusUtil.sendStickyEvent(new MessageEvent(37));
                                Intent intent =new Intent(AgainSetPayPassActivity.this,MyWalletActivity.class);
                                startActivity(intent);
                            }else {
                                startActivity(new Intent(AgainSetPayPassActivity.this,PaySettingActivity.class));
                            }
                            // The screen finishes on both success paths, then a "password changed"
                            // toast is shown.
                            finish();
                            ToastUtils.showShort("密码修改成功");

                        }else {
                            // Any non-200 code shows the error dialog with an empty type, so no
                            // mismatch wording is set.
                            showEnterCommissionFare("");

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
     * All setup happens in initView.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }
}
