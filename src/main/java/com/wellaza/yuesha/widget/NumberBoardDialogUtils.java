package com.wellaza.yuesha.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 提现金额数字键盘对话框：数字、小数点、删除与“提现”按钮 */
public class NumberBoardDialogUtils {
    private static NumberBoardDialogUtils instance;
    private static final String KEYS = "123456789.0<";
    public View withDrawButton;
    public StringBuffer buffer = new StringBuffer();
    private EditText input;
    private OnNumberBoardClickListener numberListener;
    private OnWithDrawBoardClickListener withDrawListener;

    public interface OnNumberBoardClickListener {
        void onClick(String price);
    }

    public interface OnWithDrawBoardClickListener {
        void onClick();
    }

    public static NumberBoardDialogUtils getInstance(Context context) {
        if (instance == null) instance = new NumberBoardDialogUtils();
        return instance;
    }

    public void setInputEditText(EditText editText) {
        input = editText;
    }

    public void setOnNumberBoardClickListener(OnNumberBoardClickListener listener) {
        numberListener = listener;
    }

    public void setWithDrawBoardClickListener(OnWithDrawBoardClickListener listener) {
        withDrawListener = listener;
    }

    public Dialog getShareDialog(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(activity);
            for (int c = 0; c < 3; c++) {
                char key = KEYS.charAt(r * 3 + c);
                row.addView(key(activity, key == '<' ? "删除" : String.valueOf(key), v -> press(key)), new LinearLayout.LayoutParams(0, height, 1));
            }
            root.addView(row);
        }
        withDrawButton = key(activity, "提现", v -> {
            if (withDrawListener != null) withDrawListener.onClick();
        });
        ((TextView) withDrawButton).setTextColor(0xFFFFFFFF);
        withDrawButton.setBackgroundColor(0x99FF48AA);
        withDrawButton.setEnabled(false);
        root.addView(withDrawButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (a != activity) return;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (instance == NumberBoardDialogUtils.this) instance = null;
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    private static TextView key(Activity activity, String text, View.OnClickListener listener) {
        TextView key = new TextView(activity);
        key.setText(text);
        key.setTextSize(20);
        key.setGravity(Gravity.CENTER);
        key.setOnClickListener(listener);
        return key;
    }

    private void press(char key) {
        if (input != null) {
            buffer.setLength(0);
            buffer.append(input.getText());
        }
        if (key == '<') {
            if (buffer.length() > 0) buffer.deleteCharAt(buffer.length() - 1);
        } else if (key != '.' || buffer.length() > 0 && buffer.indexOf(".") < 0) {
            buffer.append(key);
        }
        if (numberListener != null) numberListener.onClick(buffer.toString());
    }

    public void setDialogWindows(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
