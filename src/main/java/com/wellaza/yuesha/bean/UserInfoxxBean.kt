/*
 * Immutable holder for a user's profile, with nested lists of appointment types and avatar images;
 * as data classes, all three get equals, hashCode, toString and copy built from their constructor
 * properties.
 */
package com.wellaza.yuesha.bean

data class UserInfoxxBean(
    val appointment_type: List<AppointmentType>,
    val avatar: String,
    val avatar_certification: Int,
    val avatar_img: List<AvatarImg>,
    val birthday: String,
    val city: String,
    val figure: String,
    val follower: Int,
    val full_name: String,
    val height: String,
    val id_number: String,
    val identity_authentication: Int,
    val is_invisible: Int,
    val is_member: Int,
    val latitude: String,
    val longitude: String,
    val nickname: String,
    val occupation: String,
    val phone: String,
    val settled_status: Int,
    val sig: String,
    val uid: Int,
    val wechat_id: String,
    val wechat_number: String,
    val weight: String,
    val wx_authentication: Int
) {
    /**
     * One element of the outer appointment_type list; the fee is held as a String rather than a
     * number.
     */
    data class AppointmentType(
        val appointment_fee: String,
        val appointment_img: String,
        val appointment_type: String,
        val appointment_user_id: Int,
        val company: String,
        val order_quantity: Int
    )

    /**
     * One element of the outer avatar_img list, holding its own String field of the same name plus
     * an Int.
     */
    data class AvatarImg(
        val avatar_img: String,
        val whether_i: Int
    )
}
