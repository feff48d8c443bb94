package com.wellaza.yuesha.widget.dateselect;

import android.content.Context;

/** 屏幕宽度（对话框铺满用） */
public class DateUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
