/*
 * Holds one appointment entry's address, timing, price, contact and user fields; prices,
 * coordinates and duration stay as strings, while appointment_start_time, status and both ids are
 * Int.
 */
package com.wellaza.yuesha.bean

/**
 * As a data class, equality, hashCode and copy cover all twenty constructor properties.
 */
data class SettledListBean(
    val address_name: String,
    val appointment_duration: String,
    val appointment_img: String,
    val appointment_price: String,
    val appointment_start_time: Int,
    val appointment_type: String,
    val avatar: String,
    val detailed_address: String,
    val distance_price: String,
    val home_number: String,
    val latitude: String,
    val longitude: String,
    val nickname: String,
    val order_number: String,
    val phone: String,
    val price: String,
    val profit: String,
    val status: Int,
    val user_appointment_id: Int,
    val user_id: Int
)
