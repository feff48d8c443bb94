/*
 * Holds a single avatar string that may be null and can be reassigned.
 */
package com.wellaza.yuesha.bean

data class AddUserBean(
    var avatar: String?
)
