/*
 * Connects the conversation list's event listener to the IM SDK's conversation manager and to the
 * app's EventBus. Each instance registers itself on the bus when created and handles BaseEvenBus
 * message 65 (pin or unpin) and message 57 (delete) by calling the SDK. SDK list changes and
 * successful pin or delete calls go back out as message 64, so subscribers to 64 learn when the
 * list has changed.
 */
package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.wbase.BaseEvenBus
import com.orhanobut.logger.Logger
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Conversation 列表会话事件监听器实现类
 */
class MyConversationEventListener : ConversationEventListener {
    /**
     * The isRegistered check avoids a second register call for the same instance, which EventBus
     * rejects with an exception.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe
    fun getEvenMessage(message: BaseEvenBus) {
        when (message.messageId) {
            65 -> {
                // A null isChecked sends no pin request; true pins and false unpins.
                message.isChecked?.let {
                    setConversationTop(message.conversationId, it, null)
                }
            }
            57 -> {
                deleteConversation(message.conversationId)
            }

        }
    }

    override fun onConversationChanged(conversationList: MutableList<ConversationInfo>?) {
        // Only this path sends the changed list with message 64; the delete and pin success paths
        // post 64 with no list.
        EventBus.getDefault().post(BaseEvenBus(64, conversationList = conversationList))
    }

    override fun onNewConversation(conversationList: MutableList<ConversationInfo>?) {

    }

    override fun clearConversationMessage(conversationId: String?, isClearAll: Boolean) {
    }

    override fun updateTotalUnreadMessageCount(totalUnreadCount: Long) {

    }

    override fun onFriendRemarkChanged(userId: String?, remark: String?) {
        Logger.e("AAAA  ==  onFriendRemarkChanged")
    }

    override fun deleteConversation(conversationId: String?, isClearAll: Boolean) {

    }

    override fun deleteConversation(conversationId: String?) {
        // On failure the error is only logged and no event is posted.
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {
                EventBus.getDefault().post(BaseEvenBus(64))
                Logger.e("删除成功")
            }

            override fun onError(code: Int, desc: String) {
                Logger.e("删除失败")
            }
        })
    }

    override fun getUnreadTotal(): Long {
        return 0
    }

    override fun isTopConversation(conversationId: String?): Boolean {
        return false
    }

    override fun setConversationTop(chatId: String?, isTop: Boolean, callback: IUIKitCallback<Void?>?) {
        // The callback argument is never invoked, so callers learn of success only through message
        // 64.
        V2TIMManager.getConversationManager().pinConversation(chatId, isTop, object : V2TIMCallback {
            override fun onSuccess() {
                EventBus.getDefault().post(BaseEvenBus(64))
                Logger.e("置顶成功")
            }

            override fun onError(code: Int, desc: String) {
                Logger.e("置顶失败")
            }
        })
    }

}
