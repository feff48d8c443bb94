/*
 * Six nullable fields with no defaults, so every construction must supply all six.
 */
package com.wellaza.yuesha.bean

data class SpringFrameBean(
    var id: Int?,
    val name: String?,
    val value: Int?,
    val min_amount: String?,
    val type: Int?,
    val effective_time: Int?
)
