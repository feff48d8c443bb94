package com.wellaza.yuesha.utils;

import android.app.Activity;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

/** 沉浸式状态栏：内容延伸到状态栏下，深色图标 */
public class StatusBarUtils {
    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public void init() {
        StateAppBar.translucentStatusBar(activity, true);
        cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils.StatusBarLightMode(activity);
    }
}
