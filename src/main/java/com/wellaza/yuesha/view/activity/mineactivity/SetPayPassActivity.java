/*
 * First step of setting a six-digit payment password: when the code view reports complete input of
 * six characters, AgainSetPayPassActivity opens with the entry as "pass". The incoming "type"
 * extra is forwarded when it is present and non-empty. The activity is registered on EventBus from
 * initView until onDestroy and finishes itself when an event with code 37 arrives.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.tuo.customview.VerificationCodeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPayPassActivity extends BaseActivity {

    private VerificationCodeView mIcv;
    private NavigationNoMargin mNavigation;

    /**
     * Read from the launching intent; may be null when no type was passed.
     */
    private String type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_pay_pass;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        EventBusUtil.register(this);
        type = getIntent().getStringExtra("type");

        mNavigation = findViewById(R.id.navigation);
        mIcv = findViewById(R.id.icv);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //监听输入完成事件
        mIcv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The length check keeps a completion callback with fewer than six characters from
                // moving on.
                if (mIcv.getInputContent().length()==6) {
                    Intent intent = new Intent(SetPayPassActivity.this, AgainSetPayPassActivity.class);
                    intent.putExtra("pass", mIcv.getInputContent());
                    // A null or empty type is not forwarded, so the next screen gets no type extra
                    // at all.
                    if(type!=null&&!type.equals("")){
                        intent.putExtra("type", type);
                    }
                    // This screen stays on the stack; only the code-37 event or the back button
                    // closes it.
                    startActivity(intent);
                }
            }


            @Override
            public void deleteContent() { //监听删除完成事件
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    //通用的EventBus消息接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // Events with any other code are ignored.
        if (37 == (event.getCode())) {
            finish();
        }
    }

}
