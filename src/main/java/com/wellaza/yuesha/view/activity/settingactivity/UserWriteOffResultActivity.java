/*
 * Shows the status of a cancellation request and lets the user withdraw it. initView reads an
 * optional serializable WriteOffEntity.DataBean extra named type. With that extra, a log_off value
 * of 2 shows the under-review state and a value of 3 shows the failure state with the server's
 * remark; without it, the under-review state is shown. The same null check decides where back
 * goes: the navigation back button and the back key finish this screen when type is present and
 * otherwise open AccountSafetyActivity. revokeCancellation sends the user id to the server and
 * closes the screen on a 200 response.
 */
package com.wellaza.yuesha.view.activity.settingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.settingactivity.api.WriteOffApiFactory;
import com.wellaza.yuesha.view.activity.settingactivity.bean.WriteOffEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户申请注销审核
 *
 * <b>描述:</b>
 * <pre>
 * 账号注销结果
 * </pre>
 */

public class UserWriteOffResultActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private ImageView mTypeImage;
    private TextView mTypeTitle;
    private TextView mTypeMessage;
    private TextView mInfoChange;
    /**
     * Null when the caller sent no type extra, as UserWriteOffSecondeActivity does. Both the
     * displayed state and the back target branch on this value.
     */
    private WriteOffEntity.DataBean type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_write_off_result;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        type = (WriteOffEntity.DataBean) getIntent().getSerializableExtra("type");

        String type1 =getIntent().getStringExtra("typeClean");

        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mTypeImage = (ImageView) findViewById(R.id.type_image);
        mTypeTitle = (TextView) findViewById(R.id.type_title);
        mTypeMessage = (TextView) findViewById(R.id.type_message);
        mInfoChange = (TextView) findViewById(R.id.info_change);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type != null) {
                    finish();
                } else {
                    startActivity(new Intent(UserWriteOffResultActivity.this, AccountSafetyActivity.class));
                }
            }
        });

        mInfoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revokeCancellation();
            }
        });

        if (type != null) {
            // Only the values 2 and 3 are handled; any other log_off leaves the views as the
            // layout defines them. The info_change view, which withdraws the request, is shown
            // only in the under-review state.
            if (type.getLog_off().equals("2")) {
                mTypeImage.setImageResource(R.drawable.under_icon);
                mTypeTitle.setText("审核中");
                mTypeMessage.setText("我们将于3个工作日内核查申请");
                mInfoChange.setVisibility(View.VISIBLE);
            } else if (type.getLog_off().equals("3")) {
                mTypeImage.setImageResource(R.drawable.request_err);
                mTypeTitle.setText("注销失败");
                mTypeMessage.setText(type.getLog_off_remark());
                mInfoChange.setVisibility(View.GONE);
            }
        } else {
            mTypeImage.setImageResource(R.drawable.under_icon);
            mTypeTitle.setText("审核中");
            mTypeMessage.setText("我们将于3个工作日内核查申请");
            mInfoChange.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Asks the server to withdraw the logged-in user's request. On code 200 it shows a success
     * toast and finishes. Other codes and failed requests leave the screen open, and failures are
     * only logged.
     */
    private void revokeCancellation() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(WriteOffApiFactory.revokeCancellation(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    ToastUtils.showShort("撤销申请成功");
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key presses are consumed by returning true and are routed the same way as
        // the navigation back button; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (type != null) {
                finish();
            } else {
                startActivity(new Intent(UserWriteOffResultActivity.this, AccountSafetyActivity.class));
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

}
