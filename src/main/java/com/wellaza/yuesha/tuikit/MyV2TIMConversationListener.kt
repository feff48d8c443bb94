package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.wbase.BaseEvenBus
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import org.greenrobot.eventbus.EventBus

/** 会话列表变化监听：通知消息列表刷新（64） */
class MyV2TIMConversationListener : V2TIMConversationListener() {
    override fun onNewConversation(conversationList: List<V2TIMConversation>?) {
        EventBus.getDefault().post(BaseEvenBus(64))
    }

    override fun onConversationChanged(conversationList: List<V2TIMConversation>?) {
        EventBus.getDefault().post(BaseEvenBus(64))
    }
}
