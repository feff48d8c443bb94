/*
 * Shows the bound phone number and lets the user start a number change. The number comes from the
 * "phone" intent extra; tapping the change button opens a confirm dialog. Agreeing asks the server
 * whether the user may change now: a msg of "ok" opens UserPhoneActivity with type "changePhone",
 * and any other msg shows a toast saying the number was already changed within 30 days.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号码
 */
public class ChangeBindPhoneActivity extends BaseActivity{
    private NavigationNoMargin mNavigation;
    private TextView mIsChangPhone;
    private TextView mInfoChange;

    /**
     * Held as a field so the dialog's button listeners can dismiss it; it is assigned before show,
     * so it is set by the time a button can be clicked.
     */
    private CustomDialog customDialog;
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        String phone = getIntent().getStringExtra("phone");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mIsChangPhone = (TextView) findViewById(R.id.is_chang_phone);
        mInfoChange = (TextView) findViewById(R.id.info_change);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Shows the number passed in by the caller after the "bound phone" label.
        mIsChangPhone.setText("已绑定手机号  " + phone);
        mInfoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearService();
            }
        });

    }

    /**
     * Builds and shows a new confirm dialog on each tap, with its title, message and button labels
     * set in code.
     */
    private void showClearService() {
        View inflate = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView title = inflate.findViewById(R.id.tv_title);
        TextView mtvCancel = inflate.findViewById(R.id.tv_cancel);
        TextView mtvAgree = inflate.findViewById(R.id.tv_agree);
        TextView document = inflate.findViewById(R.id.text_document);
        title.setText("更换已绑定的手机号");
        document.setText("手机号30天内仅能更换一次，确定更 \n换已绑定的手机号吗？");
        mtvCancel.setText("取消");
        mtvAgree.setText("更换");
        // Cancel only closes the dialog; no request is sent.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is started before dismissing, and its result arrives later through the
                // subscription.
                JudgeUserIsChange();
                customDialog.dismiss();
            }
        });

        // Built with outside touches and cancelling turned off, so the two buttons are the
        // intended way to close it.
        customDialog = new CustomDialog.Builder(this)
                .setView(inflate)
                .setTouchOutside(false)
                .setCancel(false).
                        setItemWidth(0.76f).
                        setDialogGravity(Gravity.CENTER).build();
        customDialog.show();

    }

    /**
     * 判断用户是否可以更换手机号
     */
    private void JudgeUserIsChange() {
        // Sends only the user id; the server decides whether the 30-day limit allows a change.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.JudgeUserIsChange(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Only a msg exactly equal to "ok" allows the change; request errors are
                        // logged and show nothing to the user.
                        if (simpleResponse.msg.equals("ok")) {
                            Intent intent = new Intent(ChangeBindPhoneActivity.this, UserPhoneActivity.class);
                            intent.putExtra("type","changePhone");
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
                }));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }
}
