/*
 * Shows the account and security screen: the user's number, the bound phone, whether WeChat is
 * bound, and an entry point to account closure. onResume reloads the phone and WeChat state
 * through getUserPhone. The WeChat row reads that state back from its label to choose between a
 * bind dialog and an unbind dialog. Binding clears any stored WeChat authorization and asks the
 * social SDK for platform info, and authListener.onComplete sends the returned uid to
 * updBindingWexin. On success, binding and unbinding both call getUserPhone again so the labels
 * catch up. For account closure, the screen first asks the server for the closure status and opens
 * one of two screens based on it.
 */
package com.wellaza.yuesha.view.activity.settingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.ChangeBindPhoneActivity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserPhoneEntity;
import com.wellaza.yuesha.view.activity.settingactivity.api.WriteOffApiFactory;
import com.wellaza.yuesha.view.activity.settingactivity.bean.WriteOffEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {

    private NavigationNoMargin mNavigation;
    private TextView mRealId;
    private RelativeLayout mInfoBindPhone;
    private TextView mInfoBingPhone;
    private RelativeLayout mInfoBindWeixin;
    private TextView mWeixinNumber;
    private RelativeLayout mInofCloseAccount;
    /**
     * Holds the most recently built dialog. The button handlers dismiss through this field, so it
     * must be set before the dialog can be tapped.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mRealId = (TextView) findViewById(R.id.real_id);
        mInfoBindPhone = (RelativeLayout) findViewById(R.id.info_bind_phone);
        mInfoBingPhone = (TextView) findViewById(R.id.info_bing_phone);
        mInfoBindWeixin = (RelativeLayout) findViewById(R.id.info_bind_weixin);
        mWeixinNumber = (TextView) findViewById(R.id.weixin_number);
        mInofCloseAccount = (RelativeLayout) findViewById(R.id.inof_close_account);
        //设置点击事件
        mInfoBindPhone.setOnClickListener(this);
        mInfoBindWeixin.setOnClickListener(this);
        mInofCloseAccount.setOnClickListener(this);
        // Set once here, unlike the phone and WeChat labels, which are refreshed on every resume.
        mRealId.setText(LoginUtil.userNumber());
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Fills the phone label and the WeChat label from the server's user-phone reply. A wechat_id
     * of 0 shows unbound and 1 shows bound; any other value leaves the label as it was, and that
     * label also decides which dialog the WeChat row opens next. Errors are only logged, so the
     * labels keep their previous text.
     */
    private void getUserPhone() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserPhone(map).subscribe(new Consumer<UserPhoneEntity>() {
            @Override
            public void accept(UserPhoneEntity userPhoneEntity) throws Exception {
                mInfoBingPhone.setText(userPhoneEntity.getData().getPhone());
                if(userPhoneEntity.getData().getWechat_id()==0){
                    mWeixinNumber.setText("未绑定");
                }else if(userPhoneEntity.getData().getWechat_id()==1){
                    mWeixinNumber.setText("已绑定");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }
    /*更新绑定微信*/
    private void updBindingWexin(String wechat_id) {
        // Sends the WeChat uid taken from the authorization result. On code 200 it confirms and
        // reloads the labels; otherwise it shows the server's msg text.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("wechat_id", wechat_id);
        addSubscription(MineApiFactory.updBindingWexin(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse userPhoneEntity) throws Exception {
                if (userPhoneEntity.code==200){
                    ToastUtils.showShort("绑定成功");
                    getUserPhone();
                }else{
                    ToastUtils.showShort(userPhoneEntity.msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }
    /*解除微信绑定*/
    private void relieveWexinBinding() {
        // Unbinds WeChat for the current user. Only code 200 gives feedback and a label refresh;
        // any other code is silently ignored, and errors are only logged.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.relieveWexinBinding(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse userPhoneEntity) throws Exception {
                if (userPhoneEntity.code==200){
                    ToastUtils.showShort("已解除绑定");
                    getUserPhone();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }
    /*获取注销状态*/
    private void getCancellationStatus() {
        // Asks the server for the closure status before opening a screen, so the choice of screen
        // always rests on a fresh status. A reply with a code other than 200 is dropped without
        // any message.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(WriteOffApiFactory.getCancellationStatus(map).subscribe(new Consumer<WriteOffEntity>() {
            @Override
            public void accept(WriteOffEntity writeOffEntity) throws Exception {
                if (writeOffEntity.getCode() == 200){
                    // Any log_off value other than "0" opens the result screen. That screen
                    // receives the whole status data under the type extra, not just the flag, so
                    // that data type must be Serializable or Parcelable for putExtra to accept it.
                    if(writeOffEntity.getData().getLog_off().equals("0")){//如果0，显示账号注销流程
                        startActivity(new Intent(AccountSafetyActivity.this,UserWriteOffActivity.class));
                    }else{
                        Intent intent = new Intent(AccountSafetyActivity.this,UserWriteOffResultActivity.class);
                        intent.putExtra("type",writeOffEntity.getData());
                        startActivity(intent);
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
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Reloading here rather than in initView means the labels are current again after the user
     * returns from the phone-change screen or the closure screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserPhone();
    }

    /**
     * Builds one confirmation dialog for either binding ("bindwx") or unbinding ("unbindwx"). The
     * type selects both the dialog texts and the action of the agree button; any other value
     * leaves the layout's default texts and makes agree simply close the dialog.
     */
    private void showClearService(final String type) {
        View view = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView text_document = view.findViewById(R.id.text_document);
        if (type.equals("bindwx")) {
            tv_title.setText("绑定微信");
            text_document.setText("约啥想要打开微信？");
            tv_cancel.setText("取消");
            tv_agree.setText("打开");
        } else if (type.equals("unbindwx")) {
            tv_title.setText("解除微信绑定");
            text_document.setText("约啥要解除微信绑定吗？");
            tv_cancel.setText("取消");
            tv_agree.setText("确定");
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("bindwx")) {
                    try {
                        // Any stored WeChat authorization is deleted before getPlatformInfo is
                        // called, with a 200 ms pause between the two on the thread handling the
                        // click. The result comes back through authListener.
                        UMShareAPI.get(mContext).deleteOauth(mContext,SHARE_MEDIA.WEIXIN,null);
                        Thread.sleep(200);
                        UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else if (type.equals("unbindwx")) {
                    relieveWexinBinding();
                }
                // The dialog closes right after the request starts, so the outcome is reported
                // only through toasts and the label refresh.
                customDialog.dismiss();

            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Each call builds a new dialog and overwrites the field, so the dismiss handlers always
        // close the latest one.
        customDialog = builder
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.info_bind_phone:
                Intent intent = new Intent(AccountSafetyActivity.this,ChangeBindPhoneActivity.class);
                intent.putExtra("phone",mInfoBingPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.info_bind_weixin:
                // The choice rests on the label text set by getUserPhone. Until that reply
                // arrives, the label holds whatever text the layout gave it.
                if (mWeixinNumber.getText().toString().contains("未绑定")) {
                    showClearService("bindwx");
                } else {
                    showClearService("unbindwx");
                }


                break;
            case R.id.inof_close_account:
                getCancellationStatus();
                break;
        }
    }

    /**
     * Receives the WeChat authorization result. On success it hands the returned uid to
     * updBindingWexin; on failure it deletes the stored WeChat authorization and shows the error
     * message. Start and cancel do nothing.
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
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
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
}
