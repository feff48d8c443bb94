package com.wellaza.yuesha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 加载中 / 空数据状态层：showContent 时整层隐藏让出位置给旁边的内容；XML 里的子 View 属于空数据状态 */
public class MultipleStatusView extends FrameLayout {
    private final ProgressBar loading;
    private final TextView empty;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        empty = new TextView(context);
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    private void show(boolean isLoading) {
        setVisibility(VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(isLoading == (child == loading) ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        show(true);
    }

    public void showEmpty() {
        show(false);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        empty.setOnClickListener(listener);
    }
}
