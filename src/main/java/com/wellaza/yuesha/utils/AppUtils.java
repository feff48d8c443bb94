package com.wellaza.yuesha.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rayhahah.rbase.utils.useful.SPManager;

import java.util.Arrays;
import java.util.HashMap;

/** 输入、键盘、IM 资料、打开其他应用等 */
public class AppUtils {

    /** IM 自定义资料：会员等级 */
    public static HashMap<String, byte[]> setMember() {
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("is_member", SPManager.get().getStringValue("user_is_member").getBytes());
        return map;
    }

    /** 微信号：字母开头，6-20 位字母、数字、下划线或减号；或微信注册的手机号（提现账号页只收手机号） */
    public static boolean isWeixin(String s) {
        return s != null && s.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}|1[3-9]\\d{9}");
    }

    public static int getAgeForBirthday(String birthday) {
        return Utils.getAge(birthday);
    }

    /** 点在输入框 et 以外时收起键盘 */
    public static void hideKeyboard(MotionEvent ev, View focus, EditText et, Activity activity) {
        if (focus != et) return;
        int[] l = new int[2];
        et.getLocationInWindow(l);
        if (ev.getX() < l[0] || ev.getX() > l[0] + et.getWidth() || ev.getY() < l[1] || ev.getY() > l[1] + et.getHeight()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /** 只允许汉字、字母和数字 */
    public static void setEditTextInputSpeChat(EditText et) {
        InputFilter[] old = et.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = (source, start, end, dest, dstart, dend) ->
                source.toString().matches("[a-zA-Z0-9\\u4E00-\\u9FA5]*") ? null : "";
        et.setFilters(filters);
    }

    public static void showSoftInputFromWindow(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        ((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, 0);
    }

    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) activity.startActivity(intent);
    }
}
