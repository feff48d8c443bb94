/** Stand-in for Alibaba RPVerify's event listener. */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
