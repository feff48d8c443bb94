/** Stand-in for Umeng push's UMessage: a received push message. */
package com.umeng.message.entity;

import java.util.Map;

import org.json.JSONObject;

public class UMessage {
    public String custom;
    public Map<String, String> extra;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
