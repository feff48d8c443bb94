/** Stand-in for TUIKit's TUIConversationService: passes the IM store's new/changed conversations to the conversation event listener. */
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils;

import java.util.List;

public class TUIConversationService extends V2TIMConversationListener {
    private static final TUIConversationService INSTANCE = new TUIConversationService();
    private ConversationEventListener listener;

    private TUIConversationService() {
        V2TIMManager.getConversationManager().addConversationListener(this);
    }

    public static TUIConversationService getInstance() {
        return INSTANCE;
    }

    public void setConversationEventListener(ConversationEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNewConversation(List<V2TIMConversation> conversationList) {
        if (listener != null) listener.onNewConversation(ConversationUtils.convertV2TIMConversationList(conversationList));
    }

    @Override
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
        if (listener != null) listener.onConversationChanged(ConversationUtils.convertV2TIMConversationList(conversationList));
    }
}
