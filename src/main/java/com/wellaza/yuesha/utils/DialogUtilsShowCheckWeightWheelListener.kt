/*
 * Keeps the weight string matching the wheel's selected position in a shared AtomicReference; only
 * selection events do anything.
 */
package com.wellaza.yuesha.utils

import com.aigestudio.wheelpicker.WheelPicker
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowCheckWeightWheelListener(private val weight: AtomicReference<String?>,private val weightList: MutableList<String>):
    WheelPicker.OnWheelChangeListener{
    override fun onWheelSelected(position: Int) {
        // The index must be valid for weightList.
        weight.set(weightList[position])
    }

    override fun onWheelScrolled(offset: Int) {}

    override fun onWheelScrollStateChanged(state: Int) {}
}
