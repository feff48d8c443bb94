/*
 * Runs real-name verification: the user enters a name and ID number, which are checked locally
 * before a confirmation dialog opens. Agreeing asks the server for a verification token and hands
 * it to the RPVerify native flow. On an AUDIT_PASS result the server is asked for the final
 * result, and the screen then moves on according to the "type" extra. Network failures along this
 * chain are only logged, and a non-200 server answer stops the chain at that step.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.AppUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.AuthenticationActivity;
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

public class EnterRealNameAuthenActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private EditText mUserRealName;
    private EditText mUserIdentityCode;
    private LinearLayout mSureEnterLayout;
    private CheckBox mTvCheck;
    private TextView mIsSure;
    private TextView mInfoEnter;
    /**
     * Read from the "type" intent extra, defaulting to 0; after a confirmed pass, 1 leads to
     * AuthenticationActivity and any other value leads to EnterThirdStepActivity.
     */
    private int type;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the dialog built in showEnterCompile so that its button listeners can dismiss it; it
     * is reassigned each time the dialog is shown.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_real_name_authen;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mUserRealName = (EditText) findViewById(R.id.user_real_name);
        mUserIdentityCode = (EditText) findViewById(R.id.user_identity_code);
        mSureEnterLayout = (LinearLayout) findViewById(R.id.sure_enter_layout);
        mTvCheck = (CheckBox) findViewById(R.id.tv_check);
        mIsSure = (TextView) findViewById(R.id.is_sure);
        mInfoEnter = (TextView) findViewById(R.id.info_enter);
        type = getIntent().getIntExtra("type", 0);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utils.realCallService(this,getResources().getString(R.string.real_user_deal),mIsSure);
        /**
         * 禁止输入空格,回车
         */
        mUserRealName.setFilters(new InputFilter[]{filter});
        // Caps the name at a weighted length where each common CJK character counts twice and
        // every other character counts once.
        mUserRealName.addTextChangedListener(new TextWatcher() {
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest content so afterTextChanged can use its full length, including
                // characters that fall in neither count.
                text = s;//每次输入后，text变量中的值改变
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入后的光标，注意执行 mEdiText.setText(editable)后，光标会移到起始位置，所以需要先把输入后的光标位置拿到
                //计算英文
                int enCounts = 0;
                // Counts ASCII letters and digits only; spaces, dots and other symbols are not
                // counted here.
                for (int i = 0; i < mUserRealName.getText().length(); i++) {
                    char c = mUserRealName.getText().charAt(i);
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                        enCounts++;
                    }
                }
                //计算中文
                int chCounts = 0;
                for (int i = 0; i < mUserRealName.getText().length(); i++) {
                    if (Character.toString(mUserRealName.getText().charAt(i)).matches("^[\u4e00-\u9fa5]{1}$")) {
                        chCounts += 2;
                    }
                }
                selectionStart = mUserRealName.getSelectionStart();
                selectionEnd = mUserRealName.getSelectionEnd();

                // The expression reduces to text.length() + chCounts / 2. For example, 8 Chinese
                // characters give 8 + 8 = 16 and are allowed, but typing one more letter gives 9 +
                // 8 = 17, so a character is removed.
                if (text.length() - ((chCounts / 2) + enCounts) + chCounts + enCounts >= 17) {
                    // Removes the character just before the cursor, which is normally the one just
                    // typed; if the cursor sits at position 0, the last character is removed
                    // instead.
                    int end = selectionStart > 0 ? selectionEnd : s.length();
                    s.delete(end - 1, end);
                    // setText runs this watcher again on the shortened text and resets the cursor,
                    // which is why the selection is restored on the next line.
                    mUserRealName.setText(s);
                }
                // The cursor always goes to the end of the text, even when the edit was made in
                // the middle.
                mUserRealName.setSelection(mUserRealName.getText().toString().length());
            }
        });

        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failure is reported; the dialog
                // opens only when every check passes.
                if (mUserRealName.getText().toString().length() == 0){

                    ToastUtils.showShort("请输入真实姓名！");

                }else if (mUserIdentityCode.getText().toString().length() == 0){

                    ToastUtils.showShort("请输入本人身份证号码！");

                }else if (mUserRealName.getText().toString().length() < 2){

                    ToastUtils.showShort("您输入的姓名有误！");

                }else if (isUserRealName(mUserRealName.getText().toString())==false){
                    ToastUtils.showShort("您输入的姓名有误！");

                }else if (StringUtils.isIDCard(mUserIdentityCode.getText().toString()) == false) {

                    ToastUtils.showShort("您输入的身份证号有误！");

                } else if (mTvCheck.isChecked() == false) {
                    ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》");
                } else {
                    showEnterCompile();
                }
            }
        });
    }

    /**
     * 校验姓名格式（中文或英文）
     */
    public static boolean isUserRealName(String name) {
        // The whole string must be 1 to 20 CJK characters, or 1 to 20 Latin letters, dots and
        // whitespace. Scripts cannot be mixed: "张三" and "Tom Lee" match, while "张a" does not.
        if (name.toUpperCase().matches("(^([\\u4e00-\\u9fa5]{1,20}|[a-zA-Z\\.\\s]{1,20})$)")){
            return true;
        }
        return false;
    }

    /**
     * 过滤空格和回车
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.equals("\n")) {
                return "";
            }
            return null;
        }
    };



    /**
     * Because the dialog cannot be cancelled or closed by an outside touch, it can only be left
     * through its two buttons.
     */
    private void showEnterCompile() {
        View view = View.inflate(this, R.layout.dialog_real_name_prompt, null);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The dialog is dismissed before the network request so that it cannot be tapped
                // twice while the request is running.
                getTokenValidation();
            }
        });
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }


    private void updUserAvatar() {
        UploadHelper helper = UploadHelper.getInstance();
        helper.clear();
        helper.addParameter("user_id", LoginUtil.getUid());

        if (selectList == null || selectList.size() == 0) {
        } else {
            for (int i = 0; i < selectList.size(); i++) {
                File file = new File(selectList.get(i).getCutPath());
                String key = "file" + i + "\";" + "filename=" + "\"" + selectList.get(i).getCutPath();
                helper.addParameter(key, file);
            }
        }
        addSubscription(EnterApiFactory.updUserAvatar(helper.builder()).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code == 200) {
                    SPManager.get().putString("user_avatar", response.data);
                    ToastUtils.showShort(response.msg);
                } else {
                    ToastUtils.showShort(response.msg);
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
     * Sends the user id together with the trimmed name and ID number. On code 200, response.data
     * is used as the verify token for RPVerify; any other code shows the server's message.
     */
    private void getTokenValidation() {
        Map<String,Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("name", mUserRealName.getText().toString().trim());
        map.put("idcardnumber", mUserIdentityCode.getText().toString().trim());
        addSubscription(EnterApiFactory.getTokenValidation(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code == 200){

                    RPVerify.startByNative(EnterRealNameAuthenActivity.this, response.data, new RPEventListener() {
                        /**
                         * 返回实人认证结果，通过后查询核验结果
                         */
                        @Override
                        public void onFinish(RPResult audit, String reason,String verifyToken) {

                            // Only AUDIT_PASS continues to the server-side result query; every
                            // other result ends here without any message.
                            if (audit == RPResult.AUDIT_PASS) {

                                getDescribeVerifyResult();
                            }
                        }
                    });
                }else {
                    ToastUtils.showShort(response.msg);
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
     * Asks the server for the stored verification outcome of the logged-in user; only code 200
     * moves on, and any other code leaves the user on this screen.
     */
    private void getDescribeVerifyResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getDescribeVerifyResult(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code == 200) {
                    if (type == 1) {
                        Intent intent = new Intent(EnterRealNameAuthenActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // finish only marks the activity for closing, so the start that follows
                        // still runs; both branches leave this screen once the next one opens.
                        finish();
                        startActivity(new Intent(EnterRealNameAuthenActivity.this, EnterThirdStepActivity.class));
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


    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * On each finger-down, the touch event and the focused view are passed to
     * AppUtils.hideKeyboard for each input field before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            AppUtils.hideKeyboard(ev, v, mUserRealName, this);
            AppUtils.hideKeyboard(ev, v, mUserIdentityCode, this);
        }
        return super.dispatchTouchEvent(ev);
    }
}
