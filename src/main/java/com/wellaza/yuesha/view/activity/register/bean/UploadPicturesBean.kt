/*
 * One picture entry whose avatar_img is what CheckPhotoAdapter loads; every field defaults to
 * null.
 */
package com.wellaza.yuesha.view.activity.register.bean

import java.io.File

data class UploadPicturesBean(
        val avatar_img: String? = null,
        val id: Int?=null,
        val file:File?=null
)
