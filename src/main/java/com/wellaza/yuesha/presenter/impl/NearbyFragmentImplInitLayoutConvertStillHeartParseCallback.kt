/*
 * Shows the first frame of a parsed SVGA animation on the given view as a still image, without
 * playing it; a null view or parse error does nothing.
 */
package com.wellaza.yuesha.presenter.impl

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class NearbyFragmentImplInitLayoutConvertStillHeartParseCallback(private val imageView: SVGAImageView?) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        imageView?.let {
            it.setVideoItem(videoItem)
            it.stepToFrame(0, false)
        }
    }
    override fun onError() {
    }
}
