/*
 * Carries only a nullable integer code and has no other fields.
 */
package com.wellaza.yuesha.bean

data class AndroidArraignmentBean(
    val code: Int?
)
