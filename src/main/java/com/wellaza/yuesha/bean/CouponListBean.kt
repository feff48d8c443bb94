package com.wellaza.yuesha.bean

/**
 * Every field is nullable; type, isCheck and valueF stay mutable, and isCheck starts false.
 */
data class CouponListBean(
    val describe: String?,//描述
    val expiration_time: Long?,//过期时间	number
    val end_time: Long?,//最后使用时间	number
    val min_amount: Int?,//最低消费金额	number
    val effective_time:Int?,//有效使用时间	number
    val name:String?,//名称	string
    val status: Int?,//状态	number
    var type: Int?,
    val coupon_codes_id:Int?,//优惠券ID	number
    val user_coupon_id:Int?,//用户优惠券ID	number
    val value:Int?,//值	number
    var isCheck:Boolean?=false,
    var valueF:Float?
)
