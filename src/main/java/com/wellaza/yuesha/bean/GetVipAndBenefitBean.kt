/*
 * Holds one VIP plan, with its prices, iOS prices and the benefits listed for it. isCheck is the
 * only mutable field. ios_discount is typed Any, so unlike the String discount its value has no
 * fixed type.
 */
package com.wellaza.yuesha.bean

data class GetVipAndBenefitBean(
    val benefit_id: Int,
    val benefits: List<Benefit>,
    val create_time: Int,
    val created_id: Int,
    val days: Int,
    val discount: String,
    val id: Int,
    val ios_discount: Any,
    val ios_id: String,
    val ios_price: Int,
    val ios_price_month: Int,
    val is_hot: Int,
    val logo: String,
    val name_month: String,
    val status: Int,
    val update_time: Int,
    val updated_id: Int,
    val vip_name: String,
    val vip_price: Int,
    val vip_price_month: Int,
    var isCheck: Boolean
) {
    /**
     * Each benefit carries its own id, logo, name, content and value, plus a vip_id field.
     */
    data class Benefit(
        val content: String,
        val create_time: Int,
        val id: Int,
        val logo: String,
        val name: String,
        val update_time: Int,
        val value: Int,
        val vip_id: Int
    )
}
