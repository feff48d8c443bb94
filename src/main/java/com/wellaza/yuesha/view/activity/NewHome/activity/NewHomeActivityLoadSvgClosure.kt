/*
 * Once an SVGA file finishes parsing, loads it into the given view to play once and keep its frame
 * after stopping, then shows frame 0. Parse errors are ignored.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class NewHomeActivityLoadSvgClosure(private val image: SVGAImageView) : SVGAParser.ParseCompletion {
    override fun onError() {

    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        image.loops = 1
        image.clearsAfterStop = false
        image.setVideoItem(videoItem)
        image.stepToFrame(0, true)
    }
}
