/*
 * Holds five nullable authentication fields, two as strings and three as integers, all defaulting
 * to null.
 */
package com.wellaza.yuesha.bean

data class UserAuthenticationStatusBean(
    var avatar_certification: String? = null,
    val identity_authentication: String? = null,
    val wx_authentication: Int? = null,
    val phone_authentication: Int? = null,
    val avatar_check: Int? = null,
)
