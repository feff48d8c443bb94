/*
 * Lets the user type a service price, shows the suggested price and upper limit passed in by the
 * launching Intent, and hands the typed value back to the caller. The launching Intent supplies
 * "company", "suggested" and "limit_price". initView wires the input filters, a text watcher that
 * recolors the field and save button as the user types, and a save click that checks the limit and
 * finishes with result code 7. The commission link opens a dialog held in customDialog, and that
 * dialog's button dismisses it.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;

public class EnterServicePriceActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private EditText mNickPrice;
    private TextView mSuggestedPrice;
    private TextView mCommissionShow;
    private TextView tvTip;
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_service_price;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * 禁止输入空格跟回车
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        // Returning an empty string drops the insertion and returning null keeps it; the check
        // matches only when the inserted text is exactly one space or one newline.
        if (source.equals(" ") || source.equals("\n"))
            return "";
        return null;

    };

    @Override
    protected void initView() {
        final String company = getIntent().getStringExtra("company");
        final String suggested = getIntent().getStringExtra("suggested");
        // A missing extra yields 0, so every positive price is then above the limit and can't be
        // saved.
        final int limit_price = getIntent().getIntExtra("limit_price", 0);
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNickPrice = (EditText) findViewById(R.id.nick_price);
        mSuggestedPrice = (TextView) findViewById(R.id.suggested_price);
        mCommissionShow = (TextView) findViewById(R.id.commission_show);
        tvTip = (TextView) findViewById(R.id.tv_price_tip);
        //平台建议价

        mSuggestedPrice.setText("平台建议价：" + suggested + "元/" + company);
        // The length cap of 7 characters keeps the largest value, 9999999, within int range for
        // the parseInt calls below.
        mNickPrice.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(7)});
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTip.setText("平台建议价仅是给提供约会者的参考价格，个人可根据" +
                "\n自身情况设置约会费用, 但最高不得超过" + limit_price + "元");
        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes save do nothing. With limit_price 500, typing 600 shows the
                // toast and stays on the screen, while 500 or less is returned.
                if (mNickPrice.getText().toString().length() != 0) {
                    //判断价格是否大于设定的最大值
                    if (Integer.parseInt(mNickPrice.getText().toString()) > limit_price) {
                        ToastUtils.showShort("价格最高不能超过" + limit_price + "元/小时");
                    } else {
                        // Reusing the launching Intent means the result carries the extras it
                        // arrived with, plus the typed price under "suggested_price".
                        Intent intent = getIntent();
                        intent.putExtra("suggested_price", mNickPrice.getText().toString().trim());
                        setResult(7, intent);
                        finish();

                    }
                }

            }
        });
        mNickPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                if (mNickPrice.getText().toString().length() > 0) {

                    // A leading zero clears the whole field, so "0" or "05" can't be kept. The
                    // clear re-enters this method with empty text, which takes the else branch and
                    // restores the empty-state color on the save button.
                    if (mNickPrice.getText().toString().charAt(0) == '0') {
                        s.clear();
                    } else {
                        //处理判断价格是否大于设定的最大值然后变化颜色
                        mNavigation.setRightColor(Color.parseColor("#FF222222"));
                        // Here the over-limit case is only shown by the text color; the save click
                        // handler is what blocks the value.
                        if (Integer.parseInt(mNickPrice.getText().toString()) > limit_price) {
                            mNickPrice.setTextColor(Color.RED);
                        } else {
                            mNickPrice.setTextColor((Color.parseColor("#FF222222")));
                        }
                    }
                } else {
                    mNavigation.setRightColor(Color.parseColor("#FFCBCBCB"));
                }
            }
        });

        mCommissionShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ButtonUtil reports as a fast double click is ignored, so two
                // dialogs aren't stacked.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showEnterCommissionFare();
            }
        });
    }


    private void showEnterCommissionFare() {
        View view = View.inflate(this, R.layout.dialog_commission_fare, null);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        // Neither an outside touch nor back closes the dialog, so the agree button is the only way
        // out. Its listener reads customDialog, which is assigned here before show.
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
