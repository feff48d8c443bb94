/** Stand-in for the WeChat open SDK's IWXAPI: registers nothing; WXAPIFactory's instance answers a payment as cancelled. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    default boolean registerApp(String appId) { return false; }
    default boolean isWXAppInstalled() { return false; }
    default boolean sendReq(BaseReq req) { return false; }
}
