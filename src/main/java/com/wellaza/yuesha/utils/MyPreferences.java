package com.wellaza.yuesha.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 是否已同意隐私协议 */
public class MyPreferences {
    private final SharedPreferences sp;

    private MyPreferences(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE);
    }

    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public boolean hasAgreePrivacyAgreement() {
        return sp.getBoolean("agree_privacy", false);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        sp.edit().putBoolean("agree_privacy", agree).apply();
    }
}
