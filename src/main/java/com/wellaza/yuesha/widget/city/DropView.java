package com.wellaza.yuesha.widget.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** 拖动字母索引时居中显示的大字母 */
public class DropView extends AppCompatTextView {

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(40);
        setTextColor(0xFFFF48AA);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }
}
