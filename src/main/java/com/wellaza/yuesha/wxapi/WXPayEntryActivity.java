package com.wellaza.yuesha.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.rayhahah.rbase.utils.base.ToastUtils;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.MessageEvent;

/** 微信支付结果回调页：errCode 0 发 MessageEvent 23（成功），否则 25（取消/失败）；-2 为用户取消 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -2);
        if (errCode == -2) ToastUtils.showShort("支付取消");
        EventBusUtil.sendEvent(new MessageEvent<>(errCode == 0 ? 23 : 25));
        finish();
    }
}
