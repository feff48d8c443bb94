/*
 * Holds payment order fields, all as Strings; backticks let one field be named package, a Kotlin
 * keyword.
 */
package com.wellaza.yuesha.bean

data class OpenMemberPayBean(
    val appid: String,
    val noncestr: String,
    val out_trade_no: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String,
    val orderString: String,
    val ordernum: String
)
