package com.wellaza.yuesha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/** 五星评分：显示星数；可点击时按点的位置评 1-5 星并回调 */
public class RatingBar extends AppCompatTextView {
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(0xFFFF48AA);
        setTextSize(20);
        setClickable(true);
        setStar(0);
    }

    public void setStar(int star) {
        int n = Math.max(0, Math.min(star, 5));
        setText("★★★★★".substring(0, n) + "☆☆☆☆☆".substring(n));
    }

    public void setStar(float star) {
        setStar(Math.round(star));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** A click without a touch (keyboard, accessibility) rates one star more, from 5 back to 1. */
    @Override
    public boolean performClick() {
        int n = getText().toString().replace("☆", "").length() % 5 + 1;
        setStar(n);
        if (listener != null) listener.onRatingChange(n);
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int n = Math.max(1, Math.min(5, (int) Math.ceil(event.getX() * 5 / Math.max(1, getWidth()))));
            setStar(n);
            if (listener != null) listener.onRatingChange(n);
        }
        return true;
    }
}
