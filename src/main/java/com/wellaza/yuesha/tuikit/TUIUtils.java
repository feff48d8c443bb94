package com.wellaza.yuesha.tuikit;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/** 腾讯云 IM 登录、登出、加好友 */
public class TUIUtils {

    public interface AddFriendCallback {
        void addFriendCallbackSuccess(V2TIMFriendOperationResult result);

        void addFriendCallbackError(int code, String desc);
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    public static void addFriend(String userId, AddFriendCallback callback) {
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(userId), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                callback.addFriendCallbackSuccess(result);
            }

            @Override
            public void onError(int code, String desc) {
                callback.addFriendCallbackError(code, desc);
            }
        });
    }
}
