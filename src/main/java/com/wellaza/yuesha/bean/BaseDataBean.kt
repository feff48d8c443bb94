/*
 * Groups a code, a string payload and a message, and any of them may be null.
 */
package com.wellaza.yuesha.bean

data class BaseDataBean(
    val code: Int?,
    val `data`: String?,
    val msg: String?
)
