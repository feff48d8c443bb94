/*
 * Handles the confirm choice of the location-permission dialog. It resets the stored start value
 * to 0. If GPS is off, it opens the system location settings under request code 1 and stops there.
 * Otherwise, when the stored permission count is above 2, it opens the app settings, then posts
 * event code 56.
 */
package com.wellaza.yuesha.view.activity.NewHome.activity

import android.content.Intent
import android.provider.Settings
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.Permission
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.wbase.BaseEvenBus
import org.greenrobot.eventbus.EventBus

class NewHomeActivityRequestLocationPermissionDeniedListener(private val okGPS: Boolean, private val activity: NewHomeActivity) : DialogUtils.ClickListener2 {
    override fun clickListener2() {
        SPUtils.setLocationPermissionsStart(0)
        //引导至手机设置开启GPS定位
        if (!okGPS) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivityForResult(intent, 1) //此为设置完成后返回到获取界面
            // This early return means event 56 is not posted on the GPS path.
            return
        }
        if (SPUtils.getLocationPermissions() > 2) {
            Permission.GoToSetting(activity)
        }
        EventBus.getDefault().post(BaseEvenBus(56))
    }
}
