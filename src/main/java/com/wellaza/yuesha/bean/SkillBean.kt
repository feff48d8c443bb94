/*
 * Holds a nullable name, image id and id, each defaulting to null.
 */
package com.wellaza.yuesha.bean

data class SkillBean(
    var name: String? = null,
    var imageId: Int? = null,
    var id: Int? = null,
)
