/*
 * Handles the dialog's "not now" choice by resetting the stored location-permission start value to
 * 0 and posting event code 56. The et argument is ignored.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.wbase.BaseEvenBus
import org.greenrobot.eventbus.EventBus

class NewHomeActivityRequestLocationPermissionNotNowListener : DialogUtils.ClickListener1 {
    override fun clickListener1(et: String?) {
        SPUtils.setLocationPermissionsStart(0)
        EventBus.getDefault().post(BaseEvenBus(56))
    }
}
