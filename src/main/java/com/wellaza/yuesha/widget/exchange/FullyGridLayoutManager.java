package com.wellaza.yuesha.widget.exchange;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** 网格布局（RecyclerView 包裹内容高度时按全部条目测量） */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
