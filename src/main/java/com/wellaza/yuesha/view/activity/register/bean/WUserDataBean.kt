/*
 * Immutable user profile record in which every field may be null, including the avatar_img list.
 */
package com.wellaza.yuesha.view.activity.register.bean

data class WUserDataBean(
    val avatar: String?,
    val avatar_img: List<AvatarImg>?,
    val birthday: String?,
    val figure: String?,
    val height: String?,
    val id: Int?,
    val nickname: String?,
    val occupation: String?,
    val sig: String?,
    val wechat_number: String?,
    val aimg: String?,
    val weight: String?
) {
    /**
     * One avatar_img entry with its own picture string, id and whether_i value.
     */
    data class AvatarImg(
        val avatar_img: String?,
        val id: Int?,
        val whether_i: Int?
    )
}
