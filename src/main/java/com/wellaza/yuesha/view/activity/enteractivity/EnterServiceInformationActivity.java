/*
 * Lets a user fill in and submit their appointment settings for one service type: the scope, the
 * available time, the venue and the hourly price. initView reads the service type and list
 * position from the launching intent and wires up the rows. initEventAndData then loads any saved
 * settings from the server and pre-fills the text views. Each row opens a picker dialog, or the
 * price screen, and the picked value lands in a TextView. Those TextViews, together with the date,
 * week and coordinate fields, are the state that addAppointmentUser reads to build its request.
 * Confirming checks each required row and submits with state 2, while backing out asks first and
 * then saves with state 1.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.amap.api.location.AMapLocation;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.AppointmentTypeEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterAppointmentUserInfoEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterScopeCheckEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterSelectServiceTimeEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.dateselect.EnterScopePickDialog;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OnSureLisenerSelectAddress;
import com.wellaza.yuesha.widget.dateselect.OnSureTimeLisener;
import com.wellaza.yuesha.widget.dateselect.SelectPickDialog;
import com.wellaza.yuesha.widget.dateselect.SelectPickServiceTimeDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterServiceInformationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TAG" + EnterServiceInformationActivity.class.getSimpleName();


    private NavigationNoMargin mNavigation;

    private TextView mServiceTv;
    private RelativeLayout mServiceTypeLayout;
    private NiceImageView mServicePic;
    private TextView mServiceName;
    private TextView mServiceContent;
    private RelativeLayout mServiceSetLayout;
    private RelativeLayout mInfoScope;
    private TextView mSetScope;
    private TextView mUserScope;
    private ImageView mSelectScope;
    private RelativeLayout mInfoTime;
    private TextView mSetTime;
    private TextView mUserTime;
    private ImageView mSelectTime;
    private RelativeLayout mInfoSite;
    private TextView mSetSite;
    private TextView mUserSite;
    private ImageView mSelectSite;
    private RelativeLayout mInfoPrice;
    private TextView mSetPrice;
    private TextView mUserPrice;
    private ImageView mSelectPrice;
    private LinearLayout mSureEnterLayout;
    private CardView mInfoEnter;
    private View mViewSite;

    //类型实体类
    private AppointmentTypeEntity.DataBean serviceType;
    /**
     * Stays -1 when the intent carries no "position"; addAppointmentUser only posts its list event
     * when this is not -1.
     */
    private int position = -1;
    //自定义弹窗
    private CustomDialog customDialog;

    /**
     * Reused on every location fix: it is cleared and refilled with the city entry plus five
     * radius entries before the scope picker is shown.
     */
    private List<EnterScopeCheckEntity> list = new ArrayList<>();
    private LocationManager mLocationManager;
    /**
     * Stay empty until a scope entry is picked; while empty, addAppointmentUser sends the
     * longitude and latitude stored in SPManager instead.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Filled by the time picker callback; while empty, addAppointmentUser falls back to the date
     * and week from the previously saved data, if any was loaded.
     */
    private String date = "";
    private String week = "";
    /**
     * Server copy of the saved settings, set only when the info request returns code 200; null
     * means nothing was loaded.
     */
    private EnterAppointmentUserInfoEntity.DataBean data;

    public String getDate() {
        return date;
    }

    /**
     * Called from showTimeDialog's callback together with setWeek, so the date and week always
     * come from the same pick.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_service_information;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter is used; requests go straight through EnterApiFactory and are registered
        // with addSubscription.
        return null;
    }

    /**
     * Loads saved settings, which needs serviceType to have been read from the intent already,
     * because the request uses its appointment id.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //查询约会信息
        getAppointmentUserInfo();
    }

    private TextView mRoundTripMessage;


    @Override
    protected void initView() {
        // Every click handler, both requests and the header binding below dereference serviceType,
        // so the launching intent must supply "service_type".
        serviceType = (AppointmentTypeEntity.DataBean) getIntent().getSerializableExtra("service_type");
        position = getIntent().getIntExtra("position", -1);


        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mServiceTv = (TextView) findViewById(R.id.service_tv);
        mServiceTypeLayout = (RelativeLayout) findViewById(R.id.service_type_layout);
        mServicePic = (NiceImageView) findViewById(R.id.service_pic);
        mServiceName = (TextView) findViewById(R.id.service_name);
        mServiceContent = (TextView) findViewById(R.id.service_content);
        mServiceSetLayout = (RelativeLayout) findViewById(R.id.service_set_layout);
        mInfoScope = (RelativeLayout) findViewById(R.id.info_scope);
        mSetScope = (TextView) findViewById(R.id.set_scope);
        mUserScope = (TextView) findViewById(R.id.user_scope);
        mSelectScope = (ImageView) findViewById(R.id.select_scope);
        mInfoTime = (RelativeLayout) findViewById(R.id.info_time);
        mSetTime = (TextView) findViewById(R.id.set_time);
        mUserTime = (TextView) findViewById(R.id.user_time);
        mSelectTime = (ImageView) findViewById(R.id.select_time);
        mInfoSite = (RelativeLayout) findViewById(R.id.info_site);
        mSetSite = (TextView) findViewById(R.id.set_site);
        mUserSite = (TextView) findViewById(R.id.user_site);
        mSelectSite = (ImageView) findViewById(R.id.select_site);
        mInfoPrice = (RelativeLayout) findViewById(R.id.info_price);
        mSetPrice = (TextView) findViewById(R.id.set_price);
        mUserPrice = (TextView) findViewById(R.id.user_price);
        mSelectPrice = (ImageView) findViewById(R.id.select_price);
        mSureEnterLayout = (LinearLayout) findViewById(R.id.sure_enter_layout);
        mInfoEnter = (CardView) findViewById(R.id.info_enter);
        mViewSite = (View) findViewById(R.id.view_site);
        mRoundTripMessage = (TextView) findViewById(R.id.round_trip_message);
        //确认约会点击监听
        mInfoEnter.setOnClickListener(this::onClick);
        //约会范围点击监听
        mInfoScope.setOnClickListener(this::onClick);
        //可提供约会时间点击监听
        mInfoTime.setOnClickListener(this::onClick);
        //约会场所点击监听
        mInfoSite.setOnClickListener(this::onClick);
        //约会价格点击监听
        mInfoPrice.setOnClickListener(this::onClick);
        mInfoPrice.setOnClickListener(this::onClick);

        //往返路费
        mRoundTripMessage.setOnClickListener(this::onClick);


        //左击事件
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast double-click guard stops repeated taps from stacking several exit
                // dialogs.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                //点击退出编辑内容框
                showEnterCompile();
            }
        });

        //初始化从上级获取的数据
        GlideUtil.load(this, serviceType.getAppointment_img(), mServicePic);
        mServiceName.setText(serviceType.getAppointment_type());
        mServiceContent.setText(serviceType.getDating_profile());

        //如果类型为1,代表需要选择约会场所
        if (serviceType.getType() == 1) {
            //显示约会场所以及分割线
            mInfoSite.setVisibility(View.VISIBLE);
            // The venue row is shown only for type 1, and the confirm check validates the venue
            // only for type 1, so a hidden row never blocks submission.
            mViewSite.setVisibility(View.VISIBLE);
        } else {
            //隐藏约会场所以及分割线
            mInfoSite.setVisibility(View.GONE);
            mViewSite.setVisibility(View.GONE);
        }

        //GPS定位
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);


    }


    @Override
    public void onClick(View v) {
        // Each row opens its own picker, and most rows ignore rapid repeat taps through
        // ButtonUtil.
        switch (v.getId()) {
            case R.id.info_scope:   //约会范围

                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                //动态权限申请
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Permission alone is not enough: with GPS off, showAddress is used, and after
                    // permission is granted it sends the user to the location settings screen.
                    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        //获取经纬度数据
                        initLocation();
                    } else {
                        showAddress();
                    }
                } else {
                    showAddress();
                }
                break;
            case R.id.info_time:    //时间选择

                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                //时间选择器
                List<EnterSelectServiceTimeEntity> wheelList = new ArrayList<>();
                // Two wheels are built: five named day periods coded 0 to 4, and the 24 whole
                // hours.
                List<EnterSelectServiceTimeEntity> hourList = new ArrayList<>();
                wheelList.clear();
                hourList.clear();

                wheelList.add(new EnterSelectServiceTimeEntity("早上", 0));
                wheelList.add(new EnterSelectServiceTimeEntity("上午", 1));
                wheelList.add(new EnterSelectServiceTimeEntity("下午", 2));
                wheelList.add(new EnterSelectServiceTimeEntity("晚上", 3));
                wheelList.add(new EnterSelectServiceTimeEntity("凌晨", 4));

                for (int j = 0; j < 24; j++) {
                    // Single-digit hours get a leading zero so every label has two digits, for
                    // example j=5 gives "05:00" and j=14 gives "14:00".
                    if (j >= 0 && j < 10) {
                        hourList.add(new EnterSelectServiceTimeEntity("0" + j + ":00", j));
                    } else {
                        hourList.add(new EnterSelectServiceTimeEntity(j + ":00", j));
                    }
                }
                // The picked result text goes into mUserTime, and the dialog's date and week are
                // stored separately for the request.
                showTimeDialog(wheelList, hourList, "选择约会时间");
                break;
            case R.id.info_site: //约会场所
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The venue choices depend on the appointment id: id 2 gets the KTV and
                // music-venue restriction, and every other id gets the bar and hotel restriction.
                // "No limit" comes first either way.
                List<WheelBean> wheelBeanList = new ArrayList<>();
                wheelBeanList.clear();
                //判断服务类型,默认显示数据
                if (serviceType.getAppointment_id() == 2) {
                    //ktv等
                    wheelBeanList.add(new WheelBean("不限"));
                    wheelBeanList.add(new WheelBean("仅限KTV、音乐会所、歌厅场所"));
                } else {
                    //酒类服务
                    wheelBeanList.add(new WheelBean("不限"));
                    wheelBeanList.add(new WheelBean("仅限酒吧、酒店、酒楼场所"));
                }
                //显示选择器
                showSiteDialog(wheelBeanList, 0, "约会场所");
                // Index 0 is passed as the initial selection, which is the "no limit" entry.
                break;
            //价格选择
            case R.id.info_price:
                // The price screen receives the unit, the suggested price and the price limit, and
                // returns its value through onActivityResult under request code 7.
                Intent intent = new Intent(this, EnterServicePriceActivity.class);
                intent.putExtra("company", serviceType.getCompany());
                intent.putExtra("suggested", serviceType.getSuggested_price());
                intent.putExtra("limit_price", serviceType.getLimit_price());
                startActivityForResult(intent, 7);
                break;
            case R.id.info_enter:    //确认约会
                // Each check stops at the first empty row and names it in a toast. The checks run
                // in the order scope, time, venue (type 1 only), then price.
                if (mUserScope.getText().toString().equals("")) {
                    ToastUtils.showShort("请选择约会范围");
                    return;
                }
                if (mUserTime.getText().toString().equals("")) {
                    ToastUtils.showShort("请选择可提供约会的时间");
                    return;
                }
                if (serviceType.getType() == 1) {
                    if (mUserSite.getText().toString().equals("")) {
                        ToastUtils.showShort("请选择约会场所");
                        return;
                    }
                }
                if (mUserPrice.getText().toString().equals("")) {
                    ToastUtils.showShort("请设置约会价格");
                    return;
                }
                // State 2 marks a confirmed appointment, as opposed to the plain save that the
                // exit dialog sends with state 1.
                addAppointmentUser(2);
                break;
            case R.id.round_trip_message:
                //往返路费
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showEnterRoundTripFare();
                break;
            default:
        }
    }

    //约会用户信息
    private void getAppointmentUserInfo() {
        // Fetches this user's saved settings for the current appointment type and copies them into
        // the row text views.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("appointment_id", serviceType.getAppointment_id());
        addSubscription(EnterApiFactory.getAppointmentUserInfo(map)
                .subscribe(new Consumer<EnterAppointmentUserInfoEntity>() {
                    @Override
                    public void accept(EnterAppointmentUserInfoEntity entity) throws Exception {
                        // On any code other than 200 the rows stay empty, and data stays null so
                        // the later fallbacks are skipped.
                        if (entity.getCode() == 200) {
                            // The scope row shows appointment_scope when it is non-empty;
                            // otherwise it shows date_location. This mirrors how
                            // addAppointmentUser sends one key or the other.
                            data = entity.getData();
                            //如果数据存在,就填充数据
                            mUserScope.setText(entity.getData().getAppointment_scope().equals("") ? entity.getData().getDate_location() : entity.getData().getAppointment_scope());
                            mUserTime.setText(entity.getData().getAppointment_time());
                            mUserSite.setText(entity.getData().getDating_place());
                            // A fee of "0.00" counts as unset, so the price row stays blank and
                            // the confirm check asks for a price.
                            if (!entity.getData().getAppointment_fee().equals("0.00")) {
                                mUserPrice.setText(entity.getData().getAppointment_fee() + "元/小时");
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

    //添加/修改约会用户信息
    private void addAppointmentUser(int state) {
        // Builds the request map from the current row texts and the stored picker values, then
        // finishes the screen depending on state and on the outcome.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("state", state);                    //1保存,2确认约会
        map.put("appointment_id", serviceType.getAppointment_id());  //类型ID
        // Strips the 4-character "元/小时" suffix that both onActivityResult and the info loader
        // append, for example "150元/小时" becomes "150". An empty price is sent as empty.
        map.put("appointment_fee", !mUserPrice.getText().toString().equals("") ? mUserPrice.getText().toString().substring(0, mUserPrice.getText().toString().length() - 4) : mUserPrice.getText().toString());     //约会费用
        map.put("appointment_time", mUserTime.getText().toString());     //可提供时间
        // Only the radius entries contain "km内", so those go out as appointment_scope. A city
        // name, or any other text, goes out as date_location.
        if (mUserScope.getText().toString().contains("km内")) {
            map.put("appointment_scope", mUserScope.getText().toString());   //约会范围
        } else {
            map.put("date_location", mUserScope.getText().toString());   //约会范围
        }
        // Coordinates from the current pick win; if no scope was picked this session, the values
        // saved in SPManager are used.
        map.put("longitude", longitude.equals("") ? SPManager.get().getStringValue("longitude") : longitude);                  //经度
        map.put("latitude", latitude.equals("") ? SPManager.get().getStringValue("latitude") : latitude);                   //纬度
        map.put("dating_place", mUserSite.getText().toString());    //约会场所
        // A week or date picked this session wins; otherwise the loaded data's values are resent,
        // and with no loaded data an empty string is sent.
        if (data != null) {
            map.put("appointment_week", getWeek().equals("") ? data.getAppointment_week() : getWeek());    //约会星期
        } else {
            map.put("appointment_week", getWeek());    //约会星期
        }
        if (data != null) {
            map.put("appointment_date", getDate().equals("") ? data.getAppointment_date() : getDate());    //约会日期
        } else {
            map.put("appointment_date", getDate());    //约会日期
        }
        addSubscription(EnterApiFactory.addAppointmentUser(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse addResponse) throws Exception {
                        // On success the screen always closes, whether the user saved or
                        // confirmed.
                        if (addResponse.code == 200) {
                            // The list event is posted only for a confirmed submission from a
                            // screen launched with a list position.
                            if (position != -1 && state == 2) {
                                EventBusUtil.sendEvent(new MessageEvent<Integer>(22, position));
                            }
                            finish();
                        } else {
                            ToastUtils.showShort("保存失败");
                            // After a failed confirm the screen stays open so the user can retry,
                            // while a failed exit-save still closes it.
                            if (state == 1) {
                                finish();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error is handled like a non-200 reply: a toast, and
                        // the screen closes only for state 1.
                        RLog.e(throwable);
                        ToastUtils.showShort("保存失败");
                        if (state == 1) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 matches the startActivityForResult call in the price row handler; other
        // codes, such as 1 from the settings screen, are ignored here.
        if (requestCode == 7) {
            // A null intent, for example when the price screen is left without setting a result,
            // leaves the current price unchanged.
            if (data != null) {
                String suggested = data.getStringExtra("suggested_price");
                mUserPrice.setText(suggested + "元/小时");
            }
        }
    }

    //提示框
    private void showEnterCompile() {

        // The exit confirmation is used for both the navigation back arrow and the back key;
        // agreeing saves the form with state 1 instead of dropping it.
        View view = View.inflate(this, R.layout.dialog_exit_compile_content, null);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the save starts; addAppointmentUser then closes
                // the activity itself.
                customDialog.dismiss();
                //添加或修改约会用户信息
                addAppointmentUser(1);
            }
        });
        // With outside touch and cancel both disabled, the dialog closes only through its own
        // buttons, and those dismiss whichever dialog is currently stored in customDialog.
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    //弹出窗,往返路费
    private void showEnterRoundTripFare() {

        // A notice-only dialog with a single button that dismisses it; it shares the customDialog
        // field with the other dialogs.
        View view = View.inflate(this, R.layout.dialog_round_trip_fare, null);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    //初始化地址信息
    private void initLocation() {
        // Asks LocationUtils for one fix. A non-null result fills the scope list and opens the
        // scope picker; an error shows nothing.
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
            @Override
            public void getPosition(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    list.clear();
                    // Every entry carries the same coordinates from this fix, so whichever scope
                    // is picked, the request sends the user's current position.
                    list.add(new EnterScopeCheckEntity(aMapLocation.getCity(), aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边20km内", aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边40km内", aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边60km内", aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边80km内", aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边100km内", aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + ""));
                    // The first entry is the city name, and the next five are radius options from
                    // 20 to 100 km in steps of 20.
                    showScopeDialog(list, "选择约会范围");
                }
            }

            @Override
            public void getErrorPosition(String msg) {

            }
        });
    }


    //显示约会范围的选择弹出框,滑轮选择器
    private void showScopeDialog(List<EnterScopeCheckEntity> wheelList, String title) {
        // On confirm, the chosen entry's text goes into the scope row and its coordinates go into
        // longitude and latitude for the request.
        EnterScopePickDialog dialog = new EnterScopePickDialog(this, wheelList);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureLisenerSelectAddress() {
            @Override
            public void onSure(EnterScopeCheckEntity wheelBean) {
                mUserScope.setText(wheelBean.getText());
                longitude = wheelBean.getLongitude();
                latitude = wheelBean.getLatitude();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //显示日期选择弹出框,滑轮选择器
    private void showTimeDialog(List<EnterSelectServiceTimeEntity> wheelList, List<EnterSelectServiceTimeEntity> hourList, String title) {
        // The last constructor argument is null; the callback supplies the display text plus a
        // separate date and week.
        SelectPickServiceTimeDialog dialog = new SelectPickServiceTimeDialog(this, wheelList, hourList, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureTimeLisener() {
            @Override
            public void onSure(String result, String date, String week) {
                // The date and week are stored through the setters so addAppointmentUser can tell
                // whether a time was picked this session.
                setDate(date);
                setWeek(week);
                mUserTime.setText(result);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //向用户显示一个提示框,需要用户主动去开启权限(约会范围)
    private void showAddress() {

        // Explains why location is needed. Agreeing triggers the runtime permission request, and a
        // refusal does nothing further.
        View view = View.inflate(this, R.layout.dialog_address_content, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The permissions are requested only after the user agrees in the dialog, so they
                // are never requested without this explanation being shown first.
                new RxPermissions(EnterServiceInformationActivity.this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                        // With permission granted but GPS off, the system location
                                        // settings screen is opened; the user has to tap the scope
                                        // row again afterwards, because the result is not handled.
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        // 设置完成后返回到原来的界面
                                        startActivityForResult(intent, 1);
                                    } else {
                                        initLocation();
                                    }
                                }
                            }
                        });
            }
        });

        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    //显示约会场所的选择弹出框,滑轮选择器
    private void showSiteDialog(List<WheelBean> wheelList, int num, String title) {
        // The num argument sets the initial wheel index; the confirmed text is written straight
        // into the venue row.
        SelectPickDialog dialog = new SelectPickDialog(this, wheelList, num);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String result) {
                mUserSite.setText(result);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, and Home if it arrives, are consumed here so that leaving always goes through the
        // save-or-cancel dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //点击退出编辑内容框
            showEnterCompile();
            // Returning true stops the default back handling, so the activity closes only through
            // addAppointmentUser's finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
