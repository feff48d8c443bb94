package com.wellaza.yuesha.utils;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rayhahah.rbase.RBase;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.widget.exchange.GlideEngine;

import java.util.Collections;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.PhotoEntity;

/** 登录会话（与 SPUtils 同样的键）及查看大图、选图 */
public class LoginUtil {

    private static String get(String key) {
        return SPManager.get().getStringValue(key);
    }

    public static String getUid() {
        return get("uid");
    }

    public static String getUserSex() {
        return get("user_sex");
    }

    public static String getUserToken() {
        return get("user_token");
    }

    public static String getStatus() {
        return get("settledStatus");
    }

    public static String userNumber() {
        return get("usernumber");
    }

    public static String getUserPhone() {
        return get("user_phone");
    }

    public static String getNick() {
        return get("nickname");
    }

    public static String getUserIsMember() {
        return get("user_is_member");
    }

    public static void setUserIsMember(String member) {
        SPManager.get().putString("user_is_member", member);
    }

    public static String getAllCity() {
        return get("allCity");
    }

    public static String getHistoryCity() {
        return get("historyCity");
    }

    public static String getHistoryAddress() {
        return SPManager.get("historyAdd").getStringValue("historyAddress");
    }

    public static String getAppVersion() {
        try {
            return RBase.app.getPackageManager().getPackageInfo(RBase.app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isLogin() {
        return !getUid().isEmpty() && !getUserToken().isEmpty();
    }

    public static void showBigpicList(Context context, List<PhotoEntity> list, int index) {
        ImagePreview.getInstance().setContext(context).setImageList(list).setIndex(index).start();
    }

    public static void showBigpicMine(Context context, String url) {
        showBigpicList(context, Collections.singletonList(new PhotoEntity(1, url)), 0);
    }

    public static void picChoose(Activity activity, int maxSelectNum, List<LocalMedia> selected, int requestCode) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .forResult(requestCode);
    }
}
