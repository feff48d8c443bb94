/** Stand-in for TUIKit's ConversationUtils: wraps IM conversations as ConversationInfo. */
package com.tencent.qcloud.tuikit.tuiconversation.util;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationUtils {
    public static List<ConversationInfo> convertV2TIMConversationList(List<V2TIMConversation> list) {
        List<ConversationInfo> out = new ArrayList<>();
        for (V2TIMConversation c : list) out.add(new ConversationInfo(c));
        return out;
    }
}
