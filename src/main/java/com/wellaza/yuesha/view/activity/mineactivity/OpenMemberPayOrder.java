/*
 * Shows a pending membership order, counts down its remaining payment time, and starts payment by
 * WeChat or Alipay. initView reads the order number from the intent, sets up PayUtils, and calls
 * addUserOrderInfo, which fills orderData and starts the countdown. When the user taps the pay
 * button, updMemberOrder records the chosen payment type on the order and then payType asks for
 * payment parameters and hands them to PayUtils. Alipay results come back through the PayUtils
 * listener, and WeChat results come back as event-bus codes 23 and 25. Both lead either to
 * getVerifyOrderIsSuccessfully, which marks the user as a member and closes the screen, or to
 * cancelVipOrder. Every step after loading reads orderData, so the order reply must have arrived
 * first.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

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
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.WaitingPaymentEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenMemberPayOrder extends BaseActivity {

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
    private NavigationNoMargin mNavigation;
    private PayUtils payUtils;

    //支付方式：1微信支付、2支付宝支付  默认微信支付
    private String payType = "1";
    /**
     * Read from the "orderNumberCode" intent extra and used only to load the order.
     */
    private String orderNumberCode = "";
    /**
     * Null until the waiting-payment reply comes back with code 200; updMemberOrder checks for
     * null, while the other methods that read it expect it to be loaded.
     */
    private WaitingPaymentEntity.DataBean orderData;
    //剩余支付时间
    private long countdownTime;

    @Override
    protected void initEventAndData(android.os.Bundle savedInstanceState) {


    }

    @Override
    protected void initView() {
        EventBusUtil.register(this);
        orderNumberCode = getIntent().getStringExtra("orderNumberCode");
        mNavigation = findViewById(R.id.navigation);
        mCountDown = findViewById(R.id.count_down);
        mMoneyLayout = findViewById(R.id.money_layout);
        mPriceMoney = findViewById(R.id.price_money);
        mOrderCode = findViewById(R.id.order_code);
        mPayLayout = findViewById(R.id.pay_layout);
        mWeixinPayLayout = findViewById(R.id.weixin_pay_layout);
        mImgAli = findViewById(R.id.img_ali);
        mZhifubaoPayLayout = findViewById(R.id.zhifubao_pay_layout);
        mImgChat = findViewById(R.id.img_chat);
        mInfoLayout = findViewById(R.id.info_layout);
        mInfoEnter = findViewById(R.id.info_enter);

        // The WeChat API object is registered before it is passed to PayUtils, which also gets
        // this activity.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        payUtils = new PayUtils(api, this);
        // This listener carries only the Alipay outcome; a success is checked with the server
        // before the user is treated as a member.
        payUtils.setResultListener(new PayUtils.PayResultListener() {
            @Override
            public void aliPayCallBack() {
                getVerifyOrderIsSuccessfully(orderData.getOrder_number());
            }

            @Override
            public void aliPayCancle() {
                cancelVipOrder();
                ToastUtils.showShort("支付取消");
            }
        });

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two rows act as a radio pair: each sets payType and swaps the selected and
        // unselected images between mImgChat (WeChat row) and mImgAli (Alipay row).
        mWeixinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                GlideUtil.load(mContext, R.drawable.deal_is_selected, mImgChat);
                mImgAli.setImageResource(R.drawable.deal_checkbox);
            }
        });

        mZhifubaoPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                GlideUtil.load(mContext, R.drawable.deal_checkbox, mImgChat);
                mImgAli.setImageResource(R.drawable.deal_is_selected);
            }
        });

        // Uses whichever payType is selected at tap time, which is "1" unless the Alipay row was
        // tapped.
        mInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updMemberOrder(payType);

            }
        });
        addUserOrderInfo(orderNumberCode);

    }


    /**
     * Asks the server whether the order was paid, rather than trusting the client-side result
     * alone.
     */
    private void getVerifyOrderIsSuccessfully(String orderNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_number", orderNumber);

        addSubscription(HomeApiFactory.getVerifyOrderIsSuccessfully(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {

                if (simpleResponse.code == 200) {
                    // Stores the member flag locally and posts event 41 as sticky so subscribers
                    // that register later still receive it, then closes this screen.
                    SPManager.get().putString("user_is_member", "1");
                    EventBusUtil.sendStickyEvent(new MessageEvent<String>(41));
                    ToastUtils.showShort("支付成功");
                    finish();
                } else {
                    ToastUtils.showShort(simpleResponse.msg);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }

    /**
     * Requests payment parameters for the loaded order; on code 200 the reply goes to the WeChat
     * flow when payType is "1" and to the Alipay flow for any other value.
     */
    private void payType(final String payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());//	string	用户ID
        map.put("order_number", orderData.getOrder_number());//	string	订单编号
        map.put("pay_type", payType);//	string	支付方式：1微信支付、2支付宝支付  默认微信支付

        addSubscription(MineApiFactory.OpenMemberPay(map).subscribe(new Consumer<WxPayEntity>() {
            @Override
            public void accept(WxPayEntity wxPayEntity) throws Exception {

                if (wxPayEntity.getCode() == 200) {
                    if (payType.equals("1")) {

                        payUtils.payByWechat(wxPayEntity);

                    } else {
                        payUtils.payByAliPay(wxPayEntity);
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));

    }


    /**
     * Does nothing until the order is loaded. Otherwise it saves the payment type on the server
     * order and only then starts payment.
     */
    private void updMemberOrder(final String payType) {
        if (orderData == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());//	string	用户ID
        map.put("order_number", orderData.getOrder_number());//	string	订单编号
        map.put("payment_type", payType);//	string	1微信支付、2支付宝支付  默认微信支付

        addSubscription(MineApiFactory.updMemberOrder(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {

                // The reply code is not checked here, so payment starts for any reply that
                // arrives; only a failed request stops the chain.
                payType(payType);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));

    }

    /**
     * 取消会员订单
     */
    private void cancelVipOrder() {
        // Sends the payType selected at cancel time as the cancel method; the reply body is not
        // read and only failures are logged.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());//	string	用户ID
        map.put("order_number", orderData.getOrder_number());//	string	订单编号
        map.put("cancel_payment", payType);//	string	取消方式：1:微信支付、2:支付宝支付
        addSubscription(MineApiFactory.cancelVipOrder(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));

    }

    /**
     * getDatePoor takes the order end time and the current epoch time in seconds (milliseconds
     * divided by 1000). Any exception it throws is printed, and then the countdown never starts.
     */
    private void getTimeDuring() {
        try {
            countdownTime = DateTimeUitl.getDatePoor(orderData.getEnd_time(), new Date().getTime() / 1000L);
            // The first tick comes one second later, so the label keeps its layout text for that
            // first second.
            handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation on the main thread, so the runnable runs there and may
     * update the views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick takes 1000 off, so countdownTime is treated as milliseconds.
            countdownTime -= 1000;

            if (countdownTime <= 0L) {
                mCountDown.setText("00:00");
                handler.removeCallbacks(runnable);
            } else {
                // The remaining time is formatted as if it were a date in milliseconds, keeping
                // only minutes and seconds. For example, 125000 shows "02:05", and 3725000 also
                // shows "02:05" because the whole hour is dropped.
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String times = formatter.format(countdownTime);

                mCountDown.setText("支付剩余时间：" + times);
                // Reposts itself every second until the time runs out; the zero branch stops the
                // loop and shows "00:00".
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Loads the order for the given number and user. A reply with code 200 fills orderData, the
     * price and the order label, then starts the countdown. Any other reply leaves orderData null,
     * so the pay button does nothing.
     */
    private void addUserOrderInfo(String orderNumber) {

        Map<String, Object> map = new HashMap<>();
        map.put("order_number", orderNumber);
        map.put("user_id", LoginUtil.getUid());

        addSubscription(MineApiFactory.waitingPayment(map).subscribe(new Consumer<WaitingPaymentEntity>() {
            @Override
            public void accept(WaitingPaymentEntity orderInfoEntity) throws Exception {
                if (orderInfoEntity.getCode() == 200) {
                    orderData = orderInfoEntity.getData();
                    mPriceMoney.setText(orderInfoEntity.getData().getPayment_amount());
                    mOrderCode.setText("开通会员-订单编号" + orderInfoEntity.getData().getOrder_number());
                    getTimeDuring();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }


    private void getMemberOpeningPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getMemberOpeningPage(map).subscribe(new Consumer<UserMemberOpenEntity>() {
            @Override
            public void accept(UserMemberOpenEntity userMemberOpenEntity) throws Exception {
                userMemberOpenEntity.getCode();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_pay;
    }

    /**
     * Code 23 triggers the server check of the order and code 25 cancels it; these are the WeChat
     * counterparts of the PayUtils listener callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        if (23 == event.getCode()) {
            getVerifyOrderIsSuccessfully(orderData.getOrder_number());
        } else if (25 == event.getCode()) {
            cancelVipOrder();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach this activity after it is
        // destroyed.
        EventBusUtil.unregister(this);
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }
}
