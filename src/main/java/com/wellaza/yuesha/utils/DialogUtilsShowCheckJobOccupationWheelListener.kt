/*
 * Saves the occupation name at the right wheel's selected position into the shared
 * AtomicReference. The industry listener refills rightList, so positions always index its current
 * contents.
 */
package com.wellaza.yuesha.utils

import com.aigestudio.wheelpicker.WheelPicker
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowCheckJobOccupationWheelListener(
    private val value: AtomicReference<String?>,
    private val rightList: MutableList<String>
) : WheelPicker.OnWheelChangeListener {
    override fun onWheelSelected(position: Int) {
        value.set(rightList[position])
    }

    override fun onWheelScrolled(offset: Int) {
    }

    override fun onWheelScrollStateChanged(state: Int) {
    }
}
