/*
 * Holds one user's profile, verification and membership fields; only is_goddess is non-null, and
 * avatar_img nests AvatarImg entries.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean

data class NewSexUserBean(
    val avatar: String?,
    val avatar_certification: Int?,
    val identity_authentication: Int?,
    val avatar_count: Int?,
    val avatar_img: List<AvatarImg>?,
    val birthday: String?,
    val distance: Any?,
    val nickname: String?,
    val sex: String?,
    val vip_level: String?,
    val uid: Int?,
    val is_member: Int?,
    val is_goddess: Int
) {
    /**
     * Both properties here are non-nullable, unlike most of the parent's fields.
     */
    data class AvatarImg(
        val avatar_img: String,
        val whether_i: Int
    )
}
