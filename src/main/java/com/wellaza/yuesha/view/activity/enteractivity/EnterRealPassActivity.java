/*
 * Displays the name and ID number of a user whose real-name check has already passed, loaded from
 * the server as soon as the screen starts. A status image is chosen from the "type" extra. Back
 * and Home both close the screen.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterRealRequestEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EnterRealPassActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private TextView mUserName;
    private TextView mUserCode;
    private ImageView mImageView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_real_pass;
    }

    @Override
    protected void initView() {
        // The "type" extra must be supplied, because it is compared with equals below and a
        // missing extra would be null.
        String  type = getIntent().getStringExtra("type");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserCode = (TextView) findViewById(R.id.user_code);
        mImageView = (ImageView) findViewById(R.id.image_view);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // "isPay" selects the yrz_icon image, and any other value shows icon_ygq1.
        if (type.equals("isPay")){

            mImageView.setImageResource(R.drawable.yrz_icon);
        }else {
            mImageView.setImageResource(R.drawable.icon_ygq1);
        }
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // The certification request is sent once per creation of the activity.
        getCertificationPassed();
    }


    private void getCertificationPassed() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getCertificationPassed(map).subscribe(new Consumer<EnterRealRequestEntity>() {
            @Override
            public void accept(EnterRealRequestEntity stringSimpleResponse) throws Exception {
                // Only code 200 fills in the two fields; for any other code they keep their layout
                // text, and request errors are only logged.
                if (stringSimpleResponse.getCode() == 200) {
                    mUserName.setText(stringSimpleResponse.getData().getName());
                    mUserCode.setText(stringSimpleResponse.getData().getIdcardnumber());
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键和Home键直接关闭页面
        switch (keyCode) {
            // Back and Home are both consumed here and close the page directly, without default
            // handling.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
