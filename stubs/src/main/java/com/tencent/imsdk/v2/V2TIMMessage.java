/** Stand-in for the Tencent IM SDK's V2TIMMessage: a one-to-one text message of the in-process store. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    private static long lastSeq;
    final long seq = ++lastSeq;
    private final String sender;
    private final V2TIMTextElem textElem;

    V2TIMMessage(String sender, String text) {
        this.sender = sender;
        this.textElem = new V2TIMTextElem(text);
    }

    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
