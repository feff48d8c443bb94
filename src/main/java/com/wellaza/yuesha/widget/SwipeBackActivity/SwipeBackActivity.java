package com.wellaza.yuesha.widget.SwipeBackActivity;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/** 从屏幕左边缘向右滑过三分之一屏宽即关闭页面 */
public class SwipeBackActivity extends AppCompatActivity {
    private float downX = -1;
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = swipeBackEnable && ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0
                && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }
}
