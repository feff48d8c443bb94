/*
 * Shows the user's verification status for four items: identity, avatar, phone and WeChat. Each
 * row shows either a verified image or a tappable prompt. The status is fetched again on every
 * onResume, so returning from a verification screen refreshes the rows. Tapping a prompt opens the
 * matching verification screen. The WeChat prompt opens one only while isWechat, which the status
 * handler sets, is false. authListener takes an authorization result and passes its uid to
 * updBindingWexin, which re-fetches the status on success.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.view.activity.enteractivity.EnterRealNameAuthenActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterWeixinActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAuthenticationEntity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证信息
 */

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mClearBreak;
    private TextView mTypeTitle;
    private LinearLayout mMessageLayout;
    private ImageView mSutonymImg;
    private ImageView mIsSutonym;
    private TextView mInfoSutoym;
    private ImageView mHeadImg;
    private TextView mInfoHead;
    private ImageView mIsHead;
    private ImageView mPhoneImg;
    private TextView mInfoPhone;
    private ImageView mIsPhone;
    private ImageView mWechatImg;
    private TextView mInfoWechat;
    private ImageView mIsWechat;
    /**
     * Starts false, so a tap before the first response still opens the binding screen. The status
     * handler changes it only when the user's sex value is not "2".
     */
    private boolean isWechat = false;

    @Override
    protected int getLayoutID() {
        // Status bar styling is applied as a side effect of supplying the layout id.
        StatusBarUtils.with(this).init();
        return R.layout.activity_authentication;

    }

    @Override
    protected void initView() {
        mClearBreak = findViewById(R.id.clear_break);
        mTypeTitle = findViewById(R.id.type_title);
        mMessageLayout = findViewById(R.id.message_layout);
        mSutonymImg = findViewById(R.id.sutonym_img);
        mIsSutonym = findViewById(R.id.is_sutonym);
        mInfoSutoym = findViewById(R.id.info_sutoym);
        mHeadImg = findViewById(R.id.head_img);
        mInfoHead = findViewById(R.id.info_head);
        mIsHead = findViewById(R.id.is_head);
        mPhoneImg = findViewById(R.id.phone_img);
        mInfoPhone = findViewById(R.id.info_phone);
        mIsPhone = findViewById(R.id.is_phone);
        mWechatImg = findViewById(R.id.wechat_img);
        mInfoWechat = findViewById(R.id.info_wechat);
        mIsWechat = findViewById(R.id.is_wechat);


        // The back button and the four prompt labels get listeners; the verified images do not.
        mClearBreak.setOnClickListener(this);
        mInfoSutoym.setOnClickListener(this);
        mInfoHead.setOnClickListener(this);
        mInfoPhone.setOnClickListener(this);
        mInfoWechat.setOnClickListener(this);

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at start keeps the rows current after a child screen
        // returns.
        getUserAuthenticationStatus();
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * 获取认证信息
     */
    private void getUserAuthenticationStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserAuthenticationStatus(map)
                .subscribe(new Consumer<UserAuthenticationEntity>() {
                    @Override
                    public void accept(UserAuthenticationEntity userAuthenticationEntity) throws Exception {
                        // Responses with any code other than 200 leave the rows as they are. In
                        // each row exactly one of the verified image and the prompt is visible.
                        if (userAuthenticationEntity.getCode() == 200) {
                            UserAuthenticationEntity.DataBean data = userAuthenticationEntity.getData();
                            // Identity and avatar flags come back as the string "1", while phone
                            // and WeChat flags are compared as the int 1.
                            if (data.getIdentity_authentication().equals("1")) {
                                mIsSutonym.setVisibility(View.VISIBLE);
                                mInfoSutoym.setVisibility(View.GONE);
                            } else {
                                mIsSutonym.setVisibility(View.GONE);
                                mInfoSutoym.setVisibility(View.VISIBLE);
                            }
                            if (data.getAvatar_certification().equals("1")) {
                                mIsHead.setVisibility(View.VISIBLE);
                                mInfoHead.setVisibility(View.GONE);
                            } else {
                                mIsHead.setVisibility(View.GONE);
                                mInfoHead.setVisibility(View.VISIBLE);
                            }
                            if (data.getPhone_authentication() == 1) {
                                mIsPhone.setVisibility(View.VISIBLE);
                                mInfoPhone.setVisibility(View.GONE);
                            } else {
                                mIsPhone.setVisibility(View.GONE);
                                mInfoPhone.setVisibility(View.VISIBLE);
                            }

                            // A sex value of "2" shows WeChat as verified whatever the server flag
                            // says, and leaves isWechat unchanged.
                            if (LoginUtil.getUserSex().equals("2")) {
                                mIsWechat.setVisibility(View.VISIBLE);
                                mInfoWechat.setVisibility(View.GONE);
                            } else {
                                if (data.getWx_authentication() == 1) {
                                    isWechat = true;
                                    mIsWechat.setVisibility(View.VISIBLE);
                                    mInfoWechat.setVisibility(View.GONE);
                                } else {
                                    isWechat = false;
                                    mIsWechat.setVisibility(View.GONE);
                                    mInfoWechat.setVisibility(View.VISIBLE);
                                }
                            }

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
    public void onClick(View v) {
        // The info_phone label has no case here, so tapping it does nothing even when it is
        // visible.
        switch (v.getId()) {
            case R.id.clear_break://返回
                finish();
                break;
            case R.id.info_sutoym://身份证认证
                Intent intent = new Intent(AuthenticationActivity.this, EnterRealNameAuthenActivity.class);
                // The type extra of 1 is what this screen passes for identity verification; the
                // WeChat path passes 2.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.info_head:
                startActivity(new Intent(AuthenticationActivity.this, HeadRealActivity.class));
                break;
            case R.id.info_wechat://微信绑定认证
                if (!isWechat) {
                    Intent intent1 = new Intent(AuthenticationActivity.this, EnterWeixinActivity.class);
                    intent1.putExtra("type", 2);
                    startActivity(intent1);

                }
                break;

        }
    }

    /**
     * Callbacks for a third-party authorization; only a completed authorization leads to a server
     * call, and a cancel does nothing.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The "uid" entry of the returned profile map is sent as wechat_id.
            updBindingWexin(data.get("uid"));
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // After a failed WeChat authorization the stored authorization is deleted, so the next
            // try starts fresh. The error message is shown for any platform.
            if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                UMShareAPI.get(mContext).deleteOauth(mContext, SHARE_MEDIA.WEIXIN, null);
            }
            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {


        }
    };


    //微信绑定
    private void updBindingWexin(String uid) {
        // Binds the authorized WeChat id to the logged-in user.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id",LoginUtil.getUid());
        map.put("wechat_id",uid);
        addSubscription(MineApiFactory.updBindingWexin(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code==200){
                            ToastUtils.showShort("认证成功");
                            // On success the status is fetched again, so the WeChat row flips to
                            // verified without leaving the screen; other codes show the server
                            // message.
                            getUserAuthenticationStatus();
                        }else {
                            ToastUtils.showShort(simpleResponse.msg);
                        }
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

}
