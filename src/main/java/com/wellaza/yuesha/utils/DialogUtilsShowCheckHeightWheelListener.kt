/*
 * Stores the height string at the wheel's selected position in a shared AtomicReference; the
 * scroll callbacks do nothing.
 */
package com.wellaza.yuesha.utils

import com.aigestudio.wheelpicker.WheelPicker
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowCheckHeightWheelListener(private val height: AtomicReference<String?>, private val heightList: MutableList<String>) : WheelPicker.OnWheelChangeListener{
    override fun onWheelSelected(position: Int) {
        // Reads heightList by index, so position must lie within its range.
        height.set(heightList[position])
    }

    override fun onWheelScrolled(offset: Int) {
    }

    override fun onWheelScrollStateChanged(state: Int) {
    }
}
