/*
 * Shows the outcome of a settlement application using an image, a title and a message. The outcome
 * comes from a SimpleResponse passed as the "code" extra, or, when that extra is absent, from the
 * "request_code" extra. Request code 201 means data was just submitted. In that case, leaving the
 * screen through the navigation bar, Back or Home opens HomeCutToActivity when an avatar was
 * passed, or NewHomeActivity otherwise. In all other cases leaving just closes the screen.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;

public class EnterResultActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private ImageView mNowResultImg;
    private TextView mNowResultTitle;
    private TextView mNowResultMsg;
    /**
     * Taken from "request_code", defaulting to 0; only 201 changes the display and the exit path.
     */
    private int codeType;
    /**
     * May be null; it decides which home screen opens after a 201 submission.
     */
    private String avatar ;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_result;
    }


    @Override
    protected void initView() {
        SimpleResponse response = (SimpleResponse) getIntent().getSerializableExtra("code");
        codeType = (int)getIntent().getIntExtra("request_code",0);
        avatar = getIntent().getStringExtra("avatar");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mNowResultImg = (ImageView) findViewById(R.id.now_result_img);
        mNowResultTitle = (TextView) findViewById(R.id.now_result_title);
        mNowResultMsg = (TextView) findViewById(R.id.now_result_msg);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicates the exit logic in onKeyDown, so both places must be changed together.
                if (codeType == 201) {
                    finish();
                    if (avatar != null) {
                        Intent intent = new Intent(EnterResultActivity.this, HomeCutToActivity.class);
                        intent.putExtra("avatar",avatar);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(EnterResultActivity.this, NewHomeActivity.class);
                        // NewHomeActivity receives codeType 100 on this path.
                        intent.putExtra("codeType",100);
                        startActivity(intent);
                    }
                }else {
                    finish();
                }

            }
        });

        // A response takes priority over codeType. Code 200 means settled, 202 under review and
        // 203 rejected; any other code leaves the layout defaults in place.
        if (response != null){
            if (response.code == 200){
                mNowResultImg.setImageResource(R.drawable.enter_secc);
                mNowResultTitle.setText("入驻成功");
                mNowResultMsg.setText("恭喜您成功入驻平台，可以开启约会\n\n赚钱之旅了！");
            }
            else if (response.code == 202){
                mNowResultImg.setImageResource(R.drawable.under_icon);
                mNowResultTitle.setText("审核中");
                mNowResultMsg.setText("我们将于5个工作日内核查申请\n\n请留意当前页面的变动");
            }else if (response.code == 203){
                mNowResultImg.setImageResource(R.drawable.request_err);
                mNowResultTitle.setText("审核不通过");
                // A rejection shows the server's message text exactly as received.
                mNowResultMsg.setText(response.msg);
            }
        }else {
            // Without a response, only codeType 201 sets the submitted state; any other value
            // keeps the layout defaults.
            if (codeType == 201){
                mNowResultImg.setImageResource(R.drawable.request_succ);
                mNowResultTitle.setText("提交成功");
                mNowResultMsg.setText("入驻资料提交成功，请等待审核结果");
            }
        }

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键和Home键：提交后跳转首页，否则直接关闭页面
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Back and Home follow the same exit path as the navigation button and always
                // consume the key.
                if (codeType == 201) {
                    finish();
                    if (avatar != null) {
                        Intent intent = new Intent(EnterResultActivity.this, HomeCutToActivity.class);
                        intent.putExtra("avatar",avatar);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(EnterResultActivity.this, NewHomeActivity.class);
                        intent.putExtra("codeType",100);
                        startActivity(intent);
                    }
                }else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
