package com.wellaza.yuesha.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 圆角（胶囊形）纯色背景的 RelativeLayout */
public class CircleRelativeLayout extends RelativeLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(1000);
        setBackground(background);
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    public void setAlhpa(int alpha) {
        background.setAlpha(Math.min(alpha, 255));
    }
}
