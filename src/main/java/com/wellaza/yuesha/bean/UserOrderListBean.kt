/*
 * Holds one entry of a user's order list as a read-only value; prices and the order number are
 * text, while ids, status codes and the start time are integers.
 */
package com.wellaza.yuesha.bean

data class UserOrderListBean(
    val address_name: String,
    val appointment_duration: String,
    val appointment_img: String,
    val appointment_start_time: Int,
    val appointment_type: String,
    val avatar: String,
    val city: String,
    val comment_status: Int,
    val confirm: Int,
    val detailed_address: String,
    val distance_price: String,
    val home_number: String,
    val nickname: String,
    val order_number: String,
    val price: String,
    val province: String,
    val status: Int,
    val user_appointment_id: Int,
    val user_appointment_order_id: Int,
    val user_id: Int
)
