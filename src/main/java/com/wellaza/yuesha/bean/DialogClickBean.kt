/*
 * Carries an optional text value and an optional gift item, both defaulting to null.
 */
package com.wellaza.yuesha.bean

data class DialogClickBean(
    var strValue:String?=null,
    var giftData:GetGiftListBean.DataX?=null
)
