package com.wellaza.yuesha.bean

/**
 * No field may be null, and all seven must be supplied on construction.
 */
data class UserDataxqBean(
    val avatar: String,//头像
    val fans: Int,//粉丝数量
    val follower: Int,//关注数量
    val footprint: Int,//足迹
    val nickname: String,//用户昵称
    val settled_status: Int,
    val visitor: Int,//访客
)
