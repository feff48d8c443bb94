/*
 * Describes one record with avatar, nickname, two ids, an Int create_time and an is_invisible
 * value.
 */
package com.wellaza.yuesha.bean

data class BrowseRecordsBean(
        val avatar: String,
        val create_time: Int,
        val `is_invisible`: Int,
        val nickname: String,
        val oid: Int,
        val user_browse_records_id: Int
)
