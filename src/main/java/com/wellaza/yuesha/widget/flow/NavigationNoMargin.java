package com.wellaza.yuesha.widget.flow;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;

/** 标题栏：返回（默认关闭页面）、标题、右侧文字或图标；XML 里 android:title 为标题，android:text 为右侧文字，android:src 为右侧图标 */
public class NavigationNoMargin extends FrameLayout {
    private final View left;
    private final TextView title;
    private final TextView rightText;
    private final ImageView rightImg;

    public NavigationNoMargin(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_navigation, this);
        left = findViewById(R.id.nav_left);
        title = findViewById(R.id.nav_title);
        rightText = findViewById(R.id.nav_right_text);
        rightImg = findViewById(R.id.nav_right_img);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.title});
        rightImg.setImageDrawable(a.getDrawable(0));
        rightText.setText(a.getText(1));
        title.setText(a.getText(2));
        a.recycle();
        left.setOnClickListener(v -> {
            if (context instanceof Activity) ((Activity) context).finish();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setLeftClick(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightClick(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImg.setOnClickListener(listener);
    }

    public void setRightColor(int color) {
        rightText.setTextColor(color);
    }

    public void hideRightImg(boolean hide) {
        rightImg.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
