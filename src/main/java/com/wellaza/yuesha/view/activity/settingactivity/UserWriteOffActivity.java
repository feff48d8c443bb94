/*
 * Shows the account-cancellation request page and keeps its confirm button locked behind a
 * countdown. initView starts the countdown by posting message 0 to the handler one second later.
 * Each handled message lowers time and posts the next one until time reaches zero. At that point
 * the button is restyled, enabled and given a click listener that opens UserWriteOffFirstActivity.
 * onDestroy clears any pending message so the loop stops together with the activity.
 */
package com.wellaza.yuesha.view.activity.settingactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;

/**
 * 用户申请注销界面
 *
 * <b>描述:</b>
 * <pre>
 * 申请注销
 * </pre>
 */

public class UserWriteOffActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private TextView mNextEnter;
    /**
     * Seconds left in the countdown, starting at 15. The labels run from 14s down to 0s, and the
     * button unlocks on the tick after 0s, about 16 seconds after initView.
     */
    private int time = 15;
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (time > 0) {
                    time--;
                    // The next tick is posted before the label is updated, so one tick is always
                    // pending each second. The else branch is the only place where the chain ends.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    mNextEnter.setEnabled(false);
                    mNextEnter.setText("申请注销(" + time + "s" + ")");
                    mNextEnter.setTextColor(Color.parseColor("#FFA5A5A5"));
                    mNextEnter.setBackground(getResources().getDrawable(R.drawable.change_sex_reset_bg));
                } else {
                    // Clears anything still queued so that no further tick can restyle the button
                    // after it has been unlocked.
                    handler.removeCallbacksAndMessages(null);
                    mNextEnter.setEnabled(true);
                    mNextEnter.setText("申请注销");
                    mNextEnter.setTextColor(Color.parseColor("#FFFFFF"));
                    mNextEnter.setBackground(getResources().getDrawable(R.drawable.change_sex_sure_bg));
                    // The listener is attached only here, so taps made before the countdown ends
                    // open nothing.
                    mNextEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(UserWriteOffActivity.this, UserWriteOffFirstActivity.class));
                            }
                        });
                }
            }

        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_write_off;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNextEnter = (TextView) findViewById(R.id.next_enter);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler stops touching this screen's views once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

}
