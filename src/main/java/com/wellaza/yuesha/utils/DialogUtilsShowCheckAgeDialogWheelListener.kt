/*
 * Copies the age at the wheel's selected position into a shared AtomicReference that the dialog
 * code reads later.
 */
package com.wellaza.yuesha.utils

import com.aigestudio.wheelpicker.WheelPicker
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowCheckAgeDialogWheelListener(
    private val age: AtomicReference<Int?>,
    private val ageList: MutableList<Int>
) : WheelPicker.OnWheelChangeListener {
    override fun onWheelSelected(position: Int) {
        // Position indexes ageList directly, so it must lie within that list's range.
        age.set(ageList[position])
    }

    override fun onWheelScrolled(offset: Int) {

    }

    override fun onWheelScrollStateChanged(state: Int) {
    }
}
