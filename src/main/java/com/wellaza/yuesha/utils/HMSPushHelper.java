package com.wellaza.yuesha.utils;

import android.app.Activity;

/** 华为推送 token（客服推送用）：本构建不含 HMS，无 token 可取 */
public class HMSPushHelper {
    private static final HMSPushHelper INSTANCE = new HMSPushHelper();

    public static HMSPushHelper getInstance() {
        return INSTANCE;
    }

    public void getHMSToken(Activity activity) {
    }
}
