/** Stand-in for Umeng share's UMShareAPI (no WeChat app): platforms are not installed, sign-in always fails. */
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
        listener.onError(platform, 2, new Throwable("没有安装应用"));
    }
}
