/*
 * Lets the user write a self-introduction, with a live character count shown against 140 and the
 * right navigation action recolored once any text exists. Saving needs at least five characters
 * and hands the text back to the caller as result code 5 under "user_self". A "see other" link
 * fetches another user's avatar, nickname and signature to show as an example, and a change
 * control fetches the next one. The uid field carries the last shown user's id into each request.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterOtherSelfEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.fragmentmanage.SupportHelper;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EnterSelfIntroductionActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private EditText mSelfIntroduction;
    private TextView mSeeOther;
    private TextView mNumberCount;
    private ImageView mUserHead;
    private TextView mChangeNext;
    private TextView mOtherNick;
    private TextView mOtherSing;
    private LinearLayout mOtherSingLayout;
    /**
     * Starts at 0, so the first example request sends 0; after each successful response it holds
     * the id of the user just shown, which the next request then sends.
     */
    private int uid;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_self_introduction;
    }

    @Override
    protected void initView() {
        String self = getIntent().getStringExtra("self");
        mNavigation = findViewById(R.id.navigation);
        mSelfIntroduction = findViewById(R.id.self_introduction);
        mSeeOther = findViewById(R.id.see_other);
        mNumberCount = findViewById(R.id.number_count);
        mUserHead = findViewById(R.id.user_head);
        mChangeNext = findViewById(R.id.change_next);
        mOtherNick = findViewById(R.id.other_nick);
        mOtherSing = findViewById(R.id.other_sing);
        mOtherSingLayout = findViewById(R.id.other_sing_layout);

        // An existing introduction passed in as "self" prefills the text and the count; null or
        // empty leaves the field blank, with the inactive color on the right action.
        if (self != null && !self.equals("")) {
            mSelfIntroduction.setText(self);
            mNumberCount.setText(self.length()+"/140");
            mNavigation.setRightColor(Color.parseColor("#FF222222"));
        } else {
            mNavigation.setRightColor(Color.parseColor("#FFCBCBCB"));
        }

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored without a message, and one to four characters show the
                // minimum-length toast. Example: "abc" has length 3 and is rejected, while "abcde"
                // passes.
                int length = EnterSelfIntroductionActivity.this.mSelfIntroduction.getText().toString().length();
                if (mSelfIntroduction.getText().toString().length() == 0) {
                    return;
                }
                if (length < 5) {
                    ToastUtils.showShort("请至少输入5个字");
                } else {
                    // Reuses the launching intent as the result data, so the caller gets its own
                    // extras back along with "user_self".
                    Intent intent = getIntent();
                    intent.putExtra("user_self", mSelfIntroduction.getText().toString());
                    setResult(5, intent);
                    finish();
                }
            }
        });

        mSelfIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the string length, so 12 characters show "12/140"; the right
                // action's color switches as the field goes between empty and non-empty.
                mNumberCount.setText(mSelfIntroduction.getText().toString().length() + "/140");
                if (mSelfIntroduction.getText().toString().length() > 0) {
                    mNavigation.setRightColor(Color.parseColor("#FF222222"));
                } else {
                    mNavigation.setRightColor(Color.parseColor("#FFCBCBCB"));
                }
            }
        });

        mSeeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the example card appears.
                SupportHelper.hideSoftInput(mSelfIntroduction);
                getOtherUserSig();
            }
        });

        mChangeNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOtherUserSig();
            }
        });

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * 更换他人签名
     */
    private void getOtherUserSig() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", uid);
        addSubscription(EnterApiFactory.getOtherUserSig(map)
                .subscribe(new Consumer<EnterOtherSelfEntity>() {
                    @Override
                    public void accept(EnterOtherSelfEntity data) throws Exception {
                        if (data.getCode() == 200) {
                            // After the first success, "see other" is disabled, which leaves the
                            // change control to fetch further examples. A non-200 code changes
                            // nothing, and errors are only logged.
                            mSeeOther.setEnabled(false);
                            mOtherSingLayout.setVisibility(View.VISIBLE);

                            uid = data.getData().getUid();
                            // Loads the example user's avatar cropped to a circle.
                            Glide.with((Activity) mContext).load(data.getData().getAvatar()).circleCrop().into(mUserHead);
                            mOtherNick.setText(data.getData().getNickname());
                            mOtherSing.setText(data.getData().getSig());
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
