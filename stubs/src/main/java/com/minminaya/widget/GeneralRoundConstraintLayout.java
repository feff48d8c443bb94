package com.minminaya.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Stand-in for minminaya's GeneralRoundConstraintLayout (not served): a ConstraintLayout without corner clipping. */
public class GeneralRoundConstraintLayout extends ConstraintLayout {
    public GeneralRoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
