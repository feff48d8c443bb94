/*
 * Read-only pair of a figure name and an id, either of which may be null.
 */
package com.wellaza.yuesha.bean

data class FigureListBean(
    val figure_name: String?,
    val id: Int?
)
