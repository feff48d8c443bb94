/** Stand-in for the EaseMob helpdesk ChatClient (no kefu server): accounts are kept in-process, login succeeds locally, messages go nowhere. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashSet;
import java.util.Set;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private final Set<String> accounts = new HashSet<>();
    private String user;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public void register(String username, String password, Callback callback) {
        if (accounts.add(username)) {
            callback.onSuccess();
        } else {
            callback.onError(203, "user already exist");
        }
    }

    public void login(String username, String password, Callback callback) {
        user = username;
        callback.onSuccess();
    }

    public static class Options {
        public Options setAppkey(String appkey) {
            return this;
        }

        public Options setTenantId(String tenantId) {
            return this;
        }
    }
}
