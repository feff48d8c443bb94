package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for SVGAPlayer's SVGAImageView (not served): keeps the playing state; draws nothing. */
public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true, animating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public void startAnimation() {
        animating = true;
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public boolean isAnimating() {
        return animating;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }
}
