package com.wellaza.yuesha.widget;

import android.content.Context;
import android.util.AttributeSet;

/** 同 CountTextView 的验证码倒计时按钮 */
public class CountDownTextView extends CountTextView {

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
