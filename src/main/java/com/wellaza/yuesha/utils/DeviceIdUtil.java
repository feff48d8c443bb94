package com.wellaza.yuesha.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** 设备唯一标识：ANDROID_ID 的 UUID 形式 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(id).getBytes()).toString().replace("-", "");
    }
}
