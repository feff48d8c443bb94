/*
 * Mutable holder for a user's login and profile details, where any string may be null.
 */
package com.wellaza.yuesha.tuikit

data class UserInfo(
    var zone: String?,
    var phone: String?,
    var token: String?,
    var userId: String?,
    var userSig: String?,
    var name: String?,
    var avatar: String?,

    var autoLogin: Boolean = false) {

    /**
     * Builds an empty instance with all strings null and autoLogin false.
     */
    public constructor() : this(null, null, null, null, null, null, null) {
    }
}
