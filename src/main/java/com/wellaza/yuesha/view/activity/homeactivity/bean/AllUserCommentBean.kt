/*
 * Holds one user comment; every property is nullable, so readers must handle absent values.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean

data class AllUserCommentBean(
    val anonymous: Int?,
    val avatar: String?,
    val comment_img: Any?,
    val content: String?,
    val create_time: Long?,
    val nickname: String?,
    val stars: Int?,
    val comment_id: Int?
)
