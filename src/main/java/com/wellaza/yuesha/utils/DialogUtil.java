package com.wellaza.yuesha.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 加载中对话框 */
public class DialogUtil {
    private static Dialog dialog;

    public static void showLoadingDialog(Context context, String msg, int color) {
        dismissDialog(true);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        box.addView(bar);
        TextView text = new TextView(context);
        text.setText(msg);
        box.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog(boolean dismiss) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
