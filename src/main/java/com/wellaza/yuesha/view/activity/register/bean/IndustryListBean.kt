/*
 * Pairs an industry's name and id with the occupations listed under it, each an id and a name.
 */
package com.wellaza.yuesha.view.activity.register.bean

data class IndustryListBean(
    val Industry_name: String,
    val industry_id: Int,
    val occupation: List<Occupation>
) {
    data class Occupation(
        val occupation_id: Int,
        val occupation_name: String
    )
}
