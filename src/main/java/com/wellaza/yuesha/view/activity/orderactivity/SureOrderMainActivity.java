/*
 * Confirms an appointment order with one chosen user. Each resume fetches that user's profile and
 * schedule. The user then picks a place, a start time and a duration, may attach a coupon, and
 * submits. Picking a time builds up to three day columns from the weekly schedule and the daily
 * window, minus the hours near booked intervals, and the server must verify the chosen slot before
 * it is shown. Address, round-trip fare and coupon arrive as EventBus events, and the total (fare
 * plus hours times hourly fee) is recomputed when the address, time or fare text changes.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.bean.CouponListBean;
import com.wellaza.yuesha.kefu.ChatActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.HMSPushHelper;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.homeactivity.ServiceSaleActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.CouponCheckActivity;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.bean.OrderHourBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserPayMoneyEntity;
import com.wellaza.yuesha.wbase.BaseEvenBus;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.dateselect.OnSureSelectTimeLisener;
import com.wellaza.yuesha.widget.dateselect.OnSureTimeLisener;
import com.wellaza.yuesha.widget.dateselect.ServiceDialog;
import com.wellaza.yuesha.widget.dateselect.UserSelectPickServiceTimeDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureOrderMainActivity extends BaseActivity implements View.OnClickListener {

    private NavigationNoMargin mNavigation;
    private LinearLayout mUserMessage;
    private NiceImageView mRecommendUserPicture;
    private TextView mUserName;
    private ImageView mMorePic;
    private LinearLayout mServiceAddress;
    private NiceImageView mServiceAvailable;
    private TextView mServiceName;
    private TextView mServicePrice;
    private TextView mTvAddress, mTvTime;
    private ImageView mMoreAddressPic;
    private ImageView mMoreTimePic;
    private LinearLayout mServicePriceLayout;
    private TextView mTvDistance;
    private TextView mTvPrice;
    private EditText mTvRemark;
    private LinearLayout mSureEnterLayout;
    private CheckBox mTvCheck;
    private TextView mIsSure;
    private TextView mUserDeal;
    private TextView mInfoEnter, mAllPrice, mAddressMsg;
    private RelativeLayout mServiceAssurance;

    /**
     * Profile and schedule of the user being booked, replaced by each successful getUserOrderInfo
     * response. It stays null until the first response, and the address and time clicks return
     * early while it is null.
     */
    private UserOrderInfoEntity.DataBean data;
    /**
     * Raw day string handed back by the time dialog. Verification cuts characters 2 to 6 out of
     * the same value to build the end-time label.
     */
    private String day;
    /**
     * Earliest hour that may be offered today, reset on each time click to the current hour plus
     * 2, or plus 3 from minute 50 on. Several list-building loops advance it with hourStart++ as
     * they add hours, so later loops that read it start past the hours already listed.
     */
    private int hourStart;
    private Date parse;
    /**
     * Duration label chosen in the time dialog. Every price calculation drops its last two
     * characters, e.g. "1.5小时" becomes "1.5", so it must be set before any total is computed.
     */
    private String time;//用户已选中的几小时时间
    /**
     * Date part of the picked slot, sent as the first half of date_time both in verification and
     * when the order is submitted.
     */
    private String message;    //用户已选择的日期
    /**
     * Start hour picked in the dialog. It gets a leading zero for verification when it is four
     * characters long, but it is sent unpadded on submit.
     */
    private String hour;
    /**
     * Read from the launching intent's service_type extra, 0 if absent, and sent to every order
     * request as appointment_user_id.
     */
    private int service_type;
    /**
     * Current time picker, kept in a field so the verification callback can dismiss it once the
     * server accepts the slot.
     */
    private UserSelectPickServiceTimeDialog dialog;
    private LocationManager mLocationManager;
    /**
     * Shared by showAddress and showEnterRoundTripFare. Each stores a newly built dialog here, and
     * their buttons dismiss whichever one was stored last.
     */
    private CustomDialog customDialog;
    /**
     * Selected meeting place from event code 18. Its id is sent as address_id on submit, so submit
     * needs this event to have arrived.
     */
    private ServiceAddressEntity.DataBean addressData;
    /**
     * Round-trip fare and distance from event code 19. Every total-price calculation reads it, and
     * submit reads it for the distance.
     */
    private UserPayMoneyEntity.DataBean payData;
    private RelativeLayout rlCoupon;
    private TextView tvCoupon;
    /**
     * Selected coupon id. -1 means no coupon, and user_coupon_id is sent only when the id differs
     * from -1.
     */
    private int couponId = -1;
    private CustomDialog loadingDialog;
    /**
     * Only the user-agreement click writes this field. The other clicks in onClick use the local
     * variable of the same name.
     */
    private Intent intent;
    private ImageView ivKefu;
    /**
     * Last coupon chosen on the coupon screen. It is serialized to JSON and sent back to that
     * screen so the screen can show the current choice, and it is cleared whenever the base price
     * is recomputed.
     */
    private CouponListBean couponListBeans = null;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_sure_order_main;
    }

    /**
     * No presenter is used. Requests go straight through OrderApiFactory and are tied to the
     * activity with addSubscription.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Binds views and listeners. Registering with EventBus here pairs with the unregistration in
     * onDestroy, so the subscriber methods are live for the whole life of the screen.
     */
    @Override
    protected void initView() {
        EventBusUtil.register(this);
        // Defaults to 0 when the extra is missing. Later requests send this value as the booked
        // user's id.
        service_type = getIntent().getIntExtra("service_type", 0);
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mUserMessage = (LinearLayout) findViewById(R.id.user_message);
        mRecommendUserPicture = (NiceImageView) findViewById(R.id.recommend_user_picture);
        mMorePic = (ImageView) findViewById(R.id.more_pic);
        mServiceAddress = (LinearLayout) findViewById(R.id.service_address);
        mServiceAvailable = (NiceImageView) findViewById(R.id.service_available);
        mServiceName = (TextView) findViewById(R.id.service_name);
        mServicePrice = (TextView) findViewById(R.id.service_price);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mMoreAddressPic = (ImageView) findViewById(R.id.more_address_pic);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mMoreTimePic = (ImageView) findViewById(R.id.more_time_pic);
        mServicePriceLayout = (LinearLayout) findViewById(R.id.service_price_layout);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvRemark = (EditText) findViewById(R.id.tv_remark);
        mSureEnterLayout = (LinearLayout) findViewById(R.id.sure_enter_layout);
        mTvCheck = (CheckBox) findViewById(R.id.tv_check);
        mIsSure = (TextView) findViewById(R.id.is_sure);
        mUserDeal = (TextView) findViewById(R.id.user_deal);
        mInfoEnter = (TextView) findViewById(R.id.info_order);
        mUserName = (TextView) findViewById(R.id.user_name);
        mServiceAssurance = (RelativeLayout) findViewById(R.id.service_assurance);
        mAllPrice = (TextView) findViewById(R.id.all_price);
        mAddressMsg = (TextView) findViewById(R.id.address_msg);
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        ivKefu = (ImageView) findViewById(R.id.ivKefu);


        // All these views route to onClick below, which dispatches on the view id.
        mTvAddress.setOnClickListener(this);
        mUserDeal.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mServiceAssurance.setOnClickListener(this);
        mInfoEnter.setOnClickListener(this);
        mAddressMsg.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        ivKefu.setOnClickListener(this);
        // The back arrow just finishes. Nothing is saved because an order exists only after submit
        // succeeds.
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Used to check whether the GPS provider is on before any address screen opens.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // One watcher instance sits on all three fields, so a change to any of them re-checks all
        // three before the total is recomputed.
        textChange change = new textChange();
        mTvAddress.addTextChangedListener(change);
        mTvTime.addTextChangedListener(change);
        mTvPrice.addTextChangedListener(change);

    }

    /**
     * Reloads the booked user's info every time the screen comes back to the front, e.g. after an
     * address or coupon screen. This way data reflects the latest schedule and booked intervals
     * before the next time pick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserOrderInfo();
    }

    /**
     * Recomputes the displayed total when the address, time or fare text changes. It also drops
     * any chosen coupon, because the coupon's discount was based on the old total.
     */
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int i = mTvAddress.getText().length();
            int i1 = mTvTime.getText().length();
            int i2 = mTvPrice.getText().length();
            // Runs only once all three fields hold text. The fare field is filled by event 19 and
            // the time field only after verification, so payData and time are normally set by
            // then.
            if (i > 0 && i1 > 0 && i2 > 0) {
                // The total is fare plus hours times hourly fee, with two decimals. For example,
                // fare 20, time "2小时" and fee "100" give 20 + 2 × 100, shown as ￥220.00.
                mAllPrice.setText("￥" + String.format("%.2f", payData.getRound_trip_fare() + Float.parseFloat(time.substring(0, time.length() - 2)) * Float.parseFloat(data.getAppointment_fee())));
                // Coupon state is reset, so a later submit carries no user_coupon_id until a
                // coupon is picked again against the new total.
                couponListBeans = null;
                couponId = -1;
                tvCoupon.setText("");
            }
        }
    }

    /**
     * Left empty: views are set up in initView and data is loaded in onResume.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so events posted after this screen is destroyed are not
        // delivered to it.
        EventBusUtil.unregister(SureOrderMainActivity.this);
    }

    /**
     * 获取需要约会的用户信息
     */
    private void getUserOrderInfo() {
        // Sends the booked user's id and the logged-in uid. A code 200 response replaces data and
        // fills the avatar, nickname, service name, service image and price text. Any other code
        // leaves the screen unchanged, and request errors are only logged.
        Map<String, Object> map = new HashMap<>();
        map.put("appointment_user_id", service_type);
        map.put("uid", LoginUtil.getUid());
        addSubscription(OrderApiFactory.getUserOrderInfo(map)
                .subscribe(new Consumer<UserOrderInfoEntity>() {
                    @Override
                    public void accept(UserOrderInfoEntity userOrderInfoEntity) throws Exception {
                        if (userOrderInfoEntity.getCode() == 200) {
                            data = userOrderInfoEntity.getData();
                            GlideUtil.load(SureOrderMainActivity.this, userOrderInfoEntity.getData().getAvatar(), mRecommendUserPicture);
                            mUserName.setText(userOrderInfoEntity.getData().getNickname());
                            mServiceName.setText(data.getAppointment_type());
                            GlideUtil.load(SureOrderMainActivity.this, userOrderInfoEntity.getData().getAppointment_img(), mServiceAvailable);
                            // The price label joins the fee and the unit as ￥fee/unit, e.g. fee
                            // 100 and unit h show ￥100/h.
                            mServicePrice.setText("￥" + userOrderInfoEntity.getData().getAppointment_fee() + "/" + userOrderInfoEntity.getData().getCompany());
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
     * Dispatches on the view id. Most branches first ignore rapid repeat taps through
     * ButtonUtil.isFastDoubleClick.
     */
    @Override
    public void onClick(View v) {
        // This local Intent shadows the field of the same name, so the coupon branch writes the
        // local, not the field.
        Intent intent;
        switch (v.getId()) {
            //预约服务地点

            case R.id.tv_address:
                // A second tap in quick succession is ignored, so the address screen does not open
                // twice.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                //需要定位权限且GPS已开启
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        ||
                        (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    showAddress();
                } else {
                    // With both permissions granted, the GPS provider must also be on. Otherwise
                    // the same explanation dialog is shown.
                    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // Address screens need the booked user's data, which only arrives with the
                        // first getUserOrderInfo response.
                        if (data == null) return;//没有约会用户信息
                        // An is_address of 0 with no fixed place (null or "不限") opens free address
                        // selection. An is_address of 0 with a set place opens RendezvousActivity,
                        // and any other is_address opens ServiceAddressActivity. Each of these
                        // screens receives data as the userData extra.
                        if (data.getIs_address() == 0) {
                            if (data.getPlace() == null || data.getPlace().equals("不限")) {
                                intent = new Intent(SureOrderMainActivity.this, OrderSelectAddressActivity.class);
                                intent.putExtra("userData", data);
                                startActivity(intent);
                            } else {
                                intent = new Intent(SureOrderMainActivity.this, RendezvousActivity.class);
                                intent.putExtra("userData", data);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(SureOrderMainActivity.this, ServiceAddressActivity.class);
                            intent.putExtra("userData", data);
                            startActivity(intent);
                        }
                    } else {
                        showAddress();
                    }
                }
                break;
            //预约时间段
            case R.id.tv_time: {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                ArrayList<String> message = new ArrayList<>();//可选的日期标题
                ArrayList<ArrayList<OrderHourBean>> date = new ArrayList<>();//每个日期可选的整点
                ArrayList<OrderHourBean> hour = new ArrayList<>();//今天
                ArrayList<OrderHourBean> date1 = new ArrayList<>();//明天
                ArrayList<OrderHourBean> date2 = new ArrayList<>();//后天
                ArrayList<String> minutes = new ArrayList<>();
                ArrayList<String> hours = new ArrayList<>();
                ArrayList<String> time = new ArrayList<>();//今天已被占用的整点
                ArrayList<String> timeTomorrow = new ArrayList<>();//明天已被占用的整点
                ArrayList<String> timeAfter = new ArrayList<>();//后天已被占用的整点
                message.clear();
                date.clear();
                hour.clear();
                date1.clear();
                date2.clear();
                minutes.clear();
                hours.clear();
                time.clear();
                timeTomorrow.clear();
                timeAfter.clear();
                // The current time is read in GMT+8 whatever the device zone, so today's weekday
                // and the base hour for hourStart follow that zone.
                Calendar ca = Calendar.getInstance();//得到当前日历
                ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                String year = String.valueOf(ca.get(Calendar.YEAR));//获取年份
                String month = String.valueOf(ca.get(Calendar.MONTH) + 1);//获取月份
                String day = String.valueOf(ca.get(Calendar.DAY_OF_MONTH));//获取日
                String weekTemp = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));//获取星期
                String hourOfDay = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));//时
                String minute = String.valueOf(ca.get(Calendar.MINUTE));//分
                // Maps Calendar's DAY_OF_WEEK (1 Sunday … 7 Saturday) to the schedule numbering 0
                // Monday … 6 Sunday. For example, Wednesday (4) becomes 2 and Sunday (1) becomes
                // 6. Calendar only yields 1 to 7, so the -1 branch is not reached.
                int week;
                if ("1".equals(weekTemp)) {
                    week = 6;
                } else if ("2".equals(weekTemp)) {
                    week = 0;
                } else if ("3".equals(weekTemp)) {
                    week = 1;
                } else if ("4".equals(weekTemp)) {
                    week = 2;
                } else if ("5".equals(weekTemp)) {
                    week = 3;
                } else if ("6".equals(weekTemp)) {
                    week = 4;
                } else if ("7".equals(weekTemp)) {
                    week = 5;
                } else {
                    week = -1;
                }

                // Nothing can be built before getUserOrderInfo has filled data.
                if (data == null) return;//没有约会用户信息
                // appointment_date is split on "-" into start and end, and each side is split on
                // ":" to keep only the hour. For example, "09:00-22:00" gives i = 9 and i2 = 22;
                // the window's minutes are ignored.
                String[] split = (data.getAppointment_date().split("-"));
                String split1 = split[0];
                String split2 = split[1];
                String[] split3 = split1.split(":");//09:00  区间
                String[] split4 = split2.split(":");
                String s = split3[0]; //9
                String s1 = split4[0];
                int i = Integer.parseInt(s);//约会时段的开始时间
                // The earliest bookable hour today is two hours ahead, or three from minute 50 on.
                // For example, 14:20 gives 16 and 14:55 gives 17.
                if (Integer.parseInt(minute) >= 50) {
                    hourStart = Integer.parseInt(hourOfDay) + 3;//当前时间开始
                } else {
                    hourStart = Integer.parseInt(hourOfDay) + 2;//当前时间开始
                }
                int i2 = Integer.parseInt(s1);//约会时段的结束时间
                // Weekday numbers are matched with String.contains, so the schedule string is
                // searched for the digit of each day. If there is no schedule, nothing is built
                // and the empty-result toast follows.
                if (data.getAppointment_week() != null) {
                    // A start before the end means the window lies within one day. Otherwise,
                    // including when start equals end, the window runs past midnight and the
                    // longer branch further down is used.
                    if (i < i2) {
                        //今天
                        if (data.getAppointment_week().contains("" + week)) {
                            // If the window opens after hourStart, every hour from i through i2 is
                            // offered today. Otherwise the list starts at hourStart and stops
                            // before i2; j and hourStart advance together, so labels equal j. For
                            // example, hourStart 16 and i2 22 offer 16点 to 21点 and leave hourStart
                            // at 22.
                            if (i > hourStart) {
                                for (int j = i; j <= i2; j++) {
                                    String oldDate = DateTimeUitl.getOldDate(0) + "";
                                    hour.add(new OrderHourBean(oldDate, j + "点"));
                                }
                            } else {
                                for (int j = hourStart; j < i2; j++) {
                                    String oldDate = DateTimeUitl.getOldDate(0);
                                    hour.add(new OrderHourBean(oldDate, hourStart++ + "点"));
                                }
                            }
                            // Collects today's blocked hours from each booked interval, whose
                            // start and end are converted to "date time" strings and split on the
                            // space. An interval inside today blocks from two hours before its
                            // start up to its end hour, plus the next hour when it ends at minute
                            // 50. For example, 15:00–17:30 blocks 13点 to 17点, and 15:00–17:50
                            // blocks 13点 to 18点.
                            for (int a = 0; a < data.getXz_time().size(); a++) {
                                String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(0).equals(timeEnd[0])) {
                                    String[] time1 = timeStart[1].split(":");
                                    String[] time2 = timeEnd[1].split(":");
                                    Integer time3 = Integer.parseInt(time1[0]) - 2;
                                    Integer time4 = Integer.parseInt(time1[0]) - 3;
                                    Integer time5 = Integer.parseInt(time2[0]) + 1;
                                    // Extra rule for today only: when the booking's start minute
                                    // is below the current minute and its start hour minus 3
                                    // equals now plus 2, hour now plus 2 is also blocked. For
                                    // example, at 10:40 a booking at 15:20 blocks 12点.
                                    if (Integer.parseInt(time1[1]) < Integer.parseInt(minute)) {
                                        if (time4 == Integer.parseInt(hourOfDay) + 2) {
                                            time.add((Integer.parseInt(hourOfDay) + 2) + "点");//今天的当前时间;
                                        }
                                    }
                                    if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                        for (Integer m = time3; m < time5; m++) {
                                            time.add(m + "点");
                                        }
                                    } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                        for (Integer m = time3; m <= time5; m++) {
                                            time.add(m + "点");
                                        }
                                    }
                                } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                    Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                    for (int c = integer1; c <= 23; c++) {
                                        time.add(c + "点");
                                    }
                                } else if (DateTimeUitl.getOldDate(-1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                    Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                    for (int b = 0; b < integer1; b++) {
                                        time.add(b + "点");
                                    }
                                }
                            }
                            //去掉已被占用的整点
                            if (hour.size() != 0 && time.size() != 0) {
                                for (int c = 0; c < hour.size(); c++) {
                                    for (int f = 0; f < time.size(); f++) {
                                        if (c == hour.size()) {
                                            break;
                                        }
                                        if (hour.get(c).getOrderHour().equals(time.get(f))) {
                                            hour.remove(c);
                                        }
                                    }
                                }
                            }
                            // A title is added only together with a non-empty list, which keeps
                            // message and date aligned index by index for the picker.
                            if (hour.size() != 0) {
                                message.add("今天");
                                date.add(hour);
                            }
                        }
                        //明天
                        if (week + 1 >= 7) {
                            if (data.getAppointment_week().contains("" + (week + 1 - 7))) {
                                for (int c = i; c <= i2; c++) {
                                    String oldDate = DateTimeUitl.getOldDate(1) + "";
                                    date1.add(new OrderHourBean(oldDate, c + "点"));
                                }
                                // Tomorrow's blocks mirror today's, shifted by one day. Same-day
                                // intervals block start − 2 up to the end hour (through end + 1 at
                                // minute 50). Intervals running into the day after block start − 2
                                // through 23点, and intervals from today into tomorrow block 0点
                                // through their end hour.
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeTomorrow.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeTomorrow.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date1.size() != 0 && timeTomorrow.size() != 0) {
                                    for (int c = 0; c < date1.size(); c++) {
                                        for (int f = 0; f < timeTomorrow.size(); f++) {
                                            if (c == date1.size()) {
                                                break;
                                            }
                                            if (date1.get(c).getOrderHour().equals(timeTomorrow.get(f))) {
                                                date1.remove(c);
                                            }
                                        }
                                    }
                                }
                                // Tomorrow is titled only if any hour survives the filtering.
                                if (date1.size() != 0) {
                                    message.add("明天");
                                    date.add(date1);
                                }
                            }
                        } else {
                            // Same handling for tomorrow without wrap-around; for example, week 1
                            // checks digit 2.
                            if (data.getAppointment_week().contains("" + (week + 1))) {
                                for (int c = i; c <= i2; c++) {
                                    String oldDate = DateTimeUitl.getOldDate(1) + "";
                                    date1.add(new OrderHourBean(oldDate, c + "点"));
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeTomorrow.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeTomorrow.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date1.size() != 0 && timeTomorrow.size() != 0) {
                                    for (int c = 0; c < date1.size(); c++) {
                                        for (int f = 0; f < timeTomorrow.size(); f++) {
                                            if (c == date1.size()) {
                                                break;
                                            }
                                            if (date1.get(c).getOrderHour().equals(timeTomorrow.get(f))) {
                                                date1.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (date1.size() != 0) {
                                    message.add("明天");
                                    date.add(date1);
                                }
                            }
                        }
                        //后天
                        if (week + 2 >= 7) {
                            if (data.getAppointment_week().contains("" + (week + 2 - 7))) {
                                for (int c = i; c <= i2; c++) {
                                    String oldDate = DateTimeUitl.getOldDate(2) + "";
                                    date2.add(new OrderHourBean(oldDate, c + "点"));
                                }
                                // Blocks for the day after come from intervals inside that day,
                                // intervals that start on it and end a day later, and intervals
                                // running from tomorrow into it.
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(3).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeAfter.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeAfter.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date2.size() != 0 && timeAfter.size() != 0) {
                                    for (int c = 0; c < date2.size(); c++) {
                                        for (int f = 0; f < timeAfter.size(); f++) {
                                            if (c == date2.size()) {
                                                break;
                                            }
                                            if (date2.get(c).getOrderHour().equals(timeAfter.get(f))) {
                                                date2.remove(c);
                                            }
                                        }
                                    }
                                }
                                // The day after is titled only if any hour survives.
                                if (date2.size() != 0) {
                                    message.add("后天");
                                    date.add(date2);
                                }
                            }
                        } else {
                            // Non-wrapping variant for the day after; for example, Monday (0)
                            // checks digit 2.
                            if (data.getAppointment_week().contains("" + (week + 2))) {
                                for (int c = i; c <= i2; c++) {
                                    String oldDate = DateTimeUitl.getOldDate(2) + "";
                                    date2.add(new OrderHourBean(oldDate, c + "点"));
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(3).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeAfter.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeAfter.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date2.size() != 0 && timeAfter.size() != 0) {
                                    for (int c = 0; c < date2.size(); c++) {
                                        for (int f = 0; f < timeAfter.size(); f++) {
                                            if (c == date2.size()) {
                                                break;
                                            }
                                            if (date2.get(c).getOrderHour().equals(timeAfter.get(f))) {
                                                date2.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (date2.size() != 0) {
                                    message.add("后天");
                                    date.add(date2);
                                }
                            }
                        }
                        //可选的分钟
                        for (int m = 0; m <= 50; m += 10) {
                            if (m == 0) {
                                minutes.add(m + "0分");
                            } else {
                                minutes.add(m + "分");
                            }
                        }
                    } else {
                        //时段跨过零点：今天到结束时间
                        if (week - 1 <= 6) {
                            if (data.getAppointment_week().contains("" + (week - 1))) {
                                // a and hourStart advance together, so labels run from hourStart
                                // to i2, and afterwards hourStart sits one past the last hour
                                // added. Nothing is added when hourStart is already past i2.
                                for (int a = hourStart; a <= i2; a++) {
                                    String oldDate = DateTimeUitl.getOldDate(0) + "";
                                    hour.add(new OrderHourBean(oldDate, hourStart++ + "点"));
                                }
                                // Today's blocks here follow the same three interval rules as in
                                // the single-day case, without the current-minute extra.
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(0).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                time.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                time.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            time.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(-1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            time.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (hour.size() != 0 && time.size() != 0) {
                                    for (int c = 0; c < hour.size(); c++) {
                                        for (int f = 0; f < time.size(); f++) {
                                            if (c == hour.size()) {
                                                break;
                                            }
                                            if (hour.get(c).getOrderHour().equals(time.get(f))) {
                                                hour.remove(c);
                                            }
                                        }
                                    }
                                }
                                // The list and its title are added together, so the indexes stay
                                // aligned even though the order of the two calls differs from the
                                // other branches.
                                if (hour.size() != 0) {
                                    date.add(hour);
                                    message.add("今天");
                                }
                            }
                        } else {
                            if (data.getAppointment_week().contains("6")) {
                                for (int a = hourStart; a <= i2; a++) {
                                    String oldDate = DateTimeUitl.getOldDate(0) + "";
                                    hour.add(new OrderHourBean(oldDate, hourStart++ + "点"));
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(0).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                time.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                time.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            time.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(-1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            time.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (hour.size() != 0 && time.size() != 0) {
                                    for (int c = 0; c < hour.size(); c++) {
                                        for (int f = 0; f < time.size(); f++) {
                                            if (c == hour.size()) {
                                                break;
                                            }
                                            if (hour.get(c).getOrderHour().equals(time.get(f))) {
                                                hour.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (hour.size() != 0) {
                                    date.add(hour);
                                    message.add("今天");
                                }
                            }
                        }
                        //今天到23点以及明天零点到结束时间
                        if (data.getAppointment_week().contains("" + week)) {
                            if (message.size() == 0) {
                                hour.clear();
                                // Starts at the later of the window start and hourStart. For
                                // example, i 20 with hourStart 16 lists 20点–23点, while hourStart
                                // 21 lists 21点–23点.
                                if (i > hourStart) {
                                    for (int a = i; a <= 23; a++) {
                                        String oldDate = DateTimeUitl.getOldDate(0) + "";
                                        hour.add(new OrderHourBean(oldDate, a + "点"));
                                    }
                                } else {
                                    for (int a = hourStart; a <= 23; a++) {
                                        String oldDate = DateTimeUitl.getOldDate(0) + "";
                                        hour.add(new OrderHourBean(oldDate, hourStart++ + "点"));
                                    }
                                }
                                // Blocks are collected into the same today list, which may already
                                // hold labels from the early-morning pass; duplicates only repeat
                                // the same removal check.
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(0).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                time.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                time.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            time.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(-1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            time.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (hour.size() != 0 && time.size() != 0) {
                                    for (int c = 0; c < hour.size(); c++) {
                                        for (int f = 0; f < time.size(); f++) {
                                            if (c == hour.size()) {
                                                break;
                                            }
                                            if (hour.get(c).getOrderHour().equals(time.get(f))) {
                                                hour.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (hour.size() != 0) {
                                    date.add(hour);
                                    message.add("今天");
                                }
                            } else {
                                hour.clear();
                                for (int a = 0; a < i2; a++) {
                                    String oldDate = DateTimeUitl.getOldDate(0) + "";
                                    hour.add(new OrderHourBean(oldDate, hourStart++ + "点"));
                                }
                                for (int a = hourStart; a <= 23; a++) {
                                    String oldDate = DateTimeUitl.getOldDate(0) + "";
                                    hour.add(new OrderHourBean(oldDate, hourStart++ + "点"));
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(0).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                time.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                time.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            time.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(-1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            time.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (hour.size() != 0 && time.size() != 0) {
                                    for (int c = 0; c < hour.size(); c++) {
                                        for (int f = 0; f < time.size(); f++) {
                                            if (c == hour.size()) {
                                                break;
                                            }
                                            if (hour.get(c).getOrderHour().equals(time.get(f))) {
                                                hour.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (hour.size() != 0) {
                                    date.add(hour);
                                }
                            }
                            // Early-morning tail of today's window on tomorrow, 0点 through i2.
                            for (int a = 0; a <= i2; a++) {
                                String oldDate = DateTimeUitl.getOldDate(1) + "";
                                date1.add(new OrderHourBean(oldDate, a + "点"));
                            }
                            // Tomorrow's blocks use the same three interval rules with offsets 1
                            // and 2.
                            for (int a = 0; a < data.getXz_time().size(); a++) {
                                String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                    String[] time1 = timeStart[1].split(":");
                                    String[] time2 = timeEnd[1].split(":");
                                    Integer time3 = Integer.parseInt(time1[0]) - 2;
                                    Integer time4 = Integer.parseInt(time2[0]) + 1;
                                    if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                        for (Integer m = time3; m < time4; m++) {
                                            timeTomorrow.add(m + "点");
                                        }
                                    } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                        for (Integer m = time3; m <= time4; m++) {
                                            timeTomorrow.add(m + "点");
                                        }
                                    }
                                } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                    Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                    for (int c = integer1; c <= 23; c++) {
                                        timeTomorrow.add(c + "点");
                                    }
                                } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                    Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                    for (int b = 0; b < integer1; b++) {
                                        timeTomorrow.add(b + "点");
                                    }
                                }
                            }
                            //去掉已被占用的整点（不含最后一个）
                            if (date1.size() != 0 && timeTomorrow.size() != 0) {
                                // The bound size − 1 leaves the final hour, i2, unchecked against
                                // tomorrow's blocks.
                                for (int c = 0; c < date1.size() - 1; c++) {
                                    for (int f = 0; f < timeTomorrow.size(); f++) {
                                        if (c == date1.size()) {
                                            break;
                                        }
                                        if (date1.get(c).getOrderHour().equals(timeTomorrow.get(f))) {
                                            date1.remove(c);
                                        }
                                    }
                                }
                            }
                            // Tomorrow gets its title here only if any early-morning hour
                            // survived.
                            if (date1.size() != 0) {
                                message.add("明天");
                                date.add(date1);
                            }
                        }
                        //明天
                        if (week + 1 >= 7 ? data.getAppointment_week().contains("" + (week + 1 - 7))
                                : data.getAppointment_week().contains("" + (week + 1))) {
                            // With no titles yet, tomorrow gets only its evening hours, i to 23点,
                            // filtered by its blocks.
                            if (message.size() == 0) {
                                date1.clear();
                                for (int a = i; a <= 23; a++) {
                                    String oldDate = DateTimeUitl.getOldDate(1) + "";
                                    date1.add(new OrderHourBean(oldDate, a + "点"));
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeTomorrow.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeTomorrow.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date1.size() != 0 && timeTomorrow.size() != 0) {
                                    for (int c = 0; c < date1.size(); c++) {
                                        for (int f = 0; f < timeTomorrow.size(); f++) {
                                            if (c == date1.size()) {
                                                break;
                                            }
                                            if (date1.get(c).getOrderHour().equals(timeTomorrow.get(f))) {
                                                date1.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (date1.size() != 0) {
                                    message.add("明天");
                                    date.add(date1);
                                }
                            } else {
                                // If tomorrow has no title yet, the title is added and date1 is
                                // refilled with the evening hours i to 23点. The search loop finds
                                // the title just added.
                                if (!message.contains("明天")) {
                                    message.add("明天");
                                    for (int a = 0; a < message.size(); a++) {
                                        if (message.get(a).contains("明天")) {
                                            date1.clear();
                                            for (int b = i; b <= 23; b++) {
                                                String oldDate = DateTimeUitl.getOldDate(1) + "";
                                                date1.add(new OrderHourBean(oldDate, b + "点"));
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    // Tomorrow is already titled from the early-morning tail, so
                                    // date1 becomes the morning part followed by the evening part.
                                    // The morning runs 0 to i2, or 0 to i2 − 1 when start equals a
                                    // non-zero end. For example, 20:00–02:00 gives 0, 1, 2, 20,
                                    // 21, 22, 23点, and 08:00–08:00 gives 0–7 then 8–23.
                                    for (int a = 0; a < message.size(); a++) {
                                        if (message.get(a).contains("明天")) {
                                            date1.clear();
                                            if (i == i2 && i != 0 && i2 != 0) {
                                                for (int b = 0; b < i2; b++) {
                                                    String oldDate = DateTimeUitl.getOldDate(1) + "";
                                                    date1.add(new OrderHourBean(oldDate, b + "点"));
                                                }
                                            } else {
                                                for (int b = 0; b <= i2; b++) {
                                                    String oldDate = DateTimeUitl.getOldDate(1) + "";
                                                    date1.add(new OrderHourBean(oldDate, b + "点"));
                                                }
                                            }
                                            // A 0–0 window adds 1点–23点 after the single 0点, a full
                                            // day, and skips the evening loop.
                                            if (i == 0 && i2 == 0) {
                                                for (int b = 1; b <= 23; b++) {
                                                    String oldDate = DateTimeUitl.getOldDate(1) + "";
                                                    date1.add(new OrderHourBean(oldDate, b + "点"));
                                                }
                                                break;
                                            }
                                            for (int b = i; b <= 23; b++) {
                                                String oldDate = DateTimeUitl.getOldDate(1) + "";
                                                date1.add(new OrderHourBean(oldDate, b + "点"));
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Tomorrow's blocks are collected again into the same list, so
                                // labels gathered earlier in this click still apply.
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeTomorrow.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeTomorrow.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(0).equals(timeStart[0]) && DateTimeUitl.getOldDate(1).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeTomorrow.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date1.size() != 0 && timeTomorrow.size() != 0) {
                                    for (int c = 0; c < date1.size(); c++) {
                                        for (int f = 0; f < timeTomorrow.size(); f++) {
                                            if (c == date1.size()) {
                                                break;
                                            }
                                            if (date1.get(c).getOrderHour().equals(timeTomorrow.get(f))) {
                                                date1.remove(c);
                                            }
                                        }
                                    }
                                }
                                // date1 is added without a new title, because its title was added
                                // above. If the same list is already in date, the later duplicate
                                // reference is removed after the switch.
                                if (date1.size() != 0) {
                                    date.add(date1);
                                }
                            }
                            // Early-morning tail of tomorrow's window on the day after, 0点 through
                            // i2. After filtering it is titled 后天 if anything remains.
                            date2.clear();
                            for (int a = 0; a <= i2; a++) {
                                String oldDate = DateTimeUitl.getOldDate(2) + "";
                                date2.add(new OrderHourBean(oldDate, a + "点"));
                            }
                            for (int a = 0; a < data.getXz_time().size(); a++) {
                                String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                    String[] time1 = timeStart[1].split(":");
                                    String[] time2 = timeEnd[1].split(":");
                                    Integer time3 = Integer.parseInt(time1[0]) - 2;
                                    Integer time4 = Integer.parseInt(time2[0]) + 1;
                                    if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                        for (Integer m = time3; m < time4; m++) {
                                            timeAfter.add(m + "点");
                                        }
                                    } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                        for (Integer m = time3; m <= time4; m++) {
                                            timeAfter.add(m + "点");
                                        }
                                    }
                                } else if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(3).equals(timeEnd[0])) {
                                    Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                    for (int c = integer1; c <= 23; c++) {
                                        timeAfter.add(c + "点");
                                    }
                                } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                    Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                    for (int b = 0; b < integer1; b++) {
                                        timeAfter.add(b + "点");
                                    }
                                }
                            }
                            //去掉已被占用的整点
                            if (date2.size() != 0 && timeAfter.size() != 0) {
                                for (int c = 0; c < date2.size(); c++) {
                                    for (int f = 0; f < timeAfter.size(); f++) {
                                        if (c == date2.size()) {
                                            break;
                                        }
                                        if (date2.get(c).getOrderHour().equals(timeAfter.get(f))) {
                                            date2.remove(c);
                                        }
                                    }
                                }
                            }
                            if (date2.size() != 0) {
                                message.add("后天");
                                date.add(date2);
                            }
                        }
                        //后天
                        if (week + 2 >= 7 ? data.getAppointment_week().contains("" + (week + 2 - 7))
                                : data.getAppointment_week().contains("" + (week + 2))) {
                            if (message.size() == 0) {
                                date2.clear();
                                for (int a = i; a <= 23; a++) {
                                    String oldDate = DateTimeUitl.getOldDate(2) + "";
                                    date2.add(new OrderHourBean(oldDate, a + "点"));
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(3).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeAfter.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeAfter.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date2.size() != 0 && timeAfter.size() != 0) {
                                    for (int c = 0; c < date2.size(); c++) {
                                        for (int f = 0; f < timeAfter.size(); f++) {
                                            if (c == date2.size()) {
                                                break;
                                            }
                                            if (date2.get(c).getOrderHour().equals(timeAfter.get(f))) {
                                                date2.remove(c);
                                            }
                                        }
                                    }
                                }
                                if (date2.size() != 0) {
                                    message.add("后天");
                                    date.add(date2);
                                }
                            } else {
                                // If the day after has no title yet, the title is added and date2
                                // is refilled with the evening hours from i.
                                if (!message.contains("后天")) {
                                    message.add("后天");
                                    for (int a = 0; a < message.size(); a++) {
                                        if (message.get(a).contains("后天")) {
                                            date2.clear();
                                            for (int b = i; b <= 23; b++) {
                                                String oldDate = DateTimeUitl.getOldDate(2) + "";
                                                date2.add(new OrderHourBean(oldDate, b + "点"));
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    // Mirrors tomorrow's combining step: the morning runs 0 to i2
                                    // (or i2 − 1 when start equals a non-zero end) followed by the
                                    // evening from i, or a full day for a 0–0 window.
                                    for (int a = 0; a < message.size(); a++) {
                                        if (message.get(a).contains("后天")) {
                                            date2.clear();
                                            if (i == i2 && i != 0 && i2 != 0) {
                                                for (int b = 0; b < i2; b++) {
                                                    String oldDate = DateTimeUitl.getOldDate(2) + "";
                                                    date2.add(new OrderHourBean(oldDate, b + "点"));
                                                }
                                            } else {
                                                for (int b = 0; b <= i2; b++) {
                                                    String oldDate = DateTimeUitl.getOldDate(2) + "";
                                                    date2.add(new OrderHourBean(oldDate, b + "点"));
                                                }
                                            }
                                            if (i == 0 && i2 == 0) {
                                                for (int b = 1; b <= 23; b++) {
                                                    String oldDate = DateTimeUitl.getOldDate(2) + "";
                                                    date2.add(new OrderHourBean(oldDate, b + "点"));
                                                }
                                                break;
                                            }
                                            for (int b = i; b <= 23; b++) {
                                                String oldDate = DateTimeUitl.getOldDate(2) + "";
                                                date2.add(new OrderHourBean(oldDate, b + "点"));
                                            }
                                            break;
                                        }
                                    }
                                }
                                for (int a = 0; a < data.getXz_time().size(); a++) {
                                    String[] timeStart = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_start_time() + "").split(" ");
                                    String[] timeEnd = DateTimeUitl.getStrTimeService(data.getXz_time().get(a).getAppointment_end_time() + "").split(" ");
                                    if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        String[] time1 = timeStart[1].split(":");
                                        String[] time2 = timeEnd[1].split(":");
                                        Integer time3 = Integer.parseInt(time1[0]) - 2;
                                        Integer time4 = Integer.parseInt(time2[0]) + 1;
                                        if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) < 50) {
                                            for (Integer m = time3; m < time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        } else if (Integer.parseInt(time1[1]) >= 0 && Integer.parseInt(time2[1]) == 50) {
                                            for (Integer m = time3; m <= time4; m++) {
                                                timeAfter.add(m + "点");
                                            }
                                        }
                                    } else if (DateTimeUitl.getOldDate(2).equals(timeStart[0]) && DateTimeUitl.getOldDate(3).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.valueOf(Integer.parseInt(timeStart[1].split(":")[0]) - 2);
                                        for (int c = integer1; c <= 23; c++) {
                                            timeAfter.add(c + "点");
                                        }
                                    } else if (DateTimeUitl.getOldDate(1).equals(timeStart[0]) && DateTimeUitl.getOldDate(2).equals(timeEnd[0])) {
                                        Integer integer1 = Integer.parseInt(timeEnd[1].split(":")[0]) + 1;
                                        for (int b = 0; b < integer1; b++) {
                                            timeAfter.add(b + "点");
                                        }
                                    }
                                }
                                //去掉已被占用的整点
                                if (date2.size() != 0 && timeAfter.size() != 0) {
                                    for (int c = 0; c < date2.size(); c++) {
                                        for (int f = 0; f < timeAfter.size(); f++) {
                                            if (c == date2.size()) {
                                                break;
                                            }
                                            if (date2.get(c).getOrderHour().equals(timeAfter.get(f))) {
                                                date2.remove(c);
                                            }
                                        }
                                    }
                                }
                                // Added without a title for the same reason as tomorrow's combined
                                // list.
                                if (date2.size() != 0) {
                                    date.add(date2);
                                }
                            }
                        }
                    }
                }
                // With no day titled, the picker is not opened and a toast says no time is
                // available in the next three days.
                if (message.size() == 0) {
                    ToastUtils.showShort("近三天暂无时间提供约会");
                    return;
                }
                // Eleven durations from 1 to 6 hours in half-hour steps. Price code later strips
                // the trailing 小时 and parses the rest as a float.
                hours.add("1小时");
                hours.add("1.5小时");
                hours.add("2小时");
                hours.add("2.5小时");
                hours.add("3小时");
                hours.add("3.5小时");
                hours.add("4小时");
                hours.add("4.5小时");
                hours.add("5小时");
                hours.add("5.5小时");
                hours.add("6小时");

                // Removes later entries of date that are the same list object as an earlier entry,
                // compared with == rather than equals, so a list added twice appears once, at its
                // first position.
                for (int i1 = 0; i1 < date.size(); i1++) {
                    for (int j1 = date.size() - 1; j1 > i1; j1--) {
                        if (date.get(i1) == date.get(j1)) {
                            date.remove(j1);
                        }
                    }
                }
                // The dialog receives the day titles, hour lists, minutes and durations, the title
                // 约会时间 and the booked user's data.
                showTimeDialog(message, date, minutes, hours, "约会时间", data);
                break;
            }

            //服务保障
            case R.id.service_assurance:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the service guarantee screen.
                startActivity(new Intent(SureOrderMainActivity.this, ServiceSaleActivity.class));
                break;

            //用户协议
            case R.id.user_deal:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens the agreement page in the in-app web view, passing its address as the
                // H5flag extra.
                this.intent = new Intent(SureOrderMainActivity.this, WebviewH5Activity.class);
                this.intent.putExtra("H5flag", "http://m.appointment-app.example/app/appointment-service-agreement.html");
                startActivity(this.intent);
                break;

            //预约
            case R.id.info_order:

                // Submit checks run in order: a place, then a time, then the agreement checkbox.
                // Each missing step shows its own toast and nothing is sent.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                } else {
                    if (mTvAddress.getText().toString().equals("")) {
                        ToastUtils.showShort("请选择约会地点");
                    } else {
                        if (mTvTime.getText().toString().equals("")) {
                            ToastUtils.showShort("请选择约会时间");
                        } else {
                            // The order is submitted only when the box is checked, using the date,
                            // hour and duration the time dialog stored.
                            if (mTvCheck.isChecked()) {
                                //提交约会订单
                                addUserOrderInfo(message, hour, time);
                            } else {
                                ToastUtils.showShort("请先阅读并同意《约会服务协议》");
                            }
                        }
                    }
                }
                break;
            case R.id.address_msg:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Shows the round-trip fare explanation dialog.
                showEnterRoundTripFare();
                break;
            case R.id.rlCoupon:
                // The coupon screen needs the place and the time first, since both the fare and
                // the duration feed the total it receives.
                if (mTvAddress.getText().toString().equals("")) {
                    ToastUtils.showShort("请选择约会地点");
                } else {
                    if (mTvTime.getText().toString().equals("")) {
                        ToastUtils.showShort("请选择约会时间");
                    } else {
                        intent = new Intent(this, CouponCheckActivity.class);
                        // The previous choice goes back as JSON under the data extra, so the
                        // coupon screen can start from it.
                        if (couponListBeans != null) {
                            Gson gson = new Gson();
                            String s = gson.toJson(couponListBeans);
                            intent.putExtra("data", s);
                        }
                        // The hourly fee is passed as the raw string from the booked user's data.
                        intent.putExtra("fee", data.getAppointment_fee());
                        // AllPrice uses the same total formula as the text watcher, e.g. "220.00".
                        // timer is the duration as a float (2.0 for "2小时"), and tripFare is the
                        // raw fare.
                        intent.putExtra("AllPrice", String.format("%.2f", payData.getRound_trip_fare() + Float.parseFloat(time.substring(0, time.length() - 2)) * Float.parseFloat(data.getAppointment_fee())));
                        intent.putExtra("timer", Float.parseFloat(time.substring(0, time.length() - 2)));
                        intent.putExtra("tripFare", payData.getRound_trip_fare());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ivKefu:
                // Customer-service chat: the chat client logs in first, then the chat screen
                // opens.
                hxLogin();
                break;

        }
    }

    /**
     * Informational dialog with a single agree button that dismisses it. Touch-outside and cancel
     * are turned off, so that button is the way to close it.
     */
    private void showEnterRoundTripFare() {
        View round_trip_layout = View.inflate(this, R.layout.dialog_round_trip, null);
        TextView textView = (TextView) round_trip_layout.findViewById(R.id.tv_agree);
        round_trip_layout.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog
                .Builder(this)
                .setView(round_trip_layout)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * @param s         日期标题（今天/明天/后天）
     * @param dates     每个日期可选的整点
     * @param date      可选的分钟
     * @param hoursTime 可选的时长
     * @param hours     对话框标题
     * @param data      约会用户信息
     */
    private void showTimeDialog(ArrayList<String> s, ArrayList<ArrayList<OrderHourBean>> dates, ArrayList<String> date, ArrayList<String> hoursTime, String hours, UserOrderInfoEntity.DataBean data) {
        // The dialog is not dismissed when the user confirms. The listener stores day, message,
        // hour and time into the fields and asks the server to verify them, and this code
        // dismisses the dialog only after a successful verification.
        dialog = new UserSelectPickServiceTimeDialog(SureOrderMainActivity.this, s, dates, date, hoursTime, data);
        // Tapping outside does not close the picker.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(hours);

        dialog.setOnSureLisener(new OnSureSelectTimeLisener() {
            @Override
            public void onSure(String day, String message, String hour, String time, String textWeek) {
                // The fields are written before verification, so they keep the last picked values
                // even if the server rejects them. Submit is still gated on the time text, which
                // is set only on success.
                SureOrderMainActivity.this.day = day;
                SureOrderMainActivity.this.message = message;
                SureOrderMainActivity.this.hour = hour;
                SureOrderMainActivity.this.time = time;//1.5小时
                getVerificationTime(day, message, hour, time, textWeek);
            }
        });
        dialog.show();
    }

    /**
     * 服务时间验证接口
     */
    private void getVerificationTime(String day, String message, String hour, String time, String textWeek) {
        // Sends the booked user's id, the picked date and hour, and the duration number. A
        // four-character hour gets a leading zero, so 9:00 becomes 09:00, and "2.5小时" is sent as
        // 2.5.
        Map<String, Object> map = new HashMap<>();
        map.put("appointment_user_id", service_type);
        map.put("date_time", message + " " + (hour.length() == 4 ? "0" + hour : hour));
        map.put("appointment_duration", time.substring(0, time.length() - 2));
        addSubscription(OrderApiFactory.getVerificationTime(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    // The end label is taken from characters 2 to 6 of day: 点 is turned into a
                    // colon, then only the first of 分, 天 or 结 found is removed. For example,
                    // characters reading 18点30 become 18:30.
                    String substring = day.substring(2, 7).replace("点", ":");
                    if (substring.contains("分")) {
                        substring = substring.replace("分", "");
                    } else if (substring.contains("天")) {
                        substring = substring.replace("天", "");
                    } else if (substring.contains("结")) {
                        substring = substring.replace("结", "");
                    }
                    // The time field reads "weekday hour-end duration". Setting it fires the text
                    // watcher, which recomputes the total and clears any coupon.
                    mTvTime.setText(textWeek + " " + hour + "-" + substring + " " + time);
                    dialog.dismiss();
                } else {
                    // On a non-200 code the server message is shown and the dialog stays open for
                    // another pick.
                    ToastUtils.showShort(simpleResponse.msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network failures are only logged; the dialog stays open.
                RLog.e(throwable);
            }
        }));
    }

    /**
     * 添加约会订单接口
     */
    private void addUserOrderInfo(String date, String dateTime, String appointment_duration) {
        // Builds the order request from the booked user's id, the uid, the date and hour, the
        // duration number, the distance and the address id, plus optional remarks and coupon. It
        // reads payData and addressData, so both events must have arrived.
        Map<String, Object> map = new HashMap<>();
        map.put("appointment_user_id", service_type);
        map.put("uid", LoginUtil.getUid());
        map.put("date_time", date + " " + dateTime);
        map.put("appointment_duration", appointment_duration.substring(0, appointment_duration.length() - 2));
        // Distance is sent in metres. A value containing km drops its last two characters, is
        // multiplied by 1000 and truncated, e.g. "3.5km" gives 3500 as an Integer. Any other value
        // drops its last three characters and is truncated to a String, e.g. "120.0m" gives "120".
        map.put("distance", payData.getDistance().contains("km") ? (int) (1000 * Float.parseFloat(payData.getDistance().substring(0, payData.getDistance().length() - 2))) : "" + (int) Float.parseFloat(payData.getDistance().substring(0, payData.getDistance().length() - 3)));
        map.put("address_id", addressData.getUseraddress_id());
        // Remarks are sent only when the text box is not empty.
        if (!StringUtils.isEmpty(mTvRemark.getText().toString())) {
            map.put("remarks", mTvRemark.getText().toString());
        }
        // The coupon id is sent as a string, and only when a coupon is selected.
        if (couponId!=-1){
            map.put("user_coupon_id", String.valueOf(couponId));

        }
        Logger.d(map);
        addSubscription(OrderApiFactory.addUserOrderInfo(map)
                .subscribe(new Consumer<UserPayMoneyEntity>() {
                    @Override
                    public void accept(UserPayMoneyEntity userPayMoneyEntity) throws Exception {
                        // On success the payment screen opens with the new order number and type
                        // "1", and this screen finishes so back does not return to the filled
                        // form. Otherwise the server message is shown.
                        if (userPayMoneyEntity.getCode() == 200) {
                            Intent intent = new Intent(SureOrderMainActivity.this, OrderPayActivity.class);
                            intent.putExtra("orderNumberCode", userPayMoneyEntity.getData().getOrder_number());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(userPayMoneyEntity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    private void showDialog() {
        // Shows a ServiceDialog whose confirm callback only dismisses it.
        ServiceDialog dialog = new ServiceDialog(this);
        dialog.setOnSureLisener(new OnSureTimeLisener() {
            @Override
            public void onSure(String day, String message, String hour) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showAddress() {
        // Explains the location request. Cancel just closes the dialog. Agree closes it and asks
        // for coarse and fine location together; if both are granted, it opens the system location
        // settings when GPS is off (request code 1) or the free address picker otherwise. A denial
        // does nothing further.
        View meetWithLayout = View.inflate(SureOrderMainActivity.this, R.layout.dialog_address_content, null);
        meetWithLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        meetWithLayout.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                new RxPermissions(SureOrderMainActivity.this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // With RxPermissions' request, aBoolean is true only when every
                                // requested permission was granted.
                                if (aBoolean) {
                                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        // Unlike the address click, this path opens the free
                                        // address picker whatever is_address or place says.
                                        Intent intent = new Intent(SureOrderMainActivity.this, OrderSelectAddressActivity.class);
                                        intent.putExtra("userData", data);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
            }
        });
        customDialog = new CustomDialog
                .Builder(SureOrderMainActivity.this)
                .setView(meetWithLayout)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /*
     * 获取预约的服务地点和路费
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        // Handles results posted by other screens: code 18 carries the chosen address, and code 19
        // carries the fare and distance. Setting either text fires the watcher that recomputes the
        // total.
        if (18 == messageEvent.getCode()) {
            addressData = (ServiceAddressEntity.DataBean) messageEvent.getData();
            if (addressData != null) {
                // A blank name leaves the address field unchanged, so submit still treats the
                // place as missing.
                if (!addressData.getAddress_name().equals("")) {
                    mTvAddress.setText(addressData.getAddress_name());
                }
            }
        }
        if (19 == messageEvent.getCode()) {
            payData = (UserPayMoneyEntity.DataBean) messageEvent.getData();
            if (payData != null) {
                // The fare text is ￥ plus the fare value. The total itself is computed from
                // payData, not from this text.
                mTvPrice.setText("￥" + payData.getRound_trip_fare());
                mTvDistance.setText(payData.getDistance());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvenMessage(BaseEvenBus baseEvenBus) {
        // Message 53 carries the coupon chosen on the coupon screen, or null when the coupon was
        // cleared. The total is rebuilt from fare, duration and fee and then discounted by coupon
        // type, and it is never shown below ￥0.01.
        if (baseEvenBus.getMessageId() == 53) {
            this.couponListBeans = null;
            CouponListBean couponListBean = baseEvenBus.getCouponListBean();
            this.couponListBeans = couponListBean;
            if (couponListBean != null) {
                couponId = couponListBean.getUser_coupon_id();
                tvCoupon.setText("-￥" + couponListBeans.getValue());
                // Type 0 subtracts getValue: a total of 220 with value 30 gives ￥190.00.
                if (couponListBeans.getType() == 0) {
                    float v = payData.getRound_trip_fare() + Float.parseFloat(this.time.substring(0, this.time.length() - 2)) * Float.parseFloat(data.getAppointment_fee()) - couponListBeans.getValue();
                    String format = String.format("%.2f", v);

                    // Results of 0.01 or less, including negatives when the coupon exceeds the
                    // total, show as ￥0.01.
                    if (Double.valueOf(format) <= 0.01) {
                        mAllPrice.setText("￥0.01");
                    } else {
                        mAllPrice.setText("￥" + format);

                    }
                } else if (couponListBeans.getType() == 1) {
                    // Type 1 multiplies by "0." followed by the value, so 8 gives 0.8 and 85 gives
                    // 0.85; for example, 220 × 0.8 = ￥176.00.
                    double v = payData.getRound_trip_fare() + Float.parseFloat(this.time.substring(0, this.time.length() - 2)) * Float.parseFloat(data.getAppointment_fee());
                    double i = Double.valueOf("0." + couponListBeans.getValue());
                    String format = String.format("%.2f", (v * i));
                    if (Double.valueOf(format) <= 0.01) {
                        mAllPrice.setText("￥0.01");
                    } else {
                        mAllPrice.setText("￥" + format);

                    }
                } else if (couponListBeans.getType() == 2) {
                    // Type 2 subtracts the float getValueF and then relabels the coupon line with
                    // that value, replacing the label set from getValue.
                    float v = payData.getRound_trip_fare() + Float.parseFloat(this.time.substring(0, this.time.length() - 2)) * Float.parseFloat(data.getAppointment_fee()) - couponListBeans.getValueF();
                    String format = String.format("%.2f", v);
                    if (Double.valueOf(format) <= 0.01) {
                        mAllPrice.setText("￥0.01");
                    } else {
                        mAllPrice.setText("￥" + format);

                    }
                    tvCoupon.setText("-￥" + couponListBeans.getValueF());
                }
            } else {
                // Cleared coupon: the id goes back to -1, the label is emptied and the
                // undiscounted total is shown.
                couponId = -1;

                tvCoupon.setText("");
                mAllPrice.setText("￥" + String.format("%.2f", payData.getRound_trip_fare() + Float.parseFloat(this.time.substring(0, this.time.length() - 2)) * Float.parseFloat(data.getAppointment_fee())));
            }


        }
    }


    private void hxLogin() {
        // Opens the customer chat with a loading dialog shown meanwhile. If the chat client has a
        // saved login it goes straight to the chat. Otherwise it registers the user's phone number
        // as the account, then logs in on success or on error code 203; any other error only hides
        // the loading dialog.
        showLoadingDialog();
        if (ChatClient.getInstance().isLoggedInBefore()) {
            toChatActivity();
        } else {
            String account = LoginUtil.getUserPhone();
            ChatClient.getInstance().register(account, "YOUR_CHAT_PASSWORD", new Callback() {
                @Override
                public void onSuccess() {
                    Logger.e("onSuccess");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Login is posted to the UI thread from the register callback.
                            login(account, "YOUR_CHAT_PASSWORD");
                        }
                    });
                }

                @Override
                public void onError(int i, final String s) {
                    Logger.e("onError");

                    if (i == 203) {
                        login(account, "YOUR_CHAT_PASSWORD");
                    } else {
                        dismissLoadingDialog();
                    }


                }

                @Override
                public void onProgress(int i, String s) {
                    Logger.e("onProgress");
                }
            });
        }
    }

    private void login(String account, String password) {
        // On success the chat screen opens; on failure the code and message are logged and the
        // loading dialog is hidden.
        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Logger.e("demo login success!");
                toChatActivity();
            }

            @Override
            public void onError(final int code, final String error) {
                Logger.e("login fail,code:" + code + ",error:" + error);
                dismissLoadingDialog();

            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.e("onProgress");

            }
        });
    }

    private void toChatActivity() {
        Logger.e("toChatActivity");
        // Hides the loading dialog. Then, on the UI thread, since this method is reached from the
        // chat client's callbacks, it fetches the push token and opens ChatActivity with its title
        // and service number.
        dismissLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HMSPushHelper.getInstance().getHMSToken(SureOrderMainActivity.this);

                Intent intent = new IntentBuilder(SureOrderMainActivity.this)
                        .setTargetClass(ChatActivity.class)
                        .setTitleName("约啥 客服")
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .build();
                startActivity(intent);

            }
        });
    }

    private void showLoadingDialog() {
        // Each call builds a new loading dialog that cannot be cancelled and stores it, replacing
        // any earlier reference.
        View meetWithLayout = View.inflate(mContext, R.layout.dialog_loading, null);
        loadingDialog = new CustomDialog
                .Builder(this)
                .setView(meetWithLayout)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Dismisses the dialog and drops the reference only while the dialog is showing; a dialog
        // that is already hidden keeps its reference.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

        }
    }
}
