/** Stand-in for the Tencent IM SDK's V2TIMManager (native SDK + Tencent's server): in-process login, user info and one-to-one text messages; callbacks answer on the main thread. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATIONS = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP = new V2TIMFriendshipManager();
    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATIONS;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void done(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    static <T> void done(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        done(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        done(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        info.userID = loginUser;
        users.put(loginUser, info);
        done(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo info = users.get(id);
            if (info == null) (info = new V2TIMUserFullInfo()).userID = id;
            list.add(info);
        }
        done(callback, list);
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            if (callback != null) post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        V2TIMMessage message = new V2TIMMessage(loginUser, text);
        CONVERSATIONS.add(userID, loginUser, message);
        CONVERSATIONS.add(loginUser, userID, message);
        done(callback, message);
    }

    public void getC2CHistoryMessageList(String userID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        done(callback, CONVERSATIONS.messages(userID));
    }
}
