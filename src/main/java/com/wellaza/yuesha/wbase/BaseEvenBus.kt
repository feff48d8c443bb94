/*
 * Mutable message object whose messageId tells the receiver how to read messageValue. The nullable
 * fields carry optional data such as a coupon list, a location fix, a city type or conversation
 * state. Every field has a default, so a sender sets only what its message needs.
 */
package com.wellaza.yuesha.wbase

import com.amap.api.location.AMapLocation
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

data class BaseEvenBus(
        var messageId:Int = 0, //用来判断消息来源
        var messageValue:Int = 0,  //根据messageId的不同值代表的信息不同
             var message:String = "", //消息文本
             var couponListBean:CouponListBean? = null,
             var aMapLocation : AMapLocation? = null,
             var cityType : CityType? = null ,
             var conversationId : String? = null,
             var conversationList: MutableList<ConversationInfo>? = null,
             var totalUnreadCount: Long? = null,
             var isChecked: Boolean? = null
)
