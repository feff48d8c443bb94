/*
 * Holds one goddess list entry: profile fields, Int status flags, and avatar images nested as
 * AvatarImg.
 */
package com.wellaza.yuesha.bean

/**
 * Desc:女神列表Bean
 */

data class GoddessListBean(
    val avatar: String,
    val avatar_certification: Int,
    val avatar_count: Int,
    val avatar_img: List<AvatarImg>,
    val birthday: String,
    val identity_authentication: Int,
    val is_goddess: Int,
    val is_member: Int,
    val nickname: String,
    val sex: String,
    val vip_level: String,
    val uid: Int
){
    /**
     * Pairs one avatar_img string with its whether_i Int value.
     */
    data class AvatarImg(
        val avatar_img: String,
        val whether_i: Int
    )
}
