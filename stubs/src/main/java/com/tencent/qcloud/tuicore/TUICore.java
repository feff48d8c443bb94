/** Stand-in for TUIKit's TUICore router: the in-process IM store holds one-to-one chats only, so there is no group chat screen to start. */
package com.tencent.qcloud.tuicore;

import android.os.Bundle;

public class TUICore {
    public static void startActivity(String activityName, Bundle param) {
    }
}
