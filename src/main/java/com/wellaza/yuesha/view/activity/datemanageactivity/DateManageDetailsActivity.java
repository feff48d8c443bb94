/*
 * Shows one appointment entry passed in as the intent extra "appointment" and lets the user edit
 * its location scope, time, venue and price. initView reads that extra and wires the views, and
 * initEventAndData then fetches the full details from the server into detailsEntityData and the
 * text views. Each editable row opens a picker dialog or the price screen. Every confirmed choice
 * goes through updUserAppointment, which posts only the changed fields and, on code 200, fetches
 * the details again so the screen shows the saved values. The latitude, longitude, date and week
 * fields carry picker results into that request, so a callback sets them before it calls
 * updUserAppointment.
 */
package com.wellaza.yuesha.view.activity.datemanageactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.view.activity.datemanageactivity.api.DateManageApiFactory;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManageDetailsEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterServicePriceActivity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterScopeCheckEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterSelectServiceTimeEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;
import com.wellaza.yuesha.widget.dateselect.EnterScopePickDialog;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OnSureLisenerSelectAddress;
import com.wellaza.yuesha.widget.dateselect.OnSureTimeLisener;
import com.wellaza.yuesha.widget.dateselect.SelectPickDialog;
import com.wellaza.yuesha.widget.dateselect.SelectPickServiceTimeDialog;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateManageDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mClearBreak;
    private RelativeLayout mAddressLayout, mSiteLayout, mTimeLayout, mSetPriceLayout;
    private TextView mDateNumber, mAllPrice, mCityText, mPriceText, mTimeText, mSiteText, mRoadsideText, mCommissionText, mDeleteDate, mTypeTitle;
    private View mLineView;
    /**
     * Reused by onClick for both the price screen and the delete screen; it holds only the last
     * intent built.
     */
    private Intent intent;
    private DateManagementEntity.DataBean appointment;
    private CustomDialog customDialog;
    private LocationManager mLocationManager;
    /**
     * Scope options built from the latest location fix; initLocation clears it before adding, so
     * repeated fixes never pile up duplicate rows.
     */
    private List<EnterScopeCheckEntity> list = new ArrayList<>();
    /**
     * latitude and longitude stay empty until a scope is picked and are then sent with every
     * date_location update; date and week are filled by the time dialog callback just before a
     * "time" update.
     */
    private String latitude = "", longitude = "", date = "", week = "";
    /**
     * Null until the first detail request returns code 200, so the price row ignores taps until
     * then and the time dialog may receive null.
     */
    private DateManageDetailsEntity.DataBean detailsEntityData;

    public String getDate() {
        return date;
    }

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
    protected void initEventAndData(Bundle savedInstanceState) {
        // Uses appointment, which initView reads from the intent, so the extra must be present;
        // the id becomes a string by appending an empty string.
        getUserAppointmentDetail(appointment.getAppointment_user_id() + "");
    }

    @Override
    protected void initView() {
        // Every later use of appointment dereferences it without a null check, so callers must
        // always supply this extra.
        appointment = (DateManagementEntity.DataBean) getIntent().getSerializableExtra("appointment");

        mClearBreak = (ImageView) findViewById(R.id.clear_break);
        mDateNumber = (TextView) findViewById(R.id.date_number);
        mAllPrice = (TextView) findViewById(R.id.all_price);
        mRoadsideText = (TextView) findViewById(R.id.roadside_text);
        mAddressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        mCityText = (TextView) findViewById(R.id.city_text);
        mTimeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mLineView = findViewById(R.id.line_view);
        mSiteLayout = (RelativeLayout) findViewById(R.id.site_layout);
        mSiteText = (TextView) findViewById(R.id.site_text);
        mCommissionText = (TextView) findViewById(R.id.commission_text);
        mSetPriceLayout = (RelativeLayout) findViewById(R.id.set_price_layout);
        mPriceText = (TextView) findViewById(R.id.price_text);
        mDeleteDate = (TextView) findViewById(R.id.delete_date);
        mTypeTitle = (TextView) findViewById(R.id.type_title);

        // Only type 1 shows the venue row and its divider; for any other type both are GONE, so
        // the site_layout tap path is unreachable.
        if (appointment.getType() == 1) {
            mLineView.setVisibility(View.VISIBLE);
            mSiteLayout.setVisibility(View.VISIBLE);
        } else {
            mLineView.setVisibility(View.GONE);
            mSiteLayout.setVisibility(View.GONE);
        }

        mClearBreak.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mSiteLayout.setOnClickListener(this);
        mSetPriceLayout.setOnClickListener(this);
        mRoadsideText.setOnClickListener(this);
        mCommissionText.setOnClickListener(this);
        mDeleteDate.setOnClickListener(this);

        // Used only to test whether the GPS provider is enabled before starting a location
        // request.
        mLocationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);
    }

    /**
     * Besides returning the layout, this initialises the status bar styling each time it is
     * called.
     */
    @Override
    protected int getLayoutID() {
        //StatusBar
        StatusBarUtils.with(this)
                .init();
        return R.layout.activity_date_manage_detials;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter; all requests go straight through DateManageApiFactory from this activity.
        return null;
    }

    /**
     * Posts the logged-in uid with the appointment id; only code 200 updates the views, other
     * codes change nothing, and network or parse errors are just logged.
     */
    private void getUserAppointmentDetail(String appointment_user_id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("appointment_user_id", appointment_user_id);
        addSubscription(DateManageApiFactory.getUserAppointmentDetail(params).subscribe(new Consumer<DateManageDetailsEntity>() {
            @Override
            public void accept(DateManageDetailsEntity data) throws Exception {
                if (data.getCode() == 200) {
                    detailsEntityData = data.getData();
                    mDateNumber.setText(detailsEntityData.getOrder_quantity() + "");
                    mAllPrice.setText(detailsEntityData.getMoney() + "");
                    mTypeTitle.setText(detailsEntityData.getAppointment_type());
                    // Shows date_location when it is non-empty, otherwise falls back to
                    // appointment_scope, matching how updUserAppointment stores a city versus a km
                    // range.
                    mCityText.setText(!detailsEntityData.getDate_location().equals("") ? detailsEntityData.getDate_location() : detailsEntityData.getAppointment_scope());
                    // Builds the fee label from the fee, "元/" and the unit string, e.g. a fee of
                    // 300 becomes "300元/" followed by the unit.
                    mPriceText.setText(detailsEntityData.getAppointment_fee() + "元/" + detailsEntityData.getCompany());
                    mTimeText.setText(detailsEntityData.getAppointment_time());
                    mSiteText.setText(detailsEntityData.getDating_place());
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
     * intro picks which fields join the two ids; an intro that matches no branch posts just the
     * ids. A successful save triggers a fresh detail request.
     */
    private void updUserAppointment(String intro, String msg) {
        final Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("appointment_user_id", appointment.getAppointment_user_id());
        if (intro.equals("date_location")) {
            // Range options such as "周边20km内" contain "km内" and go under appointment_scope, while
            // the city name goes under date_location; both send the stored coordinates.
            if (msg.contains("km内")){
                params.put("appointment_scope", msg);
            }else {
                params.put(intro, msg);
            }
            params.put("longitude", longitude);
            params.put("latitude", latitude);
        } else if (intro.equals("time")) {
            params.put("appointment_time", msg);
            // Week and date come from the fields that showTimeDialog's callback sets just before
            // calling here.
            params.put("appointment_week", getWeek());
            params.put("appointment_date", getDate());
        } else if (intro.equals("place")) {
            params.put("dating_place", msg);
        } else if (intro.equals("price")) {
            params.put("appointment_fee", msg);
        }
        addSubscription(DateManageApiFactory.updUserAppointment(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse data) throws Exception {
                // On success the screen is refreshed by fetching again instead of editing the text
                // views locally; other codes leave the old values showing.
                if (data.code == 200) {
                    getUserAppointmentDetail(appointment.getAppointment_user_id() + "");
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
     * Prompts before locating; confirming requests both location permissions. If they are granted
     * but GPS is off, the system location settings open with request code 1. onActivityResult
     * handles only code 7, so after returning the user taps the row again. Denial does nothing.
     */
    private void showAddress() {
        View dialogInflate = View.inflate(this, R.layout.dialog_address_content, null);
        TextView mCancelLeaveBtn = dialogInflate.findViewById(R.id.tv_cancel);
        TextView mConfirmLeaveBtn = dialogInflate.findViewById(R.id.tv_agree);
        mCancelLeaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        mConfirmLeaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                RxPermissions rxPermissions = new RxPermissions(DateManageDetailsActivity.this);
                rxPermissions
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        initLocation();
                                    }
                                }
                            }
                        });
            }
        });
        // customDialog is one field shared with the two fare dialogs, so each builder replaces it
        // and every button dismisses whichever dialog it holds. It cannot be cancelled by back or
        // an outside touch.
        customDialog = new CustomDialog.Builder(this)
                .setView(dialogInflate)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Each fix builds six options that all share the fix's coordinates: the city first, then rings
     * of 20, 40, 60, 80 and 100 km. A null location or an error callback shows no dialog.
     */
    private void initLocation() {
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
            @Override
            public void getPosition(AMapLocation mAMapLocation) {
                if (mAMapLocation != null) {
                    list.clear();
                    list.add(new EnterScopeCheckEntity(mAMapLocation.getCity(), mAMapLocation.getLongitude() + "", mAMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边20km内", mAMapLocation.getLongitude() + "", mAMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边40km内", mAMapLocation.getLongitude() + "", mAMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边60km内", mAMapLocation.getLongitude() + "", mAMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边80km内", mAMapLocation.getLongitude() + "", mAMapLocation.getLatitude() + ""));
                    list.add(new EnterScopeCheckEntity("周边100km内", mAMapLocation.getLongitude() + "", mAMapLocation.getLatitude() + ""));
                    showScopeDialog(list, "选择约会范围");
                }
            }

            @Override
            public void getErrorPosition(String msg) {

            }
        });
    }

    /**
     * The picked entry's coordinates are copied into the fields before the update, because
     * updUserAppointment reads them from there rather than from its arguments.
     */
    private void showScopeDialog(List<EnterScopeCheckEntity> list, String title) {
        final EnterScopePickDialog dialog = new EnterScopePickDialog(this, list);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureLisenerSelectAddress() {
            @Override
            public void onSure(EnterScopeCheckEntity entity) {
                longitude = entity.getLongitude();
                latitude = entity.getLatitude();
                updUserAppointment("date_location", entity.getText());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The callback hands back the time text plus date and week; date and week are stored first
     * because updUserAppointment reads them through the getters.
     */
    private void showTimeDialog(List<EnterSelectServiceTimeEntity> listDay, List<EnterSelectServiceTimeEntity> listTime, String title, DateManageDetailsEntity.DataBean data) {
        final SelectPickServiceTimeDialog dialog = new SelectPickServiceTimeDialog(this, listDay, listTime,data);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureTimeLisener() {
            @Override
            public void onSure(String data, String date, String week) {
                setDate(date);
                setWeek(week);
                updUserAppointment("time", data);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * dDef is the index selected when the wheel opens; the confirmed text is saved as
     * dating_place.
     */
    private void showSiteDialog(List<WheelBean> list, int dDef, String title) {
        final SelectPickDialog dialog = new SelectPickDialog(this, list, dDef);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String data) {
                updUserAppointment("place", data);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Informational dialog with one button that just dismisses it; nothing is sent to the server.
     */
    private void showEnterRoundTripFare() {
        View dialogInflate = View.inflate(this, R.layout.dialog_round_trip_fare, null);
        TextView agreeText = dialogInflate.findViewById(R.id.tv_agree);
        dialogInflate.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog.Builder(this)
                .setView(dialogInflate)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Same single-button informational dialog as the round-trip one, using the commission layout.
     */
    private void showEnterCommissionFare() {
        View dialogInflate = View.inflate(this, R.layout.dialog_commission_fare, null);
        TextView agreeText = dialogInflate.findViewById(R.id.tv_agree);
        dialogInflate.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog.Builder(this)
                .setView(dialogInflate)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 is the price screen started from set_price_layout; its "suggested_price" extra is
        // saved as appointment_fee. resultCode is not checked, so any return carrying data
        // triggers the update.
        if (requestCode == 7) {
            if (data != null) {
                updUserAppointment("price", data.getStringExtra("suggested_price"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_break:
                finish();
                break;
            case R.id.address_layout:
                //限制按钮多次点击
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // With both permissions granted, GPS off leads to the prompt, whose confirm opens
                // settings, and GPS on locates at once. Without them, the same prompt asks for the
                // permissions.
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (!mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                        showAddress();
                    } else {
                        initLocation();
                    }
                } else {
                    showAddress();
                }
                break;
            case R.id.time_layout:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Day parts carry indices 0 to 4, and hours 0 to 23 are zero-padded below 10, e.g.
                // 7 gives "07:00" and 15 gives "15:00".
                ArrayList<EnterSelectServiceTimeEntity> listDay = new ArrayList<>();
                ArrayList<EnterSelectServiceTimeEntity> listTime = new ArrayList<>();
                listDay.clear();
                listTime.clear();
                listDay.add(new EnterSelectServiceTimeEntity("早上", 0));
                listDay.add(new EnterSelectServiceTimeEntity("上午", 1));
                listDay.add(new EnterSelectServiceTimeEntity("下午", 2));
                listDay.add(new EnterSelectServiceTimeEntity("晚上", 3));
                listDay.add(new EnterSelectServiceTimeEntity("凌晨", 4));
                for (int i = 0; i < 24; i++) {
                    if (i >= 0 && i < 10) {
                        listTime.add(new EnterSelectServiceTimeEntity("0" + i + ":00", i));
                    } else {
                        listTime.add(new EnterSelectServiceTimeEntity(i + ":00", i));
                    }
                }
                showTimeDialog(listDay, listTime, "选择约会时间",detailsEntityData);
                break;
            case R.id.site_layout:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                List<WheelBean> list = new ArrayList<>();
                list.clear();
                // Appointment id 2 gets the KTV/music venue choice; every other id gets the
                // bar/hotel choice. Both lists start with "不限" at the default index 0.
                if (appointment.getAppointment_id() == 2) {
                    list.add(new WheelBean("不限"));
                    list.add(new WheelBean("仅限KTV、音乐会所、歌厅场所"));
                } else {
                    list.add(new WheelBean("不限"));
                    list.add(new WheelBean("仅限酒吧、酒店、酒楼场所"));
                }
                showSiteDialog(list, 0, "约会场所");
                break;
            case R.id.roadside_text:
                showEnterRoundTripFare();
                break;
            case R.id.commission_text:
                showEnterCommissionFare();
                break;
            case R.id.set_price_layout:
                // The price screen's extras come from the loaded details, so the tap is ignored
                // until the first fetch succeeds.
                if (detailsEntityData == null) {
                    return;
                }
                intent = new Intent(DateManageDetailsActivity.this, EnterServicePriceActivity.class);
                intent.putExtra("company", detailsEntityData.getCompany());
                intent.putExtra("suggested", detailsEntityData.getSuggested_price());
                intent.putExtra("limit_price", detailsEntityData.getLimit_price());
                startActivityForResult(intent, 7);
                break;
            case R.id.delete_date:
                // The delete screen receives the same appointment object that this screen was
                // opened with.
                intent = new Intent(DateManageDetailsActivity.this, DateMangeWantRemoveActivity.class);
                intent.putExtra("appointment", appointment);
                startActivity(intent);
                break;
        }
    }
}
