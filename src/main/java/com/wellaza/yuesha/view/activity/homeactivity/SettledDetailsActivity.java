/*
 * Shows one appointment order and moves it through its status steps. Each onResume fetches the
 * order named by the "order" extra, fills the views, and picks a layout and an action-button label
 * by status; getTimeDuring then sets countdownTime and restarts the one-second runnable. The
 * action button dispatches on status: accept (to 4) via takeInviteDialog, depart (to 5) via
 * showClearService, sign in (to 6) via a location fix in onLocationChanged, call the customer, and
 * confirm completion (to 9). A successful change reloads the details. detailEntityData stays null
 * until the first load, so click handlers return early before then.
 */
package com.wellaza.yuesha.view.activity.homeactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ServiceProgressRecordEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledOrderBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.orderactivity.SeeSipeDetialActivity;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OnSureTimeLisener;
import com.wellaza.yuesha.widget.dateselect.OrderDetailSuccessDialog;
import com.wellaza.yuesha.widget.dateselect.ServiceStateDialog;
import com.wellaza.yuesha.widget.dateselect.SettledDetailOrderDialog;
import com.wellaza.yuesha.widget.dateselect.SignAddressDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to clicks on its own views, and to the AMap location result for the sign-in fix that the
 * sign dialog starts.
 */
