/*
 * Read-only user record whose fields are all non-null, with latitude and longitude typed as Any.
 */
package com.wellaza.yuesha.bean

data class FemaleNearbyBean(
    val avatar: String,
    val avatar_certification: String,
    val date_birth: String,
    val identity_authentication: String,
    val latitude: Any,
    val longitude: Any,
    val nickname: String,
    val sex: String,
    val uid: Int
)
