/** Stand-in for the Tencent IM SDK's conversation manager: the in-process store of one-to-one conversations per user (newest and pinned first). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    private final Map<String, Map<String, V2TIMConversation>> store = new HashMap<>();
    private final List<V2TIMConversationListener> listeners = new ArrayList<>();

    private Map<String, V2TIMConversation> of(String owner) {
        return store.computeIfAbsent(owner, k -> new HashMap<>());
    }

    private static String peer(String conversationID) {
        return conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID;
    }

    void add(String owner, String peer, V2TIMMessage message) {
        V2TIMConversation c = of(owner).get(peer);
        boolean created = c == null;
        if (created) of(owner).put(peer, c = new V2TIMConversation(peer));
        c.messages.add(message);
        if (owner.equals(V2TIMManager.getInstance().getLoginUser())) changed(created, c);
    }

    List<V2TIMMessage> messages(String peer) {
        V2TIMConversation c = of(V2TIMManager.getInstance().getLoginUser()).get(peer);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
    }

    private void changed(boolean created, V2TIMConversation c) {
        List<V2TIMConversation> list = Collections.singletonList(c);
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener l : listeners) {
                if (created) l.onNewConversation(list);
                else l.onConversationChanged(list);
            }
        });
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        List<V2TIMConversation> list = new ArrayList<>(of(V2TIMManager.getInstance().getLoginUser()).values());
        list.sort(Comparator.comparing((V2TIMConversation c) -> !c.pinned).thenComparing(c -> -c.getLastMessage().seq));
        V2TIMManager.done(callback, list);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        of(V2TIMManager.getInstance().getLoginUser()).remove(peer(conversationID));
        V2TIMManager.done(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation c = of(V2TIMManager.getInstance().getLoginUser()).get(peer(conversationID));
        if (c == null) {
            V2TIMManager.fail(callback, 6017, "conversation not found");
            return;
        }
        c.pinned = isPinned;
        changed(false, c);
        V2TIMManager.done(callback);
    }
}
