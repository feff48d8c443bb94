/*
 * Edits a WeChat ID. The launching Intent prefills the field with "weixin" and, through "type",
 * chooses where the value goes. On save, type 2 uploads the value with updUserFigure and finishes
 * on success, while any other type returns it to the caller with result code 4. The initial check
 * and a text watcher keep the clear icon and the save-button color in step with whether the field
 * is empty.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EnterWeixinActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private EditText mNickWeixin;
    private ImageView mCleanWeixin;
    /**
     * Mode read from the Intent, default 0; only 2 takes the upload path.
     */
    private int type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_weixin;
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
        // An insertion that is exactly one space or one newline is dropped by returning an empty
        // string; returning null keeps the input as typed.
        if (source.equals(" ") || source.equals("\n"))
            return "";
        return null;
    };

    @Override
    protected void initView() {
        String weixin = getIntent().getStringExtra("weixin");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNickWeixin = (EditText) findViewById(R.id.nick_weixin);
        mCleanWeixin = (ImageView) findViewById(R.id.clean_weixin);
        type = getIntent().getIntExtra("type", 0);
        // Sets the clear icon and save color for the prefilled state here, because the watcher is
        // added below and does not see this setText.
        if (weixin == null || weixin.equals("")) { //为空的情况下的设置
            mCleanWeixin.setVisibility(View.GONE);
            mNavigation.setRightColor(Color.parseColor("#FFCBCBCB"));
        } else {
            mNickWeixin.setText(weixin);
            mCleanWeixin.setVisibility(View.VISIBLE);
            mNavigation.setRightColor(Color.parseColor("#FF222222"));
        }
        // Unlike the price screen there is no length cap, only the space and newline filter.
        mNickWeixin.setFilters(new InputFilter[]{filter});
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input makes save do nothing in both modes.
                if (mNickWeixin.getText().toString().length() != 0) {
                    if (type == 2) {
                        upWchat();
                    } else {
                        // The launching Intent is reused, so its extras come back together with
                        // the edited "weixin".
                        Intent intent = getIntent();
                        intent.putExtra("weixin", mNickWeixin.getText().toString().trim());
                        setResult(4, intent);
                        finish();
                    }
                }

            }
        });
        mNickWeixin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mNickWeixin.getText().toString().length() > 0) {
                    mCleanWeixin.setVisibility(View.VISIBLE);
                    mNavigation.setRightColor(Color.parseColor("#FF222222"));
                } else {
                    mCleanWeixin.setVisibility(View.GONE);
                    mNavigation.setRightColor(Color.parseColor("#FFCBCBCB"));
                }
            }
        });

        mCleanWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides this icon and restores the empty-state
                // save color.
                mNickWeixin.setText("");
            }
        });
    }

    /**
     * Used only when type is 2. No result is set before finishing, so a caller that started this
     * screen for a result gets RESULT_CANCELED.
     */
    private void upWchat() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("wechat_number", mNickWeixin.getText().toString().trim());
        // Sends user_id and wechat_number. A non-200 code leaves the screen open with no message,
        // and errors are only logged.
        addSubscription(MineApiFactory.updUserFigure(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse updateUserEntity) throws Exception {
                        if (updateUserEntity.code == 200) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }
}
