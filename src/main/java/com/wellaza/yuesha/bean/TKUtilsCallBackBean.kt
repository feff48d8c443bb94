/*
 * Wraps an optional list of TUIKit ConversationInfo items, defaulting to null.
 */
package com.wellaza.yuesha.bean

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

data class TKUtilsCallBackBean(var conversationList: List<ConversationInfo>? = null)
