/*
 * Holds one recommended user's profile fields together with a nested list of avatar images;
 * coordinates, distance and birthday stay as strings, and flags such as is_member are plain Int
 * values.
 */
package com.wellaza.yuesha.bean

data class RecommendListBean(
    val avatar: String,
    val avatar_certification: Int,
    val avatar_count: Int,
    val avatar_img: List<AvatarImg>,
    val birthday: String,
    val city: String,
    val distance: String,
    val identity_authentication: Int,
    val is_member: Int,
    val latitude: String,
    val longitude: String,
    val nickname: String,
    val vip_level: String,
    val sex: String,
    val uid: Int,
    val is_goddess: Int
) {
    /**
     * Each image entry pairs an image string with the Int field whether_i.
     */
    data class AvatarImg(
        val avatar_img: String,
        val whether_i: Int
    )
}
