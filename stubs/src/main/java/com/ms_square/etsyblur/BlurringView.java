package com.ms_square.etsyblur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for EtsyBlur's BlurringView (not served; blurs with RenderScript): remembers the view to blur, draws nothing. */
public class BlurringView extends View {
    private View blurredView;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blurredView(View view) {
        blurredView = view;
    }
}
