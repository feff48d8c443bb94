/*
 * Wraps a single non-null integer status, which every construction must supply.
 */
package com.wellaza.yuesha.bean

data class UserAvatarCertificationStatusBean(
    var status : Int
)
