package com.wellaza.yuesha.utils

import android.Manifest
import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wellaza.yuesha.widget.exchange.GlideEngine

/** 申请权限后打开相册或相机选图（单张时 1:1 裁剪），结果在 onActivityResult(requestCode) */
object PictureSelectorUtils {

    fun requestWritePermission(activity: Activity, requestCode: Int, maxNum: Int, crop: Boolean = true) {
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(maxNum)
                    .isEnableCrop(crop)
                    .withAspectRatio(1, 1)
                    .forResult(requestCode)
            }
    }

    fun requestCameraPermission(activity: Activity, requestCode: Int) {
        RxPermissions(activity).request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if (granted) PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .forResult(requestCode)
            }
    }
}
