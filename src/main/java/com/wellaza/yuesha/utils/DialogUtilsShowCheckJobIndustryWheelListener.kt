/*
 * Links two wheel pickers. Picking an industry refills the right-hand wheel with that industry's
 * occupation names. It then moves that wheel to its first entry and stores that entry in the
 * shared value.
 */
package com.wellaza.yuesha.utils

import com.aigestudio.wheelpicker.WheelPicker
import com.wellaza.yuesha.view.activity.register.bean.IndustryListBean
import java.util.concurrent.atomic.AtomicReference

class DialogUtilsShowCheckJobIndustryWheelListener(
    private val rightList: MutableList<String>,
    private val result: List<IndustryListBean>?,
    private val wheelDatePickerRight: WheelPicker,
    private val value: AtomicReference<String?>
) : WheelPicker.OnWheelChangeListener {
    override fun onWheelSelected(position: Int) {
        // rightList is also assigned as the right wheel's data, so it is cleared and refilled in
        // place rather than replaced.
        rightList.clear()
        result?.get(position)?.occupation?.forEach {
            rightList.add(it.occupation_name)
        }
        wheelDatePickerRight.data = rightList
        wheelDatePickerRight.setSelectedItemPosition(0,false)
        // If result is null or the chosen industry has no occupations, rightList is empty and this
        // index throws.
        value.set(rightList[0])
    }

    override fun onWheelScrolled(offset: Int) {
    }

    override fun onWheelScrollStateChanged(state: Int) {
    }

}
