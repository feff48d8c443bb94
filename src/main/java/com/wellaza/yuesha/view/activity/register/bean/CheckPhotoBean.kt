/*
 * Mutable holder of an isDefault flag, a postion number and a cutPath string.
 */
package com.wellaza.yuesha.view.activity.register.bean

data class CheckPhotoBean(
        var isDefault: Boolean? = false,
        var postion: Int? = 0,
        var cutPath:String?=null
)
