/** Stand-in for rbase's SPManager (author's base library, not served): named SharedPreferences files, absent strings read as "". */
package com.rayhahah.rbase.utils.useful;

import android.content.Context;
import android.content.SharedPreferences;

import com.rayhahah.rbase.RBase;

public class SPManager {

    private final SharedPreferences sp;

    private SPManager(String name) {
        sp = RBase.app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPManager get() {
        return get("rbase");
    }

    public static SPManager get(String name) {
        return new SPManager(name);
    }

    public static void delete(String name) {
        get(name).sp.edit().clear().apply();
    }

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putIntValue(String key, int value) {
        putInt(key, value);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
