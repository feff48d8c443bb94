/*
 * Holds a user token that is null until it is set and can be changed later.
 */
package com.wellaza.yuesha.bean

data class UserTokenBean(
    var user_token: String? = null
)
