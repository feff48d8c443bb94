/*
 * Collects a real name and ID card number, checks them on the device, and after a confirmation
 * dialog asks the server for a verification token that is passed to RPVerify.startByNative. When
 * that flow reports AUDIT_PASS, the server is asked for the verification result, and on code 200
 * the user is sent to AuthenticationActivity and this screen closes. Two layers shape the name
 * field: an InputFilter that rejects a lone space or newline, and a TextWatcher that trims
 * characters once a weighted length reaches 17. customDialog is shared between showEnterCompile
 * and its two button listeners, which dismiss it.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.luck.picture.lib.entity.LocalMedia;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain: 实名认证
 **/
public class RealNameActivity extends BaseActivity {

    private TextView mIsSure, mInfoEnter;
    private NavigationNoMargin mNavigation;
    private EditText mUserRealName, mUserIdentityCode;
    private CheckBox mTvCheck;
    /**
     * Replaced on every showEnterCompile call; the cancel and agree listeners dismiss whichever
     * dialog was built last.
     */
    private CustomDialog customDialog;
    /**
     * Source of the images whose cut paths updUserAvatar uploads; a null or empty list uploads
     * only user_id.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_real_name;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mNavigation = findViewById(R.id.navigation);
        mUserRealName = findViewById(R.id.user_real_name);
        mUserIdentityCode = findViewById(R.id.user_identity_code);
        mTvCheck = findViewById(R.id.tv_check);
        mIsSure = findViewById(R.id.is_sure);
        mInfoEnter = findViewById(R.id.info_enter);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utils.realCallService(this, getResources().getString(R.string.real_user_deal), mIsSure);

        // The filter field is set by its initializer when the object is constructed, so it is
        // non-null here.
        mUserRealName.setFilters(new InputFilter[]{filter});
        mUserRealName.addTextChangedListener(new TextWatcher() {

            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can read its length; it is the same
                // content as s.
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int letter = 0, chinese = 0;
                // Counts ASCII letters and digits; each adds 1 to letter.
                for (int i = 0; i < mUserRealName.getText().length(); i++) {
                    char temp = mUserRealName.getText().charAt(i);
                    if (temp >= 'a' && temp <= 'z' || temp >= 'A' && temp <= 'Z' || temp >= '0' && temp <= '9') {
                        letter += 1;
                        continue;
                    }
                }
                for (int i = 0; i < mUserRealName.getText().length(); i++) {
                    // Each character in the range U+4E00 to U+9FA5 adds 2 to chinese, so chinese /
                    // 2 is the number of such characters.
                    if (Character.toString(mUserRealName.getText().charAt(i)).matches("^[\\u4e00-\\u9fa5]{1}$")) {
                        chinese += 2;
                    }
                }
                selectionStart = mUserRealName.getSelectionStart();
                selectionEnd = mUserRealName.getSelectionEnd();
                // The expression reduces to text length plus the count of Chinese characters, so
                // each Chinese character weighs 2 and anything else weighs 1; for example 8
                // Chinese characters and 1 letter give 9 + 8 = 17, which triggers a deletion.
                if (text.length() - (letter + chinese / 2) + chinese + letter >= 17) {
                    // Removes the character just before the cursor, or the last character when the
                    // cursor is at 0.
                    int end = selectionStart > 0 ? selectionEnd : s.length();
                    s.delete(end - 1, end);
                    // setText fires this watcher again, so oversized pasted text loses one
                    // character per pass until its weight drops below 17.
                    mUserRealName.setText(s);
                }
                // The cursor always returns to the end, including after a trim.
                mUserRealName.setSelection(mUserRealName.getText().toString().length());
            }

        });

        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so an empty name shows the
                // "enter name" toast rather than the too-short one.
                if (mUserRealName.getText().toString().length() == 0) {
                    ToastUtils.showShort("请输入真实姓名！");
                    return;
                }
                if (mUserIdentityCode.getText().toString().length() == 0) {
                    ToastUtils.showShort("请输入本人身份证号码！");
                    return;
                }
                if (mUserRealName.getText().toString().length() < 2) {
                    ToastUtils.showShort("您输入的姓名有误！");
                    return;
                }
                // Only a name of at least 2 characters and an ID accepted by StringUtils.isIDCard
                // reach this point.
                if (!StringUtils.isIDCard(mUserIdentityCode.getText().toString())) {
                    ToastUtils.showShort("您输入的身份证号有误！");
                    return;
                }
                if (!mTvCheck.isChecked()) {
                    ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》");
                    return;
                }
                // The server is contacted only after all checks pass and the user confirms in the
                // dialog.
                showEnterCompile();
            }
        });
    }

    private void showEnterCompile() {

        View rootView = View.inflate(this, R.layout.dialog_real_name_prompt, null);
        TextView mTvAgree = (TextView) rootView.findViewById(R.id.tv_agree);
        TextView mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        rootView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so a second tap cannot send
                // the request again.
                customDialog.dismiss();
                getTokenValidation();
            }
        });

        // Outside touches and back-cancel are both disabled, so the dialog closes only through its
        // two buttons.
        customDialog = new CustomDialog.Builder(this)
                .setView(rootView)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    // 过滤输入的空格与换行
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Matches only when the inserted chunk is exactly one space or one newline; pasted
            // text such as "a b" passes through unchanged.
            if (source.equals(" ") || source.equals("\n")) {
                // Returning "" drops the insertion, and returning null keeps it as typed.
                return "";

            }
            return null;

        }

    };

    /**
     * 修改头像
     */
    private void updUserAvatar() {

        UploadHelper mUploadHeloer = UploadHelper.getInstance();
        // The helper is a shared instance, so it is cleared first to keep parameters from an
        // earlier upload out of this request.
        mUploadHeloer.clear();
        mUploadHeloer.addParameter("user_id", LoginUtil.getUid());
        if (selectList != null && selectList.size() != 0) {
            for (int i = 0; i < selectList.size(); i++) {
                File imgFile = new File(selectList.get(i).getCutPath());
                // The part key embeds the index and the quote-delimited cut path, e.g.
                // file0";filename="/a/b.jpg for the first image.
                mUploadHeloer.addParameter("file" + i + "\";filename=\"" + selectList.get(i).getCutPath(), imgFile);
            }
        }

        addSubscription(EnterApiFactory.updUserAvatar(mUploadHeloer.builder())
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse response) throws Exception {
                                if (response.code == 200) {
                                    // On code 200 the returned data is saved under user_avatar in
                                    // SPManager; any other code only shows the server message.
                                    SPManager.get().putString("user_avatar", response.data);
                                    ToastUtils.showShort(response.msg);
                                } else {
                                    ToastUtils.showShort(response.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Network errors are only logged, and the user sees no message.
                                RLog.e(e);
                            }
                        }
                )
        );

    }

    /**
     * 获取实名认证
     */
    private void getTokenValidation() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        // Name and ID are trimmed here, though the length checks in initView use the untrimmed
        // text.
        map.put("name", mUserRealName.getText().toString().trim());
        map.put("idcardnumber", mUserIdentityCode.getText().toString().trim());
        addSubscription(EnterApiFactory.getTokenValidation(map)
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse response) throws Exception {
                                if (response.code == 200) {
                                    // response.data is used as the verification token; only an
                                    // AUDIT_PASS result leads to the follow-up result query.
                                    RPVerify.startByNative(RealNameActivity.this, response.data, new RPEventListener() {
                                        @Override
                                        public void onFinish(RPResult auditResult, String code, String token) {
                                            if (auditResult == RPResult.AUDIT_PASS) {
                                                getDescribeVerifyResult();
                                            } else if (auditResult == RPResult.AUDIT_FAIL) {
                                            } else if (auditResult == RPResult.AUDIT_NOT) {
                                            }
                                        }
                                    });

                                } else {
                                    // A non-200 token response shows the server message and does
                                    // not start verification.
                                    ToastUtils.showShort(response.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                RLog.e(e);
                            }
                        }
                )
        );
    }

    /**
     * 获取实名认证验证结果
     */
    private void getDescribeVerifyResult() {
        Map<String, Object> map = new HashMap<>();
        // Only user_id is sent; the name and ID given earlier are not resent.
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getDescribeVerifyResult(map)
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse response) throws Exception {
                                if (response.code == 200) {
                                    // On code 200 this screen finishes after
                                    // AuthenticationActivity starts, so going back skips it.
                                    Intent intent = new Intent(RealNameActivity.this, AuthenticationActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (response.code == 400) {

                                } else if (response.code == 401) {

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                RLog.e(e);
                            }
                        }
                )
        );
    }

}
