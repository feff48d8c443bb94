/*
 * Once SVGA parsing finishes, shows the parsed animation in the coupon view and starts it playing;
 * parse errors are ignored.
 */
package com.wellaza.yuesha.utils

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class DialogUtilsShowCouponDialogCouponParseCallback(private val svgCoupon:SVGAImageView?): SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        //解析完成回调
        if (svgCoupon != null) {
            // An empty dynamic entity plays the animation without swapping in any images or text.
            val dynamicEntity = SVGADynamicEntity()
            val drawable = SVGADrawable(videoItem, dynamicEntity)
            svgCoupon.setImageDrawable(drawable)
            svgCoupon.startAnimation()
        }
    }

    override fun onError() {
    }
}
