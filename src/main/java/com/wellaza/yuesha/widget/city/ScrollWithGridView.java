package com.wellaza.yuesha.widget.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 显示全部行、自身不滚动的 GridView（放在列表头里） */
public class ScrollWithGridView extends GridView {

    public ScrollWithGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
