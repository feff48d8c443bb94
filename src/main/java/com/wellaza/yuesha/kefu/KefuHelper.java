package com.wellaza.yuesha.kefu;

import android.app.Activity;

import com.wellaza.yuesha.utils.HMSPushHelper;
import com.wellaza.yuesha.utils.LoginUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/** 环信客服：注册/登录客服账号（手机号）后打开客服会话 */
public class KefuHelper {

    public static void hxLogin(Activity activity) {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            toChatActivity(activity);
            return;
        }
        String account = LoginUtil.getUserPhone();
        ChatClient.getInstance().register(account, "123456", new Callback() {
            @Override
            public void onSuccess() {
                login(activity, account);
            }

            /** 203：账号已注册，直接登录 */
            @Override
            public void onError(int code, String error) {
                if (code == 203) {
                    login(activity, account);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void login(Activity activity, String account) {
        ChatClient.getInstance().login(account, "123456", new Callback() {
            @Override
            public void onSuccess() {
                toChatActivity(activity);
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private static void toChatActivity(Activity activity) {
        activity.runOnUiThread(() -> {
            HMSPushHelper.getInstance().getHMSToken(activity);
            activity.startActivity(new IntentBuilder(activity)
                    .setTargetClass(ChatActivity.class)
                    .setTitleName("约啥 客服")
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .build());
        });
    }
}
