/*
 * Holds one page of a paged gift list, with page number, page size and total counts around that
 * page's gift entries.
 */
package com.wellaza.yuesha.bean

data class GetGiftListBean(
    val current_page: Int,
    val data: List<DataX>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
){
    /**
     * Only isCheck is mutable; every other gift field is read-only.
     */
    data class DataX(
        val about_beans: Int,
        val create_time: Int,
        val gift_img: String,
        val gift_name: String,
        val id: Int,
        val status: Int,
        val update_time: Int,
        var isCheck: Boolean
    )
}
