package com.wellaza.yuesha.utils;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wellaza.yuesha.view.activity.mineactivity.bean.ShareBean;

/** 友盟分享网页链接到微信 */
public class ShareUtils {

    public static void shareWithChat(SHARE_MEDIA platform, Activity activity, ShareBean bean) {
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
