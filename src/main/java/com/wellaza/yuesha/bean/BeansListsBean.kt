/*
 * Describes one listed item; only isCheck is mutable, so its selection can change in place.
 */
package com.wellaza.yuesha.bean

data class BeansListsBean(
    val amount: Int,
    val enable: Int,
    val ios_id: String,
    val name: String,
    val price: String,
    var isCheck:Boolean
)
