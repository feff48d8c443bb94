/** Stand-in for Umeng share's UMShareAPI: sharing finds no app installed; WeChat sign-in completes for the WeChat user of
 *  this device (its uid made from the device's ANDROID_ID, the same each time), as the WeChat app would hand it back. */
package com.umeng.socialize;

import android.content.Context;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Context activity, SHARE_MEDIA platform) {
        return false;
    }

    public void deleteOauth(Context activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void getPlatformInfo(Context activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = "wx" + UUID.nameUUIDFromBytes(("weixin " + device).getBytes()).toString().replace("-", "");
        listener.onComplete(platform, 2, Collections.singletonMap("uid", uid));
    }
}
