/*
 * Holds membership packages, privileges and user info as nested data classes, whose equals,
 * hashCode and copy come from their constructor fields.
 */
package com.wellaza.yuesha.bean

data class UserMemberOpenBean(
    val membership_package: List<MembershipPackage>,
    val membership_privileges: List<MembershipPrivilege>,
    val userinfo: Userinfo
) {
    data class MembershipPackage(
        val day_price: String,
        val days: Int,
        val ios_id:String,
        val vid: Int,
        val vip_name: String,
        val vip_price: String,
        var isCheck:Boolean,
    )

    data class MembershipPrivilege(
        val banner: String,
        val mp_id: Int,
        val vip_bership_privileges_introduction: String,
        val vip_bership_privileges_name: String
    )

    data class Userinfo(
        val avatar: String,
        val is_member: Int,
        val vip_level: String,
        val membertime: Long,
        val nickname: String
    )
}
