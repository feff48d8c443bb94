/** Stand-in for Umeng push's alias callback. */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
