/*
 * Holds one page of entries along with the paging counters current_page, last_page, per_page and
 * total.
 */
package com.wellaza.yuesha.bean

data class BeanRechargeRecordBean(
    val current_page: Int,
    val `data`: List<DataX>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
) {
    /**
     * Describes one entry: amounts, its type, its title and a Long create_time.
     */
    data class DataX(
        val amount: Int,
        val create_time: Long,
        val gift_id: Int,
        val payment_amount: String,
        val symbol: String,
        val title: String,
        val type: Int
    )
}
