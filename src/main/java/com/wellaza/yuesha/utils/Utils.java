package com.wellaza.yuesha.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.yuesha.view.activity.WebviewH5Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.List;

/** 列表序列化、年龄、尺寸换算、复制、文字样式等 */
public class Utils {

    /** 列表 Java 序列化后转 Base64 */
    public static String SceneList2String(List<?> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(list);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    public static List<?> String2SceneList(String s) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
        return (List<?>) in.readObject();
    }

    /** 由 "yyyy-MM-dd" 生日算周岁 */
    public static int getAge(String birthday) {
        String[] p = birthday.split("-");
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0].trim());
        if (p.length > 2) {
            int m = Integer.parseInt(p[1].trim()), d = Integer.parseInt(p[2].trim().substring(0, 2).trim());
            if (now.get(Calendar.MONTH) + 1 < m || now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d) age--;
        }
        return age;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /** 文字中的《用户协议》可点击，打开协议页 */
    public static void realCallService(Activity activity, String text, TextView target) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf("《");
        if (start >= 0) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    activity.startActivity(new Intent(activity, WebviewH5Activity.class)
                            .putExtra("H5flag", "http://m.site.example/app/user-agreement.html"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF48AA"));
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        target.setText(span);
        target.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 把 text 中出现的 keyword 标成 color */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) return span;
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static String getVerName() {
        return LoginUtil.getAppVersion();
    }
}
