/** Stand-in for TUIKit's C2CChatPresenter: sends text to and lists the messages of one chat in the in-process IM store (no other party can send in-process, so initListener has nothing to listen to). */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.List;

public class C2CChatPresenter {
    private ChatInfo chatInfo;

    public void initListener() {
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void sendMessage(String text, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), callback);
    }

    public void loadMessage(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getInstance().getC2CHistoryMessageList(chatInfo.getId(), callback);
    }
}
