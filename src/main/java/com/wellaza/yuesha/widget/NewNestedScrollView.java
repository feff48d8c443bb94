package com.wellaza.yuesha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/** 可监听滚动位置与滚动状态（拖动 / 惯性滚动 / 静止）的 NestedScrollView */
public class NewNestedScrollView extends NestedScrollView {
    private AddScrollChangeListener listener;
    private boolean dragging;
    private final Runnable idle = () -> state(ScrollState.IDLE);

    public enum ScrollState {DRAG, SCROLLING, IDLE}

    public interface AddScrollChangeListener {
        void onScrollChange(int l, int t, int oldl, int oldt);

        void onScrollState(ScrollState state);
    }

    public NewNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollChangeListener(AddScrollChangeListener listener) {
        this.listener = listener;
    }

    private void state(ScrollState state) {
        if (listener != null) listener.onScrollState(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = true;
            state(ScrollState.DRAG);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            removeCallbacks(idle);
            postDelayed(idle, 100);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) return;
        listener.onScrollChange(l, t, oldl, oldt);
        if (!dragging) {
            state(ScrollState.SCROLLING);
            removeCallbacks(idle);
            postDelayed(idle, 100);
        }
    }
}
