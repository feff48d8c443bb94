/** Stand-in for the Tencent IM SDK's V2TIMUserFullInfo: user id and custom fields. */
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMUserFullInfo {
    String userID;
    private HashMap<String, byte[]> customInfo = new HashMap<>();

    public String getUserID() {
        return userID;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