public class SettledDetailsActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private NavigationNoMargin mNavigation;
    private ImageView mNowStateImage;
    private TextView mNowOrderType;
    private TextView mNowOrderMessage;
    private TextView mResidueTime;
    private TextView mClearOrder;
    private TextView mInfoPay;
    private RelativeLayout mServiceAddress;
    private ImageView mAddressImage;
    private RelativeLayout mServiceTime;
    private ImageView mTimeImage;
    private RelativeLayout mUserLayout;
    private NiceImageView mUserPicture;
    private TextView mUserName;
    private RelativeLayout mServiceLayout;
    private ImageView mServiceImage;
    private TextView mServiceType;
    private TextView mServiceTimeLong;
    private TextView mServiceCount;
    private TextView mPriceLoud;
    private TextView mPreferentialPrice;
    private TextView mPayMoney;
    private TextView mOrderCode;
    private TextView mCopyOrderCode;
    private TextView mOrderTime;
    private TextView mPayType;
    private TextView mTvRemark;
    private TextView mServiceTypeNow;
    private RelativeLayout mPayLayout;
    private LinearLayout mLayoutNoPay;
    private TextView mSuccessClearOrder;
    private LinearLayout mPaySuccess;
    /**
     * Order id from the "order" extra, sent as user_appointment_id in every request this screen
     * makes.
     */
    private String orderNumber;
    /**
     * Tab tag from the intent; it is only echoed back in the sticky event posted after each load.
     */
    private String serviceTypeTab;
    private Intent intent;
    private TextView mPlatformServicePrice;
    private View mViewLayout;
    private TextView mServiceSchedule;
    private TextView mUserServiceAddress;
    private TextView mUserServiceDetailAddress;
    private TextView mUserServiceTime;
    private LinearLayout mDaizhifuLayout;
    private LinearLayout mYuehuiquxioaLayout;
    /**
     * Latest order details from the server. It is null until the first successful load and is
     * replaced on each reload, which is why handlers check it for null.
     */
    private SettledDetailsEntity.DataBean detailEntityData;
    /**
     * Shared by showClearService and showAddress, so it holds whichever of those dialogs was built
     * last; updAppointmentStatus dismisses it after a status change.
     */
    private CustomDialog customDialog;
    private SettledDetailOrderDialog dialog;
    /**
     * Drives the countdown. It is created with the activity, so it posts to the thread that built
     * the activity.
     */
    Handler handler = new Handler();
    /**
     * List position from the "orderPosition" extra, -1 when absent, passed back in the sticky
     * event.
     */
    private int position;
    /**
     * Sign-in dialog used at status 5. onLocationChanged and updAppointmentStatus change its title
     * and button state, so it must exist before a location fix arrives.
     */
    private SignAddressDialog dialogSing;
    private ServiceStateDialog serviceStateDialog;
    /**
     * Completion dialog for status 8; updAppointmentStatus closes it once the status request
     * answers.
     */
    private OrderDetailSuccessDialog servicedialog;
    /**
     * Target coordinates as strings, filled from the sign dialog's confirm callback and parsed as
     * doubles in onLocationChanged; they stay empty before the first confirm.
     */
    private String latitude = "";
    private String longitude = "";
    private LocationManager mLocationManager;
    /**
     * Stays null if construction in initView threw, and then the sign dialog's confirm does
     * nothing.
     */
    private AMapLocationClient locationClient = null;
    private TextView mClearServiceText;
    private TextView mIncomeMoney;
    /**
     * Decides what the sign dialog's next confirm does: 0 starts a location fix, 1 dismisses and
     * calls the customer, and any other value (2 is used) only dismisses. It resets to 0 each time
     * the dialog opens, becomes 2 on a failed or out-of-range fix, and becomes 1 once a status
     * update response arrives.
     */
    private int locationType = 0;


    /**
     * Ticks once per second: it takes 1000 from countdownTime, redraws the remaining time and
     * reposts itself. At zero or below it clears the text and stops. Only getTimeDuring starts it
     * and onPause stops it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // countdownTime is in milliseconds here. For example, 125000 becomes 124000, which
            // shows as 02:04 for status 0 or 1.
            countdownTime = countdownTime - 1000;
            if (countdownTime <= 0) {
                mResidueTime.setText("");
                handler.removeCallbacks(runnable);
                return;
            }
            String m;
            // Statuses 0 and 1 format the milliseconds as minutes and seconds only; other statuses
            // pass whole seconds to DateTimeUitl.timeConversion.
            if (detailEntityData.getStatus() == 0 || detailEntityData.getStatus() == 1) {
                m = new SimpleDateFormat("mm:ss").format(countdownTime);
                mResidueTime.setText(m);
            } else {
                m = DateTimeUitl.timeConversion(countdownTime / 1000);
                mResidueTime.setText(m);
            }
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Remaining time in milliseconds, as the runnable treats it; set by getTimeDuring.
     */
    private long countdownTime;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Records privacy consent for the AMap services SDK before any AMap object is created
        // here.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // Intent extras are read first because every later request and the sticky event use them.
        orderNumber = getIntent().getStringExtra("order");
        serviceTypeTab = getIntent().getStringExtra("serviceTypeTab");
        position = getIntent().getIntExtra("orderPosition", -1);
        mNavigation = findViewById(R.id.navigation);
        mNowStateImage = findViewById(R.id.now_state_image);
        mNowOrderType = findViewById(R.id.now_order_type);
        mNowOrderMessage = findViewById(R.id.now_order_message);
        mResidueTime = findViewById(R.id.residue_time);
        mClearOrder = findViewById(R.id.clear_order);
        mInfoPay = findViewById(R.id.info_pay);
        mServiceAddress = findViewById(R.id.service_address);
        mAddressImage = findViewById(R.id.address_image);
        mServiceTime = findViewById(R.id.service_time);
        mTimeImage = findViewById(R.id.time_image);
        mUserLayout = findViewById(R.id.user_layout);
        mUserPicture = findViewById(R.id.user_picture);
        mUserName = findViewById(R.id.user_name);
        mServiceLayout = findViewById(R.id.service_layout);
        mServiceImage = findViewById(R.id.service_image);
        mServiceType = findViewById(R.id.service_type);
        mServiceTimeLong = findViewById(R.id.service_time_long);
        mServiceCount = findViewById(R.id.service_count);
        mPriceLoud = findViewById(R.id.price_loud);
        mPreferentialPrice = findViewById(R.id.preferential_price);
        mPayMoney = findViewById(R.id.pay_money);
        mOrderCode = findViewById(R.id.order_code);
        mCopyOrderCode = findViewById(R.id.copy_order_code);
        mOrderTime = findViewById(R.id.order_time);
        mPayType = findViewById(R.id.pay_type);
        mTvRemark = findViewById(R.id.tv_remark);
        mUserServiceAddress = findViewById(R.id.user_service_address);
        mUserServiceDetailAddress = findViewById(R.id.user_service_detail_address);
        mUserServiceTime = findViewById(R.id.user_service_time);
        mServiceTypeNow = findViewById(R.id.service_type_now);
        mPayLayout = findViewById(R.id.pay_layout);
        mLayoutNoPay = findViewById(R.id.layout_no_pay);
        mSuccessClearOrder = findViewById(R.id.success_clear_order);
        mPaySuccess = findViewById(R.id.pay_success);
        mPlatformServicePrice = findViewById(R.id.platform_service_price);
        mViewLayout = findViewById(R.id.view_layout);
        mServiceSchedule = findViewById(R.id.service_schedule);
        mClearServiceText = findViewById(R.id.clear_service_text);
        mIncomeMoney = findViewById(R.id.income_money);
        // Used only to check whether the GPS provider is on before sign-in.
        mLocationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        // The AMapLocationClient constructor declares a checked exception, hence the try. The
        // lookups and click listeners below share this block, so they are set only when the client
        // was built.
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //签到定位只用于校验用户是否在签到范围内，定位发生的时候不可以接受设备传入的mock信息
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            //设置定位监听
            locationClient.setLocationListener(this);


            mDaizhifuLayout = findViewById(R.id.daizhifu_layout);
            mYuehuiquxioaLayout = findViewById(R.id.yuehuiquxioa_layout);
            mInfoPay.setOnClickListener(this);
            mCopyOrderCode.setOnClickListener(this);
            mSuccessClearOrder.setOnClickListener(this);
            mClearOrder.setOnClickListener(this);
            mServiceSchedule.setOnClickListener(this);
            mServiceAddress.setOnClickListener(this);
            mUserLayout.setOnClickListener(this);
            // The left navigation button closes the screen.
            mNavigation.setLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter is used; requests go straight through HomeApiFactory and addSubscription.
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_settled_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSettledDetails();
    }

    /**
     * Fetches the order and redraws the whole screen. Only code 200 is handled; any other code
     * leaves the views as they were. An exception thrown while filling the views, such as a number
     * that fails to parse, goes to the error consumer under RxJava's rules, and the later views
     * stay unset.
     */
    private void getSettledDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_appointment_id", orderNumber);
        params.put("uid", LoginUtil.getUid());
        addSubscription(HomeApiFactory.getSettledDetails(params).subscribe(new Consumer<SettledDetailsEntity>() {
            // Computed end time of the appointment as hour:minute text. It is kept on this
            // consumer and rebuilt on each load.
            private String endTime;

            @Override
            public void accept(SettledDetailsEntity settledDetailsEntity) throws Exception {
                if (settledDetailsEntity.getCode() == 200) {
                    detailEntityData = settledDetailsEntity.getData();
                    mUserServiceAddress.setText(detailEntityData.getAddress_name() + " " + detailEntityData.getHome_number());
                    mUserServiceDetailAddress.setText(detailEntityData.getProvince() + detailEntityData.getCity() + detailEntityData.getDetailed_address());
                    // strTime is taken as a date part, a space, then a time such as 14:30:00.
                    String strTime = DateTimeUitl.getStrTime("" + detailEntityData.getAppointment_start_time());
                    String[] split = strTime.split(" ");
                    // For 14:30:00 (length 8), substring(3, 5) gives minute 30 and substring(0, 2)
                    // gives hour 14.
                    String substring = split[1].substring(3, split[1].length() - 3);
                    long minute = Long.parseLong(substring);
                    String substring2 = split[1].substring(0, split[1].length() - 6);
                    long hour = Long.parseLong(substring2);
                    // Duration in hours, possibly with a half hour, e.g. 1.5.
                    Float time = Float.parseFloat(detailEntityData.getAppointment_duration());
                    // 根据开始时间和时长计算结束时间
                    if (String.valueOf(detailEntityData.getAppointment_duration()).contains(".5")) {
                        if (minute + 30 == 60) {
                            if ((int) (hour + time) + 1 >= 24) {
                                endTime = (int) ((hour + time) + 1) - 24 + ":00";
                            } else {
                                endTime = ((int) ((hour + time) + 1)) + ":00";
                            }

                        } else if (minute + 30 > 60) {
                            if ((int) (hour + time) + 1 >= 24) {
                                endTime = (int) ((hour + time) + 1) - 24 + ":" + (int) (minute + 30 - 60);
                            } else {
                                endTime = ((int) ((hour + time) + 1)) + ":" + (int) (minute + 30 - 60);
                            }

                        } else {
                            if ((int) (hour + time) >= 24) {
                                endTime = (int) ((hour + time)) - 24 + ":" + (int) (minute + 30);
                            } else {
                                endTime = ((int) ((hour + time))) + ":" + (int) (minute + 30);
                            }

                        }
                    } else {
                        // Whole-hour durations keep the start minute, and a zero minute prints as
                        // 00. Start 23:00 plus 2 gives 25, which wraps to 1:00; exactly 24 prints
                        // 00: followed by the minute.
                        if ((int) (hour + time) == 24) {
                            endTime = "00:" + (minute == 0 ? "" + minute + "0" : minute);
                        } else if ((int) (hour + time) > 24) {
                            endTime = (int) ((hour + time)) - 24 + ":" + (minute == 0 ? "" + minute + "0" : minute);
                        } else {
                            endTime = (int) ((hour + time)) + ":" + (minute == 0 ? "" + minute + "0" : minute);
                        }

                    }

                    //1、获取时间
                    Calendar current = Calendar.getInstance();
                    // Today, tomorrow and the day after, formatted as yyyy-MM-dd, are matched as
                    // substrings of strTime to put a relative day word before the time range.
                    // Other dates use the DateTimeUitl.getStrTimeService text instead.
                    Calendar tomorrow = Calendar.getInstance();
                    Calendar afterTomorow = Calendar.getInstance();

                    current.add(Calendar.DAY_OF_MONTH, 0);
                    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                    afterTomorow.add(Calendar.DAY_OF_MONTH, 2);

                    Date date1 = current.getTime();
                    Date date2 = tomorrow.getTime();
                    Date date3 = afterTomorow.getTime();

                    SimpleDateFormat n = new SimpleDateFormat("yyyy-MM-dd");
                    String t1 = n.format(date1);
                    String t2 = n.format(date2);
                    String t3 = n.format(date3);
                    String strHourTime = DateTimeUitl.getStrHourTime("" + detailEntityData.getAppointment_start_time());
                    String strTimeService = DateTimeUitl.getStrTimeService("" + detailEntityData.getAppointment_start_time());
                    if (strTime.contains(t1)) {
                        mUserServiceTime.setText("今天" + " " + strHourTime + "-" + endTime + " " + detailEntityData.getAppointment_duration() + "小时");
                    } else if (strTime.contains(t2)) {
                        mUserServiceTime.setText("明天" + " " + strHourTime + "-" + endTime + " " + detailEntityData.getAppointment_duration() + "小时");
                    } else if (strTime.contains(t3)) {
                        mUserServiceTime.setText("后天" + " " + strHourTime + "-" + endTime + " " + detailEntityData.getAppointment_duration() + "小时");
                    } else {
                        mUserServiceTime.setText(strTimeService + "-" + endTime + " " + detailEntityData.getAppointment_duration() + "小时");
                    }
                    // Customer avatar and name; tapping this layout opens the profile for getId().
                    GlideUtil.load(SettledDetailsActivity.this, detailEntityData.getAvatar(), mUserPicture);
                    mUserName.setText(detailEntityData.getNickname());
                    GlideUtil.load(SettledDetailsActivity.this, detailEntityData.getAppointment_img(), mServiceImage);
                    mServiceType.setText(detailEntityData.getAppointment_type());
                    // Fee, count and each price line are shown as the server sends them; mPayMoney
                    // comes straight from getPrice and is not summed here.
                    mServiceTimeLong.setText("￥" + detailEntityData.getAppointment_fee() + "/小时");
                    mServiceCount.setText("X" + detailEntityData.getAppointment_duration());
                    mPriceLoud.setText("￥" + detailEntityData.getDistance_price());
                    mPreferentialPrice.setText("-￥" + detailEntityData.getDiscount());
                    mPayMoney.setText("￥" + detailEntityData.getPrice());
                    // Profit is parsed with Double.valueOf and shown to two decimals, e.g. 88.5
                    // becomes 88.50. A non-numeric value throws and ends this consumer.
                    mIncomeMoney.setText(String.format("%.2f", Double.valueOf(detailEntityData.getProfit())) + "");
                    mPlatformServicePrice.setText("-￥" + detailEntityData.getService_price());
                    mOrderCode.setText(detailEntityData.getOrder_number());
                    String oderTime = DateTimeUitl.getStrTime("" + detailEntityData.getCreate_time());
                    mOrderTime.setText(oderTime);
                    // Pay type 1 is WeChat Pay and 2 is Alipay; any other value leaves the text
                    // from the layout or an earlier load.
                    if (detailEntityData.getPay_type() == 1) {
                        mPayType.setText("微信支付");
                    } else if (detailEntityData.getPay_type() == 2) {
                        mPayType.setText("支付宝支付");
                    }
                    String payTime = DateTimeUitl.getStrTime("" + detailEntityData.getCreate_time());
                    String yuYueTime = DateTimeUitl.getStrTime("" + detailEntityData.getAppointment_start_time());
                    String quxiaoTime = DateTimeUitl.getStrTime("" + detailEntityData.getUpdate_time());
                    mTvRemark.setText(detailEntityData.getRemarks());
                    // Posted as a sticky event with code 34 on every successful load. It carries
                    // the list position, the current status and the tab, so a receiver that
                    // registers later still gets the latest status.
                    EventBusUtil.sendStickyEvent(new MessageEvent<>(34, new SettledOrderBean(position, detailEntityData.getStatus(), serviceTypeTab)));
                    // Each status branch sets only the views it names, and the views it skips keep
                    // what the layout or an earlier load gave them. Statuses outside 1 to 10
                    // change nothing here.
                    if (detailEntityData.getStatus() == 1) {
                        // Status 1 means paid and awaiting acceptance: the countdown shows the
                        // auto-close time left, and the button accepts the invitation.
                        getTimeDuring(detailEntityData.getStatus(), "");
                        mServiceTypeNow.setText("离自动关闭还剩");
                        mNowOrderType.setText("已付款");
                        mNowOrderMessage.setText("待接受邀约");
                        mSuccessClearOrder.setText("接受邀约");
                        mSuccessClearOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
                        mSuccessClearOrder.setBackgroundResource(R.drawable.pay_order_reset_bg);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.yifukuan_icon));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 2) {
                        mNowOrderType.setText("取消约会");
                        mNowOrderMessage.setText("超时未付款取消");
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.service_clear_icon));
                        mDaizhifuLayout.setVisibility(View.GONE);
                        mYuehuiquxioaLayout.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 3) {
                        mNowOrderType.setText("取消约会");
                        mNowOrderMessage.setText("超时未接单取消");
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.service_clear_icon));
                        mDaizhifuLayout.setVisibility(View.GONE);
                        mYuehuiquxioaLayout.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 4) {
                        // Statuses 4 to 6 count down to the appointment start. The button reads
                        // depart at 4, sign in on arrival at 5, or contact customer at 6.
                        getTimeDuring(detailEntityData.getStatus(), detailEntityData.getAppointment_duration());
                        mServiceTypeNow.setText("离约会还剩");
                        mNowOrderType.setText("已接受");
                        mNowOrderMessage.setText("待前往约会地点");
                        mSuccessClearOrder.setText("出发");
                        mSuccessClearOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
                        mSuccessClearOrder.setBackgroundResource(R.drawable.pay_order_reset_bg);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.yijieshou));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 5) {
                        getTimeDuring(detailEntityData.getStatus(), detailEntityData.getAppointment_duration());
                        mServiceTypeNow.setText("离约会还剩");
                        mNowOrderType.setText("已出发");
                        mNowOrderMessage.setText("待到达约会地点");
                        mSuccessClearOrder.setText("到点签到");
                        mSuccessClearOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
                        mSuccessClearOrder.setBackgroundResource(R.drawable.pay_order_reset_bg);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.xianzaichufa));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 6) {
                        getTimeDuring(detailEntityData.getStatus(), detailEntityData.getAppointment_duration());
                        mServiceTypeNow.setText("离约会还剩");
                        mNowOrderType.setText("已到达");
                        mNowOrderMessage.setText("待服务完成");
                        mSuccessClearOrder.setText("联系客户");
                        mSuccessClearOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
                        mSuccessClearOrder.setBackgroundResource(R.drawable.pay_order_reset_bg);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.yidaoda));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 7) {
                        // Status 7 counts down to the end, which is the start plus the duration.
                        getTimeDuring(detailEntityData.getStatus(), detailEntityData.getAppointment_duration());
                        mServiceTypeNow.setText("离结束还剩");
                        mNowOrderType.setText("约会中");
                        mNowOrderMessage.setText("待服务完成");
                        mSuccessClearOrder.setText("联系客户");
                        mSuccessClearOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
                        mSuccessClearOrder.setBackgroundResource(R.drawable.pay_order_reset_bg);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.yuehuizhong));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 8) {
                        // Status 8 means the service time is over: the timer is hidden and the
                        // button confirms completion.
                        mNowOrderType.setText("服务结束");
                        mServiceTypeNow.setText("服务时间结束");
                        mNowOrderMessage.setText("待确认服务完成");
                        mSuccessClearOrder.setText("约会完成");
                        mClearServiceText.setText("服务时间结束");
                        mResidueTime.setVisibility(View.GONE);
                        mSuccessClearOrder.setTextColor(Color.parseColor("#FFFFFFFF"));
                        mSuccessClearOrder.setBackgroundResource(R.drawable.pay_order_reset_bg);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.fuwujieshu));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 9) {
                        // Status 9 is completed, so both the timer and the action button are
                        // hidden.
                        mNowOrderType.setText("已完成");
                        mNowOrderMessage.setText("约会已完成");
                        mServiceTypeNow.setText("约会已完成");
                        mResidueTime.setVisibility(View.GONE);
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.canceled));
                        mDaizhifuLayout.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.GONE);
                        mLayoutNoPay.setVisibility(View.GONE);
                        mSuccessClearOrder.setVisibility(View.GONE);
                        mPaySuccess.setVisibility(View.GONE);
                        mViewLayout.setVisibility(View.VISIBLE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                    } else if (detailEntityData.getStatus() == 10) {
                        mNowOrderType.setText("取消约会");
                        mNowOrderMessage.setText("已成功取消约会");
                        mClearServiceText.setText("已取消约会");
                        mNowStateImage.setImageDrawable(getResources().getDrawable(R.drawable.service_clear_icon));
                        mDaizhifuLayout.setVisibility(View.GONE);
                        mServiceSchedule.setVisibility(View.VISIBLE);
                        mYuehuiquxioaLayout.setVisibility(View.VISIBLE);
                        mPaySuccess.setVisibility(View.GONE);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; the screen keeps its previous content.
                RLog.e(throwable);
            }
        }));
    }

    /**
     * Sets countdownTime for the given status and restarts the runnable. Statuses 0 and 1 measure
     * to update_time plus 1200 seconds (20 minutes); 4 to 6 measure to the appointment start; 7
     * measures to the start plus the duration in hours. The server times are in seconds and are
     * compared with the current time divided by 1000. Any other status keeps the old countdownTime
     * but still restarts the ticks.
     */
    private void getTimeDuring(int status, String time) {
        try {
            if (status == 0) {
                //获取自动关闭剩余时间
                countdownTime = DateTimeUitl.getDateTimePoor(detailEntityData.getUpdate_time() + 20 * 60, new Date().getTime() / 1000);
            } else if (status == 1) {
                //获取自动关闭剩余时间
                countdownTime = DateTimeUitl.getDateTimePoor(detailEntityData.getUpdate_time() + 20 * 60, new Date().getTime() / 1000);
            } else if (status == 4) {
                //获取剩余距离约会时间
                countdownTime = DateTimeUitl.getDatePoor(detailEntityData.getAppointment_start_time(), new Date().getTime() / 1000);
            } else if (status == 5) {
                //获取剩余距离约会时间
                countdownTime = DateTimeUitl.getDatePoor(detailEntityData.getAppointment_start_time(), new Date().getTime() / 1000);
            } else if (status == 6) {
                countdownTime = DateTimeUitl.getDatePoor(detailEntityData.getAppointment_start_time(), new Date().getTime() / 1000);
            } else if (status == 7) {
                // A duration of "1.5" adds 1.5 × 3600 = 5400 seconds to the start before the cast
                // to long.
                countdownTime = DateTimeUitl.getDatePoor((long) (detailEntityData.getAppointment_start_time() + (Float.valueOf(time) * 60 * 60)), new Date().getTime() / 1000);
            }
            // Removing first keeps a single tick loop, since every reload after a status change
            // calls this again.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            // A parse failure, such as a non-numeric duration, skips the restart, so no countdown
            // runs.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the ticks while the screen is not visible; onResume reloads and restarts them.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        // Handlers that need order data return early until the first load finishes.
        switch (v.getId()) {
            case R.id.copy_order_code:
                if (detailEntityData == null) {
                    return;
                }
                // Copies the order number that the server returned, not the id from the intent.
                Utils.copyText(this, detailEntityData.getOrder_number());
                ToastUtils.showShort("已复制订单号");
                break;
            case R.id.service_schedule:
                // Fetches the progress records and shows them in a dialog.
                getProgressRecordList(orderNumber);
                break;
            case R.id.service_address:
                if (detailEntityData == null) {
                    return;
                }
                // Viewing the meeting point needs both location permissions; if either is refused,
                // nothing opens.
                RxPermissions rxPermissions = new RxPermissions(this);

                rxPermissions.request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).subscribe(
                        (Consumer<Boolean>) granted -> {
                            if (granted) {
                                intent = new Intent(SettledDetailsActivity.this, SeeSipeDetialActivity.class);
                                intent.putExtra("serviceAddress", detailEntityData);
                                startActivity(intent);
                            }
                        }
                );


                break;
            case R.id.success_clear_order:
                // The double-click guard stops one tap from sending the same status change twice.
                if (detailEntityData == null || ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The action depends on status: 1 accepts, 4 confirms departure, 5 signs in by
                // location, 6 or 7 calls the customer, and 8 confirms completion. Other statuses
                // do nothing.
                if (detailEntityData.getStatus() == 1) {
                    takeInviteDialog(detailEntityData);
                } else if (detailEntityData.getStatus() == 4) {
                    showClearService(detailEntityData.getStatus());
                } else if (detailEntityData.getStatus() == 5) {
                    // Sign-in needs both location permissions and the GPS provider on. Otherwise
                    // showAddress explains this and leads the user through enabling them.
                    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        showAddress();
                    } else {
                        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showAddress();
                        } else {
                            signAddressDialog(detailEntityData);
                        }
                    }
                } else if (detailEntityData.getStatus() == 6 || detailEntityData.getStatus() == 7) {
                    // Without CALL_PHONE this only asks for it, with request code 1; the call
                    // happens on a later tap once the permission is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]
                                {Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        call(detailEntityData.getPhone());
                    }

                } else if (detailEntityData.getStatus() == 8) {
                    serviceSuccessDialog(detailEntityData);
                }
                break;

            case R.id.clear_order:
                if (detailEntityData == null || ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Passes the current status. showClearService uses cancel text for 0 or 1 and
                // departure text for 4; for other statuses it keeps the layout's default texts,
                // and its agree button does nothing.
                showClearService(detailEntityData.getStatus());
                break;
            case R.id.user_layout:
                if (detailEntityData == null) {
                    return;
                }
                intent = new Intent(mContext, UserDetailsActivity.class);
                // The order's getId() is sent as the uid extra, as a string.
                intent.putExtra("uid", "" + detailEntityData.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so it needs CALL_PHONE.
     * Without it the SecurityException is caught and nothing happens. The sign dialog path reaches
     * this without a permission check of its own.
     */
    public void call(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void showClearService(int status) {
        View inflate = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView textCancel = inflate.findViewById(R.id.tv_cancel);
        TextView textTitle = inflate.findViewById(R.id.tv_title);
        TextView agreeCancel = inflate.findViewById(R.id.tv_agree);
        TextView textDocument = inflate.findViewById(R.id.text_document);
        // Only statuses 0, 1 and 4 replace the layout's texts.
        if (status == 0 || status == 1) {
            textDocument.setText("本次取消不产生任务费用，确定 \n取消吗？");
        } else if (status == 4) {
            textTitle.setText("确定出发");
            textCancel.setText("查看位置");
            textDocument.setText("确定现在就前往约会地点吗，如稍 \n后出发可以先查看下位置信息。");
        }
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status 4 the cancel button acts as view location: it opens the map screen
                // with the order, then closes the dialog.
                if (status == 4) {
                    Intent intent = new Intent(SettledDetailsActivity.this, SeeSipeDetialActivity.class);
                    intent.putExtra("serviceAddress", detailEntityData);
                    startActivity(intent);
                }
                customDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling at 0 or 1 hands over to ClearOrderActivity with no extras and changes
                // no status here. Departing at 4 posts status 5, and the dialog closes once that
                // request answers.
                if (status == 0 || status == 1) {
                    startActivity(new Intent(SettledDetailsActivity.this, ClearOrderActivity.class));
                    customDialog.dismiss();
                } else if (status == 4) {
                    updAppointmentStatus(orderNumber, "5");
                }
            }
        });
        // Built after the listeners that use customDialog; they only run on a tap, by which time
        // the field is set. Neither an outside touch nor back closes it.
        customDialog = new CustomDialog.Builder(this)
                .setView(inflate)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth((float) 0.76).setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    private void takeInviteDialog(SettledDetailsEntity.DataBean datas) {
        // The dialog stays open until settledOrderReceiving succeeds and dismisses it.
        dialog = new SettledDetailOrderDialog(this, datas);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String str) {
                settledOrderReceiving(orderNumber);
            }
        });
        dialog.show();
    }

    private void signAddressDialog(SettledDetailsEntity.DataBean settledBean) {
        dialogSing = new SignAddressDialog(this, settledBean, null);

        // Reset so that the first confirm in a fresh dialog starts a location fix.
        locationType = 0;
        dialogSing.setOnSureLisener(new OnSureTimeLisener() {
            @Override
            public void onSure(String startTime, String endTime, String select) {
                // The dialog's first two strings are stored as latitude, then longitude. The
                // button is disabled until the fix result or a status update re-enables it.
                if (locationClient != null) {
                    latitude = startTime;
                    longitude = endTime;
                    dialogSing.setUnlikable(false);
                    if (locationType == 0) {
                        // The result arrives in onLocationChanged.
                        locationClient.startLocation();
                    } else if (locationType == 1) {
                        dialogSing.dismiss();
                        call(settledBean.getPhone());
                    } else {
                        dialogSing.dismiss();
                    }
                }
            }
        });
        dialogSing.show();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is AMap's success. Within 110 of the target by Distance.getDistance, status
        // 6 is posted, and its response switches the dialog to calling mode. When farther away or
        // when the fix fails, locationType 2 makes the next confirm only close the dialog, so a
        // new sign-in starts again from the action button.
        if (aMapLocation.getErrorCode() == 0) {

            // Both points are passed as longitude, then latitude.
            double distance = Distance.getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), aMapLocation.getLongitude(), aMapLocation.getLatitude());
            if (distance <= 110) {
                dialogSing.setTitle("您已到达约会地点，快和客户联系吧！");
                updAppointmentStatus(orderNumber, "6");
            } else {
                dialogSing.setTitle("您还未到达约会地点，请到达后 \n再次签到");
                locationType = 2;
                dialogSing.setUnlikable(true);
            }
        } else {
            locationType = 2;
            dialogSing.setUnlikable(true);
            Log.e("AMap", "签到定位失败，错误码：" + aMapLocation.getErrorCode() + ", " + aMapLocation.getLocationDetail());
        }
    }

    /**
     * 接受订单
     */
    private void settledOrderReceiving(String order) {
        // Accepting posts status 4. On success, sticky event 36 goes out, the screen reloads and
        // the accept dialog closes; otherwise the server message is shown and the dialog stays
        // open.
        Map<String, Object> params = new HashMap<>();
        params.put("user_appointment_id", order);
        params.put("uid", LoginUtil.getUid());
        params.put("status", "4");
        addSubscription(HomeApiFactory.settledOrderReceiving(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code == 200) {
                    EventBusUtil.sendStickyEvent(new MessageEvent<>(36));
                    ToastUtils.showShort("接单成功");
                    getSettledDetails();
                    dialog.dismiss();
                } else {
                    ToastUtils.showShort(response.msg);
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
     * 进度列表
     */
    private void getProgressRecordList(String order) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_appointment_id", order);
        params.put("uid", LoginUtil.getUid());
        // type "1" is sent with both the progress request and the status update.
        params.put("type", "1");
        addSubscription(HomeApiFactory.getProgressRecordList(params).subscribe(new Consumer<ServiceProgressRecordEntity>() {
            @Override
            public void accept(ServiceProgressRecordEntity scheduleEntity) throws Exception {
                if (scheduleEntity.getCode() == 200) {
                    serviceStateDialog(scheduleEntity.getData());
                } else {
                    ToastUtils.showShort(scheduleEntity.getMsg());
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
     * 修改订单状态
     */

    private void updAppointmentStatus(String order, String status) {
        // Posts a new status and reloads when the code is 200 or 0; other codes show no message.
        // Whatever the code, an existing sign dialog gets locationType 1 and an enabled button,
        // and both the shared customDialog and the completion dialog are closed.
        Map<String, Object> params = new HashMap<>();
        params.put("user_appointment_id", order);
        params.put("uid", LoginUtil.getUid());
        params.put("type", "1");
        params.put("status", status);
        addSubscription(HomeApiFactory.updAppointmentStatus(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                // dialogSing persists after its first use, so this also runs after status changes
                // made from other dialogs.
                if (dialogSing != null) {
                    locationType = 1;
                    dialogSing.setUnlikable(true);
                }
                if (response.code == 200) {
                    getSettledDetails();
                } else if (response.code == 0) {
                    getSettledDetails();
                }
                if (customDialog != null)
                    customDialog.dismiss();
                if (servicedialog != null)
                    servicedialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }

    /**
     * Explains why location is needed. Agreeing requests both permissions. If they are granted and
     * GPS is off, it opens the system location settings with request code 1; if GPS is on, it
     * opens the sign dialog. A refusal does nothing.
     */
    private void showAddress() {
        View inflate = View.inflate(this, R.layout.dialog_address_content, null);

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                RxPermissions rxPermissions = new RxPermissions(SettledDetailsActivity.this);
                rxPermissions.request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).subscribe(
                        (Consumer<Boolean>) granted -> {
                            if (granted) {
                                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // After returning from settings, the user taps the action
                                    // button again; onResume reloads the order first.
                                    startActivityForResult(intent, 1);
                                } else {
                                    signAddressDialog(detailEntityData);
                                }
                            }
                        }
                );
            }
        });
        customDialog = new CustomDialog.Builder(this)
                .setView(inflate)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth((float) 0.76).setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Shows the progress records read-only; its confirm does nothing.
     */
    private void serviceStateDialog(List<ServiceProgressRecordEntity.DataBean> schedules) {
        serviceStateDialog = new ServiceStateDialog(this, schedules);
        serviceStateDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String str) {

            }
        });
        serviceStateDialog.show();
    }

    private void serviceSuccessDialog(SettledDetailsEntity.DataBean datas) {
        // Confirming posts status 9, and updAppointmentStatus closes this dialog when the request
        // answers.
        servicedialog = new OrderDetailSuccessDialog(this, null, datas);
        servicedialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String str) {
                updAppointmentStatus(orderNumber, "9");
            }
        });
        servicedialog.show();

    }
}
