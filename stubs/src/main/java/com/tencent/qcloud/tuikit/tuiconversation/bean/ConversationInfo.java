/** Stand-in for TUIKit's ConversationInfo: view of a one-to-one conversation of the in-process IM store (no groups, no drafts). */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

public class ConversationInfo {
    private final V2TIMConversation conversation;

    public ConversationInfo(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public String getId() {
        return conversation.getUserID();
    }

    public String getConversationId() {
        return conversation.getConversationID();
    }

    public String getTitle() {
        return conversation.getShowName();
    }

    public boolean isGroup() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public boolean isTop() {
        return conversation.isPinned();
    }

    public DraftInfo getDraft() {
        return null;
    }

    public String getIconPath() {
        return null;
    }

    public String getGroupType() {
        return null;
    }

    public List<Object> getGroupAtInfoList() {
        return null;
    }
}
