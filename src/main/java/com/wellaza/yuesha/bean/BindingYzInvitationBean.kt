/*
 * Holds a user id, a nickname and an avatar, all mutable and non-null.
 */
package com.wellaza.yuesha.bean

data class BindingYzInvitationBean(var user_id:Int,var nickname:String,var avatar:String)
