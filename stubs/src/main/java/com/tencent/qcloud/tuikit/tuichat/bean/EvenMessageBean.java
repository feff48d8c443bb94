/** Stand-in for the app's own addition to its TUIKit chat module: the EventBus message between the chat screen and MyChatActivity (1 may I send?, 2 allowed, 3 user info JSON, 4 order, 5 sent text). */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class EvenMessageBean {
    private final int messageId;
    private final String strData;

    public EvenMessageBean(int messageId) {
        this(messageId, null);
    }

    public EvenMessageBean(int messageId, String strData) {
        this.messageId = messageId;
        this.strData = strData;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getStrData() {
        return strData;
    }
}
