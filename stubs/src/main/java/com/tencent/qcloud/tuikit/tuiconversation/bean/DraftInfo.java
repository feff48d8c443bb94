/** Stand-in for TUIKit's DraftInfo (the in-process IM store keeps no drafts; only used as a type). */
package com.tencent.qcloud.tuikit.tuiconversation.bean;

public class DraftInfo {
    private String draftText;
    private long draftTime;

    public String getDraftText() {
        return draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }
}
