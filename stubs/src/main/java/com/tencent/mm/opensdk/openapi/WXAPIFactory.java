/** Stand-in for the WeChat open SDK's WXAPIFactory: hands out an IWXAPI that behaves as "WeChat not installed". */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {};
    }
}
