/*
 * Second step of cancellation, where the user confirms the request. Tapping info_change calls
 * Cancellation, which submits the logged-in user's id through WriteOffApiFactory and opens
 * UserWriteOffResultActivity on a 200 response. The back arrow simply finishes this screen.
 */
package com.wellaza.yuesha.view.activity.settingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.settingactivity.api.WriteOffApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户申请注销界面（二）
 *
 * <b>描述:</b>
 * <pre>
 * 申请注销
 * </pre>
 */

public class UserWriteOffSecondeActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private TextView mInfoChange;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_write_off_seconde;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mInfoChange = (TextView) findViewById(R.id.info_change);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mInfoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cancellation();
            }
        });

    }

    /**
     * Sends a one-entry map keyed user_id to the cancellation endpoint inside a tracked
     * subscription. Only code 200 moves the flow on. Other codes do nothing visible, and a failed
     * request is only logged.
     */
    private void Cancellation() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(WriteOffApiFactory.Cancellation(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    // The intent carries no type extra, so the result screen shows its
                    // under-review state. It also sends back presses to AccountSafetyActivity
                    // instead of returning here.
                    Intent intent = new Intent(UserWriteOffSecondeActivity.this, UserWriteOffResultActivity.class);
                    intent.putExtra("typeCleanZ", "2");
                    startActivity(intent);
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
    protected void initEventAndData(Bundle savedInstanceState) {

    }

}
