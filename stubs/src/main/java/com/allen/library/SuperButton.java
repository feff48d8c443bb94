package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Stand-in for Allen's SuperButton (not served): a plain AppCompatButton (no shape attributes). */
public class SuperButton extends AppCompatButton {
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
