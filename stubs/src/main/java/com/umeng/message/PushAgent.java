/** Stand-in for Umeng push's PushAgent (no push server): registration and alias binding report failure "not available". */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "not available");
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, "not available");
    }

    public String getRegistrationId() {
        return "";
    }
}
