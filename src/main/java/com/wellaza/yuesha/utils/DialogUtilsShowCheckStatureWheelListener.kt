/*
 * Writes the figure name at the wheel's selected position into a shared AtomicReference, leaving
 * scroll and scroll-state callbacks empty.
 */
package com.wellaza.yuesha.utils

import com.aigestudio.wheelpicker.WheelPicker
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowCheckStatureWheelListener(private val figureName: AtomicReference<String?>, private val figureNameList: List<String>):
    WheelPicker.OnWheelChangeListener{
    override fun onWheelSelected(position: Int) {
        // An out-of-range position throws IndexOutOfBoundsException.
        figureName.set(figureNameList[position])
    }

    override fun onWheelScrolled(offset: Int) {
    }

    override fun onWheelScrollStateChanged(state: Int) {
    }
}
