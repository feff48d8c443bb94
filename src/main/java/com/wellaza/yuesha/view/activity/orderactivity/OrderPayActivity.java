/*
 * Shows a pending appointment order's price and number, lets the user pick WeChat (payType "1") or
 * Alipay ("2"), and starts payment. initView reads the order from intent extras, either a
 * serialized DataBean or a bare order-number string, and loads the payable details through
 * waitingPayment into orderData, which also starts a one-second countdown. Tapping the pay layout
 * sends appointmentPayment with the chosen payType and hands the reply to PayUtils. Success
 * arrives through the PayUtils listener or an EventBus MessageEvent with code 23; when type is "1"
 * both verify the order and open OrderDetailsActivity, otherwise the screen just closes.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.PayUtils;
import com.wellaza.yuesha.view.activity.homeactivity.OrderDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserPayMoneyEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预约支付
 */
public class OrderPayActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private TextView mCountDown;
    private LinearLayout mMoneyLayout;
    private TextView mPriceMoney;
    private TextView mOrderCode;
    private LinearLayout mPayLayout;
    private RelativeLayout mWeixinPayLayout;
    private NiceImageView mImgAli;
    private RelativeLayout mZhifubaoPayLayout;
    private NiceImageView mImgChat;
    private LinearLayout mInfoLayout;
    private TextView mInfoEnter;
    private PayUtils payUtils;
    /**
     * Starts as "1" to match the WeChat option; the two option listeners switch it between "1" and
     * "2", and payType() sends anything other than "1" to Alipay.
     */
    private String payType = "1";
    /**
     * The order comes in either as this DataBean or as orderNumberCode; every lookup below prefers
     * this object when it is non-null and falls back to the string.
     */
    private UserOrderListEntity.DataBean orderNumber;
    private String orderNumberCode = "";
    /**
     * Chooses what happens after a successful payment: "1" verifies the order and opens its
     * details, any other value only finishes this screen.
     */
    private String type;

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so isLogin receives events only while this
        // activity exists.
        EventBusUtil.register(this);
        orderNumber = (UserOrderListEntity.DataBean) getIntent().getSerializableExtra("order");
        orderNumberCode = getIntent().getStringExtra("orderNumberCode");
        type = getIntent().getStringExtra("type");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mCountDown = (TextView) findViewById(R.id.count_down);
        mMoneyLayout = (LinearLayout) findViewById(R.id.money_layout);
        mPriceMoney = (TextView) findViewById(R.id.price_money);
        mOrderCode = (TextView) findViewById(R.id.order_code);
        mPayLayout = (LinearLayout) findViewById(R.id.pay_layout);
        mWeixinPayLayout = (RelativeLayout)findViewById(R.id.weixin_pay_layout);
        mImgAli = (NiceImageView) findViewById(R.id.img_ali);
        mZhifubaoPayLayout = (RelativeLayout)findViewById(R.id.zhifubao_pay_layout);
        mImgChat = (NiceImageView) findViewById(R.id.img_chat);
        mInfoLayout = (LinearLayout) findViewById(R.id.info_layout);
        mInfoEnter = (TextView)findViewById(R.id.info_enter);

        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this,null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // PayUtils gets both the WeChat API handle and this activity; its listener below is the
        // Alipay result path.
        payUtils = new PayUtils(iwxapi, this);
        payUtils.setResultListener(new PayUtils.PayResultListener() {
            @Override
            public void aliPayCallBack() {
                // Same success handling as isLogin: verification needs an order number, taken from
                // the DataBean if present, else from the string extra.
                if (type.equals("1")){
                    if (orderNumber!=null){
                        getVerifyOrderIsSuccessfully(orderNumber.getOrder_number());
                    }else {
                        getVerifyOrderIsSuccessfully(orderNumberCode);
                    }
                }else {
                    finish();
                }

                ToastUtils.showShort("支付成功");
            }

            @Override
            public void aliPayCancle() {
                ToastUtils.showShort("支付取消");
            }
        });

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loads the payable details for whichever order source was provided; if neither is set,
        // orderData stays null and the pay button does nothing.
        if (orderNumber!=null&&!orderNumber.equals("")){
            addUserOrderInfo(orderNumber.getOrder_number());
        }else if (!orderNumberCode.equals("")){
            addUserOrderInfo(orderNumberCode);
        }
        // Selecting WeChat marks mImgChat as chosen and resets mImgAli to the empty checkbox; the
        // Alipay listener does the reverse.
        mWeixinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "1";
                GlideUtil.load(mContext, R.drawable.deal_is_selected,mImgChat);
                mImgAli.setImageResource(R.drawable.deal_checkbox);
            }
        });
        mZhifubaoPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "2";
                GlideUtil.load(mContext, R.drawable.deal_checkbox,mImgChat);
                mImgAli.setImageResource(R.drawable.deal_is_selected);
            }
        });

        // The request uses whichever payType was selected last, or "1" if the user never tapped an
        // option.
        mInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType(payType);
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Set only by a 200 reply in addUserOrderInfo; payType() and the countdown both read it.
     */
    private UserPayMoneyEntity.DataBean orderData;

    /**
     * Asks the server whether the order is paid; on code 200 this screen closes and
     * OrderDetailsActivity opens with the same extra this screen received, otherwise the server
     * message is toasted.
     */
    private void getVerifyOrderIsSuccessfully(String orderNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_number", orderNumber);
        addSubscription(HomeApiFactory.getVerifyOrderIsSuccessfully(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code==200){
                    // finish() only schedules the close, so the startActivity call below still
                    // runs from this activity.
                    finish();
                    Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
                    if (OrderPayActivity.this.orderNumber!=null){
                        intent.putExtra("order",OrderPayActivity.this.orderNumber);
                    }else {
                        intent.putExtra("orderNumberCode",orderNumberCode);
                    }
                    startActivity(intent);
                }else {
                    ToastUtils.showShort(response.msg);

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                RLog.e(e);
            }
        }));
    }

    /**
     * The parameter shadows the field and is final so the callback can read it; returns early
     * while orderData is still null.
     */
    private void payType(final String payType) {
        if (orderData == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("order_number", orderData.getOrder_number());
        map.put("pay_type", payType);
        // On code 200 the reply is handed to PayUtils for the matching SDK.
        addSubscription(OrderApiFactory.appointmentPayment(map).subscribe(new Consumer<WxPayEntity>() {
            @Override
            public void accept(WxPayEntity entity) throws Exception {
                if (entity.getCode()==200){
                    if (payType.equals("1")){
                        payUtils.payByWechat(entity);
                    }else {
                        payUtils.payByAliPay(entity);
                    }
                }else  if (entity.getCode()==400){
                    if (orderNumber!=null){
                        getVerifyOrderIsSuccessfully(orderNumber.getOrder_number());
                    }else {
                        getVerifyOrderIsSuccessfully(orderNumberCode);
                    }
                    ToastUtils.showShort(entity.getMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                RLog.e(e);
            }
        }));
    }

    /**
     * Gets the remaining time between end_time and the current time in epoch seconds; if anything
     * throws, the trace is printed and no countdown starts.
     */
    private void getTimeDuring() {
        try {
            countdownTime = DateTimeUitl.getDatePoor(orderData.getEnd_time(), new Date().getTime() / 1000);
            // The first tick runs one second after the details load.
            handler.postDelayed(runnable, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler();
    private long countdownTime;
    /**
     * Each tick takes 1000 from countdownTime and either shows 00:00 and stops, or shows the rest
     * and posts itself again; e.g. 61000 becomes 60000 and shows "01:00".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTime -= 1000;
            if (countdownTime <= 0) {
                mCountDown.setText("00:00");
                // Drops any pending post of this runnable; since this tick doesn't repost, the
                // countdown stops here.
                handler.removeCallbacks(runnable);//关闭定时器处理
            } else {
                // Formatting the long treats it as milliseconds since the epoch, and the pattern
                // keeps only the minutes and seconds fields.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String times = formatter.format(countdownTime);
                mCountDown.setText("支付剩余时间：" + times);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Fetches the price, appointment type and order number for display, stores them as orderData,
     * then starts the countdown; non-200 replies change nothing.
     */
    private void addUserOrderInfo(String userOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_number", userOrderId);
        map.put("uid", LoginUtil.getUid());
        addSubscription(OrderApiFactory.waitingPayment(map).subscribe(new Consumer<UserPayMoneyEntity>() {
            @Override
            public void accept(UserPayMoneyEntity entity) throws Exception {
                if (entity.getCode()==200){
                    orderData = entity.getData();
                    mPriceMoney.setText(entity.getData().getPrice());
                    mOrderCode.setText(entity.getData().getAppointment_type() + "-订单编号" + entity.getData().getOrder_number());
                    getTimeDuring();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                RLog.e(e);
            }
        }));
    }
    /**
     * EventBus handler run on the main thread; only code 23 is handled, and it takes the same
     * success path as aliPayCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        switch (event.getCode()) {
            case 23:
                if (type.equals("1")){
                    if (orderNumber!=null){
                        getVerifyOrderIsSuccessfully(orderNumber.getOrder_number());
                    }else {
                        getVerifyOrderIsSuccessfully(orderNumberCode);
                    }
                }else {
                    finish();
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus after the base class teardown so no events reach a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
