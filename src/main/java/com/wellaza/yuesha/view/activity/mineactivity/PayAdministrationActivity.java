/*
 * Shows, for the logged-in user, whether each of two withdrawal accounts (type "1", read from zfb,
 * and type "2", read from wx) is bound, and lets the user bind it or start unbinding it.
 * getUserWalletBindingList runs on every onResume and on event-bus messages with code 20. It
 * stores the reply in bindingData and rewrites each row's label. The click handlers branch on that
 * label text, so the labels also act as state: "去绑定" opens BindPayAccountActivity, and any other
 * text opens an unbind confirmation. Confirming requests a verification code, and a 200 reply
 * opens the code-input dialog.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMonthProfitEntity;
import com.wellaza.yuesha.widget.InputPayPwdDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayAdministrationActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private TextView mZhifubaoNumber;
    private TextView mInfoBindZhifubao;
    private TextView mWeixinNumber;
    private TextView mInfoBindWeixin;
    /**
     * Set only when the binding fetch returns code 200; showClearService reads it to put the
     * masked account into the dialog text.
     */
    private UserMonthProfitEntity.DataBean bindingData;
    /**
     * Holds the confirm dialog so the button listeners, created before the dialog is built, can
     * dismiss it; each showClearService call replaces it.
     */
    private CustomDialog customDialog;
    /**
     * Holds the most recently opened code-input dialog.
     */
    private InputPayPwdDialog inputPayPwdDialog;


    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy; isLogin receives events only
        // between the two.
        EventBusUtil.register(this);
        mNavigation = findViewById(R.id.navigation);
        mZhifubaoNumber = findViewById(R.id.zhifubao_number);
        mInfoBindZhifubao = findViewById(R.id.info_bind_zhifubao);
        mWeixinNumber = findViewById(R.id.weixin_number);
        mInfoBindWeixin = findViewById(R.id.info_bind_weixin);

        //actionBar
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //点击绑定支付宝账号
        mInfoBindZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch sets "去绑定" only when no account is bound, so equality routes to
                // binding; any other label counts as bound and opens the unbind confirmation with
                // type "1".
                if (mInfoBindZhifubao.getText().toString().equals("去绑定")) {
                    Intent intent = new Intent(PayAdministrationActivity.this, BindPayAccountActivity.class);
                    // The payType extra tells BindPayAccountActivity which row to bind; the same
                    // code is passed to showClearService in the other branch.
                    intent.putExtra("payType", "1");
                    startActivity(intent);
                } else {
                    showClearService("1");
                }
            }
        });


        //点击绑定微信账号
        mInfoBindWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the first row, using type "2".
                if (mInfoBindWeixin.getText().toString().equals("去绑定")) {
                    Intent intent = new Intent(PayAdministrationActivity.this, BindPayAccountActivity.class);
                    intent.putExtra("payType", "2");
                    startActivity(intent);
                } else {
                    showClearService("2");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes both rows when the user comes back from
        // BindPayAccountActivity.
        getUserWalletBindingList();
    }

    /**
     * Posts user_id and, only on code 200, updates each row on its own. Example: zfb "0" or null
     * clears the number and shows "去绑定" in one colour, while any other value is shown masked by
     * StringUtils.formatWeiXin with "解绑" in another colour. Non-200 replies leave the views as
     * they were, and errors are only logged.
     */
    private void getUserWalletBindingList() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserWalletBindingList(params).subscribe(new Consumer<UserMonthProfitEntity>() {
            @Override
            public void accept(UserMonthProfitEntity userMonthProfitEntity) throws Exception {
                if (userMonthProfitEntity.getCode() == 200) {
                    bindingData = userMonthProfitEntity.getData();
                    if (bindingData.getZfb() != null && !bindingData.getZfb().equals("0")) {
                        mZhifubaoNumber.setText(StringUtils.formatWeiXin(bindingData.getZfb()));
                        mInfoBindZhifubao.setText("解绑");
                        mInfoBindZhifubao.setTextColor(Color.parseColor("#FFCBCBCB"));
                    } else {
                        mZhifubaoNumber.setText("");
                        mInfoBindZhifubao.setText("去绑定");
                        mInfoBindZhifubao.setTextColor(Color.parseColor("#FF43B2FF"));
                    }

                    if (bindingData.getWx() != null && !bindingData.getWx().equals("0")) {
                        mWeixinNumber.setText(StringUtils.formatWeiXin(bindingData.getWx()));
                        mInfoBindWeixin.setText("解绑");
                        mInfoBindWeixin.setTextColor(Color.parseColor("#FFCBCBCB"));
                    } else {
                        mWeixinNumber.setText("");
                        mInfoBindWeixin.setText("去绑定");
                        mInfoBindWeixin.setTextColor(Color.parseColor("#FF43B2FF"));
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


    /**
     * Builds a confirmation from dialog_clear_service naming the masked zfb account for type "1"
     * and the wx account for any other type. Cancel only dismisses. Agree maps the type to
     * "zhifubao" or "weixin", requests the verification code, then dismisses.
     */
    private void showClearService(final String type) {
        View view = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView text_document = view.findViewById(R.id.text_document);
        tv_title.setText("解绑账号");
        if (type.equals("1")) {
            text_document.setText("确定解绑帐号（" + StringUtils.formatWeiXin(bindingData.getZfb()) + "）?解\n绑后将无法使用该帐号提现");
        } else {
            text_document.setText("确定解绑帐号（" + StringUtils.formatWeiXin(bindingData.getWx()) + "）?解\n绑后将无法使用该帐号提现");
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    UserWalletUnbindSendMessage("zhifubao");
                } else {
                    UserWalletUnbindSendMessage("weixin");
                }
                customDialog.dismiss();
            }
        });
        // Touching outside and back-cancel are disabled, so only the two buttons close it. The
        // listeners read customDialog only when clicked, which is after this assignment.
        customDialog = new CustomDialog.Builder(this).setView(view).setTouchOutside(false)
                .setCancel(false).setItemWidth(0.76f).setDialogGravity(Gravity.CENTER).build();
        customDialog.show();
    }

    /**
     * Sends user_id with the fixed type "J". Only a 200 reply opens the input dialog, and the
     * "zhifubao"/"weixin" string is passed through unchanged. Failures are only logged.
     */
    private void UserWalletUnbindSendMessage(final String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("type", "J");
        addSubscription(MineApiFactory.UserWalletUnbindSendMessage(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    showInputPaypwdDialog(simpleResponse, type);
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
     * data.data is masked with StringUtils.hideMobilePhone4 to build the prompt showing where the
     * code was sent; type is forwarded to the dialog.
     */
    private void showInputPaypwdDialog(SimpleResponse data, String type) {
        inputPayPwdDialog = new InputPayPwdDialog(PayAdministrationActivity.this, "验证码已发送到您的 " + StringUtils.hideMobilePhone4(data.data) + " 手机", type, "");
        inputPayPwdDialog.setInputPasswordListener(new InputPayPwdDialog.PasswordListener() {
            @Override
            public void onSubmitPwd(String pwd) {

            }
        });
        inputPayPwdDialog.show();
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_administration;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter; requests go straight through MineApiFactory and are tracked with
        // addSubscription.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * MAIN thread mode delivers on the main thread, which the view updates in
     * getUserWalletBindingList require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        // Only code 20 triggers a refetch of the binding list; all other codes are ignored.
        if (20 == messageEvent.getCode()) {
            getUserWalletBindingList();
        }
    }
}
