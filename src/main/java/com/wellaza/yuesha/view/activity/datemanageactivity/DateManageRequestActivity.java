/*
 * Shows the result of a submission passed as a SimpleResponse in the "type" extra. Code 200 shows
 * success, 201 shows under review, and 202 shows failure with the server's msg. Any other code, or
 * a missing extra, leaves the layout's defaults. Leaving through the navigation button or the back
 * key finishes this screen and opens DateManagementActivity.
 */
package com.wellaza.yuesha.view.activity.datemanageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;

public class DateManageRequestActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private ImageView mNowResultImg;
    private TextView mNowResultTitle, mNowResultMsg;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // May be null; the code below checks before reading code and msg.
        SimpleResponse data = (SimpleResponse) getIntent().getSerializableExtra("type");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNowResultImg = (ImageView) findViewById(R.id.now_result_img);
        mNowResultTitle = (TextView) findViewById(R.id.now_result_title);
        mNowResultMsg = (TextView) findViewById(R.id.now_result_msg);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The screen finishes and the management list is started fresh, so back never
                // returns to the submission form.
                startActivity(new Intent(DateManageRequestActivity.this,DateManagementActivity.class));
            }
        });
        if (data != null) {
            if (data.code == 200) {
                mNowResultImg.setImageResource(R.drawable.request_succ);
                mNowResultTitle.setText("提交成功");
                mNowResultMsg.setText("入驻资料提交成功，请等待审核结果");
            } else if (data.code == 201) {
                mNowResultImg.setImageResource(R.drawable.under_icon);
                mNowResultTitle.setText("已提交,审核中");
                mNowResultMsg.setText("我们将于5个工作日内核查申请\n\n请留意当前页面的变动");
            } else if (data.code == 202) {
                mNowResultImg.setImageResource(R.drawable.request_err);
                mNowResultTitle.setText("提交失败");
                mNowResultMsg.setText(data.msg);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_date_manage_request;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and back both replace the default behaviour. Returning true consumes the event
        // after opening the management screen.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(DateManageRequestActivity.this, DateManagementActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
