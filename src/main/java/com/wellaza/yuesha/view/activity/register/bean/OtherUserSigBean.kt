/*
 * Immutable holder of avatar, nickname, sig and uid, each possibly null.
 */
package com.wellaza.yuesha.view.activity.register.bean

data class OtherUserSigBean(
    val avatar: String?,
    val nickname: String?,
    val sig: String?,
    val uid: Int?
)
