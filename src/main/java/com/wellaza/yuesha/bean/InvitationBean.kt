package com.wellaza.yuesha.bean

/**
 * Desc:邀请码bean
 */

data class InvitationBean(
    val bd_id: Int,
    val nickname: String
)
