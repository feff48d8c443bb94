package com.wellaza.yuesha.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.wellaza.yuesha.view.activity.orderactivity.bean.PayResult;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;

/** 微信支付（结果由 WXPayEntryActivity 以 MessageEvent 23/25 通知）与支付宝支付 */
public class PayUtils {
    private final IWXAPI api;
    private final Activity activity;
    private PayResultListener listener;

    public interface PayResultListener {
        void aliPayCallBack();

        void aliPayCancle();
    }

    public PayUtils(IWXAPI api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    public void setResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void payByWechat(WxPayEntity entity) {
        WxPayEntity.DataBean d = entity.getData();
        PayReq req = new PayReq();
        req.appId = d.getAppid();
        req.partnerId = d.getPartnerid();
        req.prepayId = d.getPrepayid();
        req.packageValue = d.getPackageX();
        req.nonceStr = d.getNoncestr();
        req.timeStamp = d.getTimestamp();
        req.sign = d.getSign();
        api.sendReq(req);
    }

    public void payByAliPay(WxPayEntity entity) {
        String orderInfo = entity.getData().getOrderString();
        new Thread(() -> {
            String status = new PayResult(new PayTask(activity).payV2(orderInfo, true)).getResultStatus();
            activity.runOnUiThread(() -> {
                if (listener == null) return;
                if ("9000".equals(status)) listener.aliPayCallBack();
                else listener.aliPayCancle();
            });
        }).start();
    }
}
