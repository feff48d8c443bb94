package com.wellaza.yuesha.utils;

import android.content.Context;
import android.content.Intent;

import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;

/** 点击推送通知：回到首页并带上推送的 type / content */
public class IntentUtil {

    public static void noticeJump(String type, String content, Context context) {
        context.startActivity(new Intent(context, NewHomeActivity.class)
                .putExtra("type", type).putExtra("content", content)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
