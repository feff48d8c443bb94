/** Stand-in for the Tencent IM SDK's friendship manager (in-process store): every app user has an IM account, so adding a friend succeeds. */
package com.tencent.imsdk.v2;

public class V2TIMFriendshipManager {
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager.done(callback, new V2TIMFriendOperationResult(application.userID, 0, "OK"));
    }
}
