/*
 * Runs the withdrawal flow from choosing a payout account to confirming with the payment password.
 * The balance is fetched again on every resume into balanceEntityData, which caps the amount and
 * fills the "all" shortcut. The amount comes from a custom number board, not the system keyboard.
 * A text watcher keeps the board's withdraw button enabled only while an account is chosen and the
 * amount is within the balance. Pressing withdraw requests a fee breakdown, shows it in a
 * confirmation dialog, and then opens the password dialog with the amount and the chosen type.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserGetMoneyDatailEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMonthProfitEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.WithDrawAccountBalanceEntity;
import com.wellaza.yuesha.widget.InputPayPwdWithDrawDialog;
import com.wellaza.yuesha.widget.NumberBoardDialogUtils;
import com.wellaza.yuesha.widget.dateselect.OnSureTimeLisener;
import com.wellaza.yuesha.widget.dateselect.WithDrawTypeDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    private NavigationNoMargin mNavigation;
    private RelativeLayout mSelectWithDrawType;
    private WithDrawTypeDialog dialog;
    private TextView mCanWithDrawPrice;
    private TextView mAllWithLayout;
    private TextView mMoney;
    private EditText mWithDrawPrice;
    private TextView mWithDrawType;
    private TextView mTimeText;
    private TextView mNumberCompare;
    /**
     * Label of the chosen payout account, set in onSure. While it is empty, afterTextChanged keeps
     * the withdraw button disabled.
     */
    private String message = "";
    /**
     * Type code of the chosen account ("1" selects the zhifubao icon). It is passed on to the
     * password dialog.
     */
    private String type = "";
    private CustomDialog customDialog;
    private InputPayPwdWithDrawDialog inputPayPwdDialog;
    /**
     * Null until the first balance response arrives; until then the maximum amount is treated as
     * 0.
     */
    private WithDrawAccountBalanceEntity.DataBean balanceEntityData;
    Dialog keybord;
    NumberBoardDialogUtils numberBoardDialogUtils;


    private InputFilter lengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // source:当前输入的字符
            // start:输入字符的开始位置
            // end:输入字符的结束位置
            // dest：当前已显示的内容
            // dstart:当前光标开始位置
            // dent:当前光标结束位置
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String[] str = dest.toString().split("\\.");
            if (str.length > 1) {
                String valueStr = str[1];
                if (valueStr.length() == 2) {
                    return "";
                } else if (valueStr.length() == 2 && dest.length() - dstart < 3) {
                    return "";
                }
            }
            return null;

        }
    };

    /**
     * Refetches the balance on every resume, so the cap and label are current again after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserAccountBalance();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so isLogin receives events only while
        // this screen exists.
        EventBusUtil.register(this);
        mNavigation = findViewById(R.id.navigation);
        mSelectWithDrawType = findViewById(R.id.select_with_draw_type);
        mCanWithDrawPrice = findViewById(R.id.can_with_draw_price);
        mAllWithLayout = findViewById(R.id.all_with_layout);
        mMoney = findViewById(R.id.money);
        mWithDrawPrice = findViewById(R.id.with_draw_price);
        mWithDrawType = findViewById(R.id.with_draw_type);
        mTimeText = findViewById(R.id.time_text);
        mNumberCompare = findViewById(R.id.number_compare);
        // Stops the system keyboard from opening on focus, because amounts are typed on the number
        // board dialog.
        disableShowSoftInput(mWithDrawPrice);
        mSelectWithDrawType.setOnClickListener(this);
        mAllWithLayout.setOnClickListener(this);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The watcher reads numberBoardDialogUtils, which is assigned further down in this method;
        // no text is set before that, so it is never read while null.
        mWithDrawPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (mWithDrawPrice.getText().toString().trim() != null && !mWithDrawPrice.getText().toString().trim().equals("")) {
                    // A leading dot is prefixed with "0", e.g. ".5" becomes "0.5", and the cursor
                    // is moved to the end. The setText call re-enters this watcher, but the second
                    // pass finds nothing left to change.
                    if (mWithDrawPrice.getText().toString().trim().substring(0, 1).equals(".")) {
                        mWithDrawPrice.setText("0" + mWithDrawPrice.getText().toString().trim());
                        mWithDrawPrice.setSelection(mWithDrawPrice.getText().toString().length());
                    }
                }

                if (s.toString().contains(".")) {

                    mWithDrawPrice.getText().toString().indexOf(".", mWithDrawPrice.getText().toString().indexOf("."));

                    // Limits the amount to two decimals. For "12.345" the dot is at index 2, and 6
                    // - 1 - 2 = 3 > 2, so the text is cut to subSequence(0, 5), which is "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        CharSequence cs = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mWithDrawPrice.setText(cs);
                        mWithDrawPrice.setSelection(cs.length());
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the warning and the button state after each edit.
                String amount = mWithDrawPrice.getText().toString();
                if (amount != null && amount.length() > 0) {
                    double username = Double.parseDouble(amount);
                    Double maxAmount = balanceEntityData == null ? Double.valueOf(0) : Double.valueOf(balanceEntityData.getWithdrawal_amount());
                    // The button is disabled when the amount exceeds the balance or no account is
                    // chosen yet. The over-balance warning is hidden only in the case of an amount
                    // from 0 up to a positive balance with no account chosen. With a balance of
                    // 100, typing 150 shows the warning and disables the button. Typing 50 before
                    // choosing an account hides the warning but still disables it. With no balance
                    // loaded (max 0), any amount shows the warning.
                    if (username > maxAmount || message.equals("")) {
                        if (maxAmount > 0 && username <= maxAmount) {
                            mNumberCompare.setVisibility(View.GONE);
                        } else {
                            mNumberCompare.setVisibility(View.VISIBLE);
                        }
                        // The 0x99 alpha makes the translucent shade for the disabled state; the
                        // FF alpha below is the opaque, enabled shade.
                        numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#99FF48AA"));
                        numberBoardDialogUtils.withDrawButton.setEnabled(false);
                    } else {
                        mNumberCompare.setVisibility(View.GONE);
                        numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#FFFF48AA"));
                        numberBoardDialogUtils.withDrawButton.setEnabled(true);
                    }
                } else {
                    mNumberCompare.setVisibility(View.GONE);
                    numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#99FF48AA"));
                    numberBoardDialogUtils.withDrawButton.setEnabled(false);
                }

            }
        });


        // The board is bound to the amount field and produces the dialog that is shown when the
        // field is tapped.
        numberBoardDialogUtils = NumberBoardDialogUtils.getInstance(this);
        numberBoardDialogUtils.setInputEditText(mWithDrawPrice);
        keybord = numberBoardDialogUtils.getShareDialog(this);
        numberBoardDialogUtils.setOnNumberBoardClickListener(onNumberBoardClickListener);
        numberBoardDialogUtils.setWithDrawBoardClickListener(onWithDrawBoardClickListener);
        mWithDrawPrice.setOnClickListener(this);
        keybord.setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Receives the whole amount string built on the board, writes it into the field (which fires
     * the watcher), and keeps the cursor at the end.
     */
    private NumberBoardDialogUtils.OnNumberBoardClickListener onNumberBoardClickListener = new NumberBoardDialogUtils.OnNumberBoardClickListener() {
        @Override
        public void onClick(String price) {
            mWithDrawPrice.setText(price);
            mWithDrawPrice.setSelection(mWithDrawPrice.getText().toString().length());
        }
    };

    /**
     * Fetches the fee breakdown only when an account label is shown and an amount is entered;
     * otherwise the press does nothing.
     */
    private NumberBoardDialogUtils.OnWithDrawBoardClickListener onWithDrawBoardClickListener = new NumberBoardDialogUtils.OnWithDrawBoardClickListener() {
        @Override
        public void onClick() {
            if (!mWithDrawType.getText().toString().equals("") && !mWithDrawPrice.getText().toString().equals("")) {
                getUserTiXianDetail(mWithDrawPrice.getText().toString());
            }
        }
    };

    /**
     * Sends the user id and amount. Only a 200 reply opens the confirmation dialog; other codes
     * are ignored without a message, and errors are only logged.
     */
    private void getUserTiXianDetail(String cashAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("withdrawal_amount", cashAmount);
        addSubscription(MineApiFactory.getUserTiXianDetail(map)
                .subscribe(new Consumer<UserGetMoneyDatailEntity>() {
                               @Override
                               public void accept(UserGetMoneyDatailEntity entity) throws Exception {
                                   if (entity.getCode() == 200) {
                                       UserGetMoneyDatailEntity.DataBean data = entity.getData();
                                       showEnterRoundTripFare(data);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));
    }

    /**
     * Stores the response data for later checks and shows the withdrawable amount in the label.
     */
    private void getUserAccountBalance() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserAccountBalance(map)
                .subscribe(new Consumer<WithDrawAccountBalanceEntity>() {
                               @Override
                               public void accept(WithDrawAccountBalanceEntity entity) throws Exception {
                                   balanceEntityData = entity.getData();
                                   mCanWithDrawPrice.setText("可提现余额：￥" + balanceEntityData.getWithdrawal_amount());

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));
    }

    /**
     * 提现选择框
     */
    private void withDrawTypeDialog(UserMonthProfitEntity.DataBean data) {
        // The currently shown account label is passed along with the bound-account data.
        dialog = new WithDrawTypeDialog(WithDrawActivity.this, data, mWithDrawType.getText().toString());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnSureLisener(new OnSureTimeLisener() {
            @Override
            public void onSure(String messages, String types, String wx_type) {
                // Both values are saved here because showEnterRoundTripFare and the password
                // dialog read them later.
                message = messages;
                type = types;
                // Type "1" gets the zhifubao icon, and any other type gets the weixin icon. In
                // both branches the button is enabled whenever an amount is present; the balance
                // is not rechecked here.
                if (types.equals("1")) {
                    mWithDrawType.setText(messages);
                    Drawable drawable = getResources().getDrawable(R.drawable.pay_zhifubao_icon);//得到drawable对象，获取png图片
                    // setCompoundDrawables draws a drawable only with its bounds set, so the
                    // bounds are set to the drawable's own minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片宽高
                    mWithDrawType.setCompoundDrawables(drawable, null, null, null);//设置到左边位置
                    if (!mWithDrawPrice.getText().toString().equals("")) {
                        numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#FFFF48AA"));
                        numberBoardDialogUtils.withDrawButton.setEnabled(true);
                    } else {
                        numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#99FF48AA"));
                        numberBoardDialogUtils.withDrawButton.setEnabled(false);
                    }
                } else {
                    mWithDrawType.setText(messages);
                    Drawable drawable = getResources().getDrawable(R.drawable.pay_weixin_icon);//得到drawable对象，获取png图片
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片宽高
                    mWithDrawType.setCompoundDrawables(drawable, null, null, null);//设置到左边位置
                    if (!mWithDrawPrice.getText().toString().equals("")) {
                        numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#FFFF48AA"));
                        numberBoardDialogUtils.withDrawButton.setEnabled(true);
                    } else {
                        numberBoardDialogUtils.withDrawButton.setBackgroundColor(Color.parseColor("#99FF48AA"));
                        numberBoardDialogUtils.withDrawButton.setEnabled(false);
                    }
                }
                mTimeText.setText("预计2小时内到账");
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 提现弹窗
     */
    private void showEnterRoundTripFare(UserGetMoneyDatailEntity.DataBean data) {
        // Fills the confirmation dialog from the fee response: the account label, the amount, the
        // rate with its minimum, and the service charge.
        View contentView = View.inflate(this, R.layout.dialog_sure_with_draw, null);

        ImageView mClearDialog = (ImageView) contentView.findViewById(R.id.clear_dialog);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView mInfoPay = (TextView) contentView.findViewById(R.id.info_pay);
        TextView mPayPrice = (TextView) contentView.findViewById(R.id.pay_price);
        TextView mPayRate = (TextView) contentView.findViewById(R.id.pay_rate);
        TextView mServicePrice = (TextView) contentView.findViewById(R.id.service_price);
        TextView mInfoWithdraw = (TextView) contentView.findViewById(R.id.info_withdraw);
        mInfoPay.setText(message);
        mPayPrice.setText("" + data.getWithdrawal_amount());
        // For example, a rate of 0.6 and a minimum of 2 are shown as "0.6%（最低¥2）".
        mPayRate.setText(data.getRate() + "%（最低¥" + data.getMinimum() + "）");
        mServicePrice.setText("￥" + data.getService_charge());
        // customDialog is assigned only after these listeners are attached. The listeners read the
        // field when clicked, so they act on the dialog built below.
        contentView.findViewById(R.id.clear_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.info_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current field text and saved type go to the password dialog, and this
                // summary dialog is then closed.
                showInputPaypwdDialog(mWithDrawPrice.getText().toString(), type);
                customDialog.dismiss();
            }
        });
        // Touching outside and cancel are both turned off, so the dialog closes only through its
        // close icon or the confirm action.
        customDialog = new CustomDialog.Builder(this)
                .setView(contentView)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * 支付密码校验
     */
    private void showInputPaypwdDialog(String price, String type) {
        inputPayPwdDialog = new InputPayPwdWithDrawDialog(WithDrawActivity.this, price, type);
        inputPayPwdDialog.setInputPasswordListener(new InputPayPwdWithDrawDialog.PasswordListener() {
            @Override
            public void onSubmitPwd(String password) {

            }

        });
        inputPayPwdDialog.show();
    }

    /**
     * 其他钱包写信息获取
     */
    private void getUserWalletBindingList() {
        // If neither zfb nor wx is "0" for both, the choice dialog opens; if both are "0", the
        // user is sent to PayAdministrationActivity to bind an account instead. Non-200 replies do
        // nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserWalletBindingList(map)
                .subscribe(new Consumer<UserMonthProfitEntity>() {
                               private UserMonthProfitEntity.DataBean entitysponseData;

                               @Override
                               public void accept(UserMonthProfitEntity entity) throws Exception {
                                   if (entity.getCode() == 200) {
                                       entitysponseData = entity.getData();
                                       if (entitysponseData.getZfb().equals("0") && entitysponseData.getWx().equals("0")) {
                                          startActivity(new Intent(WithDrawActivity.this, PayAdministrationActivity.class));
                                       } else {
                                            withDrawTypeDialog(entitysponseData);
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));
    }


    /**
     * Back and home keys empty the number board's buffer before closing the screen. Both are
     * consumed, so if the board was never set up the key does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                if (numberBoardDialogUtils != null) {
                    numberBoardDialogUtils.buffer.delete(0, numberBoardDialogUtils.buffer.length());
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        // Only event code 37 closes this screen; all other codes are ignored.
        if (37 == messageEvent.getCode()) {
            finish();
        }

    }

    /**
     * On SDK 10 and below, TYPE_NULL blocks the keyboard. On newer versions the on-focus keyboard
     * flag is turned off through reflection.
     */
    public void disableShowSoftInput(EditText editText) {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // Each name is tried in its own try block, so the failure of one lookup still lets
                // the other run. Failures are only printed.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_with_draw_type:
                // Rapid repeat taps are dropped so that only one binding-list request and one
                // dialog are started.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                } else {
                    getUserWalletBindingList();
                }
                break;
            case R.id.all_with_layout:
                if (balanceEntityData != null) {
                    // Fills the full withdrawable balance, which runs the watcher and updates the
                    // warning and the button.
                    mWithDrawPrice.setText(balanceEntityData.getWithdrawal_amount());
                }
                break;
            case R.id.with_draw_price:
              // Any system keyboard is hidden before the number board dialog is shown. The dialog
              // windows are configured only after show().
              InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              inputMethodManager.hideSoftInputFromWindow(mWithDrawPrice.getWindowToken(),0);
                keybord.show();
                numberBoardDialogUtils.setDialogWindows(keybord);
                keybord.setCanceledOnTouchOutside(true);
                break;
        }
    }
}
