/*
 * SVGA parse callback that loads the parsed animation into the given view but only shows its first
 * frame. A null view is skipped.
 */
package com.wellaza.yuesha.presenter.impl

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class GirlUserActivityImplInitLayoutConvertStillHeartParseCallback(private val mSvaImageView:SVGAImageView?) : SVGAParser.ParseCompletion{
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (mSvaImageView != null) {
            mSvaImageView.setVideoItem(videoItem)
            // The false argument moves to frame 0 without starting playback.
            mSvaImageView.stepToFrame(0, false)
        }
    }

    override fun onError() {

    }
}
