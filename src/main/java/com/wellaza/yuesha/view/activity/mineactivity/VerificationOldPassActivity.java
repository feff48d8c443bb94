/*
 * Checks the user's current payment password before letting them set a new one. Once the code view
 * holds six characters, it sends the user id and an MD5 hash of those characters to the
 * payment-password check. A 200 reply opens SetPayPassActivity with type "forgetPass", and any
 * other code shows a wrong-password toast. The forgot-password link opens UserPhoneActivity with
 * the same extra instead, so the user can skip the check.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.shinichi.library.tool.text.MD5Util;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tuo.customview.VerificationCodeView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class VerificationOldPassActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private VerificationCodeView mIcv;
    private TextView mForgetPass;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mNavigation = findViewById(R.id.navigation);
        mIcv = findViewById(R.id.icv);
        mForgetPass = findViewById(R.id.forget_pass);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // The listener can fire while the view holds fewer than six characters, so the length
        // check ensures a request is sent only for a full code.
        mIcv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (mIcv.getInputContent().length()==6) {
                    getVerificationPayPassword();
                }
            }

            @Override
            public void deleteContent() {

            }
        });
        mForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(VerificationOldPassActivity.this,UserPhoneActivity.class);
                intent.putExtra("type","forgetPass");
                startActivity(intent);
            }
        });

    }

    /**
     * Builds the request from the logged-in user's id and the hashed input. The raw digits are
     * never put into the map.
     */
    private void getVerificationPayPassword(){
        Map<String, Object> map = new HashMap<>();
        map.put("user_id",LoginUtil.getUid());
        map.put("payment_password", MD5Util.md5Encode(mIcv.getInputContent()));
        addSubscription(MineApiFactory.getVerificationPayPassword(map)
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(SimpleResponse simpleResponse) throws Exception {
                                   // Every reply code other than 200 counts as a wrong password.
                                   // Network failures go to the error consumer below, which only
                                   // logs them and shows no toast.
                                   if (simpleResponse.code==200){
                                       Intent intent=new Intent(VerificationOldPassActivity.this,SetPayPassActivity.class);
                                       intent.putExtra("type","forgetPass");
                                       startActivity(intent);
                                   }else {
                                       ToastUtils.showShort("支付密码错误");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_verification_old_pass;
    }

    /**
     * There is no presenter; the request is issued from the activity itself through
     * addSubscription.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }
}
