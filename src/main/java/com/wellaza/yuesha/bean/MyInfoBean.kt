/*
 * Holds the user's own profile summary, including the is_vip flag, vip_level and end_time.
 */
package com.wellaza.yuesha.bean

data class MyInfoBean(
    val avatar: String,
    val end_time: String,
    val id: Int,
    val is_vip: Int,
    val nickname: String,
    val vip_level: String
)
