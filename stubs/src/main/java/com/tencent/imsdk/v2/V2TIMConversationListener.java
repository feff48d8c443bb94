/** Stand-in for the Tencent IM SDK's V2TIMConversationListener: told on the main thread when the login user's conversations are created or change. */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
