/*
 * Drives the home screen: a city label with a picker, a tabbed ViewPager of child list fragments,
 * and several server-driven dialogs. initView registers for EventBus events, builds the first two
 * tabs and asks the server for the isOPPO flag. onResume starts location when the label is still
 * empty, rechecks the resident audit status and, while the coupon flag is unset, schedules a
 * coupon check five seconds later. A located city comes back as sticky event code 17; isLogin uses
 * it, or code 24, to rebuild the tabs. Every rebuild clears and refills the shared titles and
 * fragmentList lists and installs a new adapter.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.adapter.MyFragmentPagerAdapter;
import com.wellaza.yuesha.app.MyApp;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.SPUtlilsEnter;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManagementActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterResultActivity;
import com.wellaza.yuesha.view.activity.enteractivity.UserEnterActivity;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.HomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.NewPeopleFragment;
import com.wellaza.yuesha.view.activity.homeactivity.SelectCityActivity;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SpringFrameBean;
import com.wellaza.yuesha.widget.tablayout.SlidingScaleTabLayout;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeYueShaFragment extends BaseFragment {

    private LinearLayout mAddressLayout;
    private TextView mAddressText;
    /**
     * Assigned to the current instance in initView, so other classes can reach the most recently
     * created fragment through a static field.
     */
    public static HomeYueShaFragment homeYueShaFragment;

    private RelativeLayout rlSwitch;
    private ImageView ivSwitch;

    private LocationManager mLocationManager;    //定位管理
    private SlidingScaleTabLayout mHomeTableLayout;
    private ViewPager mHomeViewPager;

    /**
     * Parallel to fragmentList: the title at index i labels the fragment at index i. Every rebuild
     * clears both lists and refills them in the same order before a new adapter is built from
     * them.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Replaced on each tab rebuild; setFragments is called on the outgoing adapter before the
     * lists are cleared.
     */
    private MyFragmentPagerAdapter adapter;

    private ImageView mSelectCity;
    /**
     * Holds the city from the last successful location, or "未定位" after either handled location
     * error code.
     */
    private String locationCity;
    /**
     * Set by event code 17 or code 24; setPageSelected reads its coordinates, so one of those
     * events must have arrived first.
     */
    private CityType cityType;
    private String nowCityName;
    private CustomDialog customDialog;
    private CustomDialog customKnowDialog;
    private CustomDialog customDialogJuris;
    private CustomDialog couponDialog;

    /**
     * Handle of the delayed coupon check scheduled in onResume; the runnable resets it to null
     * when it runs.
     */
    private ScheduledFuture<?> task;

//当前是否为OPPO商店
    private boolean isOPPO = false;

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_home_yue_sha;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; only while registered does isLogin receive
        // city events.
        EventBusUtil.register(this);
        homeYueShaFragment = this;
        mAddressLayout = (LinearLayout) mRootView.findViewById(R.id.address_layout);
        mAddressText = (TextView) mRootView.findViewById(R.id.address_text);
        mHomeTableLayout = (SlidingScaleTabLayout) mRootView.findViewById(R.id.home_tableLayout);
        mHomeViewPager = (ViewPager) mRootView.findViewById(R.id.home_viewPager);
        mSelectCity = (ImageView) mRootView.findViewById(R.id.select_city);
        rlSwitch = (RelativeLayout) mRootView.findViewById(R.id.rlSwitch);
        ivSwitch = (ImageView) mRootView.findViewById(R.id.ivSwitch);
        // Used only to check whether the GPS provider is enabled before location starts.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        mSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                Intent intent = new Intent(getContext(), SelectCityActivity.class);
                // The current label text goes to the picker as "nowCity". Because the activity,
                // not the fragment, starts the picker, the result with request code 2 arrives in
                // the activity's onActivityResult.
                intent.putExtra("nowCity",mAddressText.getText());
                getActivity().startActivityForResult(intent,2);
            }
        });
        // The switch icon starts hidden. It becomes visible only on the last tab, once the flag
        // response returns code 200, or through setPageSelected.
        ivSwitch.setVisibility(View.GONE);
        // The stored layout value alternates between "1" (checked icon) and "2" (unchecked icon);
        // this restores the icon that matches it.
        if (SPUtils.getSwitchLayout().equals("1")) {
            ivSwitch.setBackground(this.getActivity().getResources().getDrawable(R.drawable.icon_check_p));
        } else {
            ivSwitch.setBackground(this.getActivity().getResources().getDrawable(R.drawable.icon_check_n));
        }
        rlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles between layout 1 and 2, saves the new value and swaps the icon. When no
                // NewPeopleFragment instance exists, the click changes nothing: the stored value
                // and icon stay as they were.
                if (SPUtils.getSwitchLayout().equals("1")){
                    if (NewPeopleFragment.Companion.getFragment() != null){
                        NewPeopleFragment.Companion.getFragment().setLayout(2);
                        SPUtils.saveSwitchLayout("2");
                        ivSwitch.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_check_n));
                    }
                }else {
                    if (NewPeopleFragment.Companion.getFragment() != null){
                        NewPeopleFragment.Companion.getFragment().setLayout(1);
                        SPUtils.saveSwitchLayout("1");
                        ivSwitch.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_check_p));
                    }
                }

            }
        });

        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label reads "未定位" after a failed location. A tap then asks for location
                // permission and, if granted, opens the GPS settings or locates directly. Any
                // other label opens the city picker instead.
                if (mAddressText.getText().toString().equals("未定位")) {
                    new RxPermissions(HomeYueShaFragment.this.getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // RxPermissions emits true only when every requested permission is
                            // granted, so partial grants do nothing here.
                            if (aBoolean) {
                                // With GPS off, the system location settings open under request
                                // code 1, and the result goes to the activity; location is not
                                // started in this branch.
                                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    //跳转至系统设置开启GPS
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    //设置完成后返回到原来的界面
                                    getActivity().startActivityForResult(intent, 1);
                                } else {
                                    //启动定位
                                    initLocation();
                                }
                            }
                        }
                    });
                } else {
                    //选择地址
                    Intent intent = new Intent(getContext(), SelectCityActivity.class);
                    intent.putExtra("nowCity",mAddressText.getText());
                    getActivity().startActivityForResult(intent,2);
                }
            }
        });
        //获取OPPO上架标识
        getAndroidArraignment();
        // getAndroidArraignment completes asynchronously, so these first two tabs ("推荐", "附近") are
        // built without the "新人" tab and without a cityType. The first city event later replaces
        // them.
        titles.clear();
        fragmentList.clear();
        titles.add("推荐");
        titles.add("附近");
        homeNearbyFragment = new HomeNearbyFragment();
        homeRecommendFragment = new HomeRecommendFragment();
        fragmentList.add(homeRecommendFragment);
        fragmentList.add(homeNearbyFragment);
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList);
        mHomeViewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        mHomeViewPager.setOffscreenPageLimit(1);
        mHomeTableLayout.setViewPager(mHomeViewPager);
        // Syncs the tab indicator with page 0 of the freshly set adapter.
        mHomeTableLayout.onPageSelected(0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty label means no city event has been applied yet, so location is tried again.
        // After a failure the label reads "未定位", and the user has to tap it to retry.
        if (mAddressText.getText().toString().equals("")) {
            initLocation();
        }
        // Runs on every resume, so audit-driven dialogs and the permission dialog are reconsidered
        // each time the fragment returns to the foreground.
        getResidentAuditDialog();
        // While the coupon flag for this uid is unset, each resume schedules another check five
        // seconds later on MyApp.MAIN_EXECUTOR.
        if (!SPUtils.getSpringFrame(LoginUtil.getUid())) {
            task = MyApp.MAIN_EXECUTOR.schedule(new Runnable() {
                @Override
                public void run() {
                    // The handle is cleared before the network call. cancel(false) on the task
                    // that is running does not interrupt it.
                    task.cancel(false);
                    task = null;
                    isSpringFrame();
                }
            }, 5, TimeUnit.SECONDS);
        }
    }

    //定位信息
    private void initLocation() {
        // On success, sends sticky event code 17 with type "1", the city and string coordinates,
        // then uploads the position. Sticky posting lets EventBus keep the latest value for sticky
        // subscribers that register later.
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
            @Override
            public void getPosition(AMapLocation location) {
                locationCity = location.getCity();
                // A null city skips both the event and the upload, so the label stays empty and
                // the next onResume locates again.
                if (locationCity != null) {
                    EventBusUtil.sendStickyEvent(new MessageEvent<>(17, new CityType("1", locationCity, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))));
                    /**
                     * 定位成功后立即更新用户位置信息
                     */
                    Map<String, Object> params = new HashMap<>();
                    // Keys and values the location update endpoint reads; longitude and latitude
                    // are sent as doubles here, unlike the string copies in the event.
                    params.put("uid", LoginUtil.getUid());
                    //经度
                    params.put("longitude", location.getLongitude());
                    //纬度
                    params.put("latitude", location.getLatitude());
                    //获取当前用户所属城市名称
                    params.put("city", location.getCity());
                    //获取当前用户所属省份名称
                    params.put("province", location.getProvince());
                    //城市编码
                    params.put("gd_id", location.getCityCode());

                    // The outcome is only logged; a failed or non-200 update does not change the
                    // UI or retry.
                    addSubscription(HomeApiFactory.updLocation(params)
                            .subscribe(new Consumer<SimpleResponse>() {
                                @Override
                                public void accept(SimpleResponse simpleResponse) throws Exception {
                                    if (simpleResponse.code == 200) {
                                        Log.i("TAG", "位置更新成功");
                                    } else {
                                        Log.i("TAG", "位置更新失败");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RLog.e(throwable);
                                }
                            }));
                }
            }

            @Override
            public void getErrorPosition(String errorCode) {
                // Error codes containing "1201" or "1206" both become a "未定位" event with empty
                // coordinates. Any other error posts nothing, and the label keeps its current
                // text.
                if (errorCode.contains("1201")) {
                    locationCity = "未定位";
                    EventBusUtil.sendStickyEvent(new MessageEvent<>(17, new CityType("1", locationCity, "", "")));
                } else if (errorCode.contains("1206")) {
                    locationCity = "未定位";
                    EventBusUtil.sendStickyEvent(new MessageEvent<>(17, new CityType("1", locationCity, "", "")));
                }
            }
        });
    }

    /**
     * Recreated on every tab rebuild; the new instance gets the cityType from the event before it
     * is added to the list.
     */
    private HomeRecommendFragment homeRecommendFragment;
    private HomeNearbyFragment homeNearbyFragment;

    private void showEnter() {
        // Records the prompt for this uid before the dialog is built. getResidentAuditDialog only
        // calls here while SPUtils.getFirstIn is false for the uid.
        SPUtils.setFirstIn(LoginUtil.getUid());
        final View view = View.inflate(getActivity(), R.layout.dialog_user_enter, null);
        ImageView ivInfoEnter = view.findViewById(R.id.info_enter);
        ImageView ivCancelEnter = view.findViewById(R.id.cancel_enter);
        // Cancel dismisses the dialog and stores isFirstInJuris as false.
        view.findViewById(R.id.cancel_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                SPUtlilsEnter.setParam(getActivity(), "isFirstInJuris", false);
            }
        });
        // Confirm dismisses the dialog and queries the audit status, which decides which enrolment
        // screen opens.
        view.findViewById(R.id.info_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                getResidentAudit();
            }
        });

        // Neither an outside touch nor back closes the dialog, so one of the two buttons must be
        // used; the dialog takes 0.76 of the width.
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    private void showCouponDialog(SpringFrameBean data) {
        final View view = View.inflate(getActivity(), R.layout.dialog_coupon, null);
        SVGAImageView svgCoupon = view.findViewById(R.id.svgCoupon);
        View btnSave = view.findViewById(R.id.btnSave);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvNameP = view.findViewById(R.id.tvNameP);
        TextView tvValue = view.findViewById(R.id.tvValue);
        TextView tvTypeOne = view.findViewById(R.id.tvDai);
        TextView tvTypeTwo = view.findViewById(R.id.tvDao);
        TextView tvMinAmount = view.findViewById(R.id.tvMinAmount);
        TextView tvEffectiveTime = view.findViewById(R.id.tvEffectiveTime);

        tvName.setText(data.getDataBean().getName());
        tvNameP.setText(data.getDataBean().getName());
        tvValue.setText(data.getDataBean().getValue() + "");
        // Example: an effective_time of 7 shows "有效期：领取后7天内有效".
        tvEffectiveTime.setText("有效期：领取后" + data.getDataBean().getEffective_time() + "天内有效");
        // A minimum amount of "0" shows "无门槛". Any other value, for example "50", shows "满50可用".
        if (data.getDataBean().getMin_amount().equals("0")) {
            tvMinAmount.setText("无门槛");
        } else {
            tvMinAmount.setText("满" + data.getDataBean().getMin_amount() + "可用");
        }
        // Type 1 shows the tvDai view; every other type shows the tvDao view instead.
        if (data.getDataBean().getType() == 1) {
            tvTypeOne.setVisibility(View.VISIBLE);
            tvTypeTwo.setVisibility(View.GONE);
        } else {
            tvTypeOne.setVisibility(View.GONE);
            tvTypeTwo.setVisibility(View.VISIBLE);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons set the coupon flag for the uid first, so onResume stops scheduling
                // coupon checks. Save then claims the coupon, and close reports the dismissal.
                SPUtils.setSpringFrame(LoginUtil.getUid());
                couponDialog.dismiss();
                couponDialog = null;
                addUserCoupon(data.getDataBean().getId());
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setSpringFrame(LoginUtil.getUid());
                couponDialog.dismiss();
                couponDialog = null;
                updCloseCouponTk(data.getDataBean().getId());
            }
        });
        SVGAParser parser = new SVGAParser(getActivity());
        // Parsing the asset is asynchronous; on error the dialog still shows, just without the
        // animation.
        parser.parse("couponn.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgCoupon != null) {
                    SVGADynamicEntity dEntity = new SVGADynamicEntity();
                    SVGADrawable drawable = new SVGADrawable(videoItem, dEntity);
                    svgCoupon.setImageDrawable(drawable);
                    svgCoupon.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });

        // Full-width dialog (factor 1f) that only its own buttons can close.
        couponDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(1f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        couponDialog.show();
    }

    private void showIsEnter() {
        // Records the prompt for this uid up front; getResidentAuditDialog shows it only while
        // SPUtils.getEnterFirstIn is false.
        SPUtils.setEnterFirstIn(LoginUtil.getUid());
        final View view = View.inflate(getActivity(), R.layout.dialog_user_is_enter, null);
        TextView tvKnowIsEnter = view.findViewById(R.id.know_is_enter);
        // Both buttons dismiss, null the field and store isEnterFirstIn as false; only this
        // confirm button goes on to open DateManagementActivity.
        view.findViewById(R.id.info_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customKnowDialog.dismiss();
                customKnowDialog = null;
                SPUtlilsEnter.setParam(getActivity(), "isEnterFirstIn", false);
                startActivity(new Intent(getActivity(), DateManagementActivity.class));
            }
        });
        view.findViewById(R.id.rlLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customKnowDialog.dismiss();
                customKnowDialog = null;
                SPUtlilsEnter.setParam(getActivity(), "isEnterFirstIn", false);
            }
        });

        customKnowDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customKnowDialog.show();
    }

    private void showEnterJurisdiction() {
        // Explains the location permission; declining simply closes the dialog.
        final View view = View.inflate(getActivity(), R.layout.dialog_user_jurisdiction, null);
        TextView tvCanGetJuris = view.findViewById(R.id.can_get_juris);
        TextView tvNoGetJuris = view.findViewById(R.id.no_get_juris);
        view.findViewById(R.id.no_get_juris).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogJuris.dismiss();
                // Nulling the field lets getResidentAuditDialog show this dialog again on a later
                // resume if permission is still missing.
                customDialogJuris = null;
            }
        });
        view.findViewById(R.id.can_get_juris).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm repeats the address-tap flow: request both location permissions, then
                // open GPS settings or start location. Here the settings screen is launched
                // through HomeActivity.homeActivity with request code 1.
                customDialogJuris.dismiss();
                customDialogJuris = null;
                new RxPermissions(HomeYueShaFragment.this.getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                //跳转至系统设置开启GPS
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                //设置完成后返回到原来的界面
                                HomeActivity.homeActivity.startActivityForResult(intent, 1);
                            } else {
                                //启动定位
                                initLocation();
                            }
                        }
                    }
                });
            }
        });

        customDialogJuris = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialogJuris.show();
    }

    /**
     * 获取审核状态是否审核通过
     */
    private void getResidentAudit() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());//用户ID

        // Codes 200, 202 and 203 open EnterResultActivity with the whole response under the "code"
        // extra; code 201 opens UserEnterActivity. Any other code leaves the screen unchanged.
        addSubscription(EnterApiFactory.getResidentAudit(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            Intent intent = new Intent(getContext(), EnterResultActivity.class);
                            intent.putExtra("code", simpleResponse);
                            startActivity(intent);
                        } else if (simpleResponse.code == 201) {
                            //未提交
                            startActivity(new Intent(getContext(), UserEnterActivity.class));
                        } else if (simpleResponse.code == 202) {
                            // 审核中
                            Intent intent = new Intent(getContext(), EnterResultActivity.class);
                            intent.putExtra("code", simpleResponse);
                            startActivity(intent);
                        } else if (simpleResponse.code == 203) {
                            //审核失败
                            Intent intent = new Intent(getContext(), EnterResultActivity.class);
                            intent.putExtra("code", simpleResponse);
                            startActivity(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    private void getResidentAuditDialog() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());//用户ID
        // The user's sex is checked only for codes 201 and 200. With sex "2", code 201 shows the
        // enrolment prompt and code 200 shows the enrolled notice, each once per uid.
        addSubscription(EnterApiFactory.getResidentAudit(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 201) {
                            //未提交
                            //女生用户首次弹入驻提醒
                            if (LoginUtil.getUserSex().equals("2"))
                                if (!SPUtils.getFirstIn(LoginUtil.getUid()))
                                    showEnter();
                        } else if (simpleResponse.code == 200) {
                            if (LoginUtil.getUserSex().equals("2"))
                                if (!SPUtils.getEnterFirstIn(LoginUtil.getUid()))
                                    showIsEnter();
                        }
                        // Runs whatever the audit code is. The permission dialog appears only when
                        // both coarse and fine location are ungranted and none is open already; if
                        // either permission is granted, no prompt is shown. It can appear on top
                        // of an enrolment dialog.
                        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && customDialogJuris == null)
                            showEnterJurisdiction();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, city events no longer reach isLogin, so it never touches views that
        // have been destroyed.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // Code 17 carries a CityType from location or from elsewhere in the app; code 24 is
        // handled separately below.
        if (17 == event.getCode()) {
            cityType = (CityType) event.getData();
            // A failed location only updates the label and hides the picker arrow; the tabs stay
            // as they are.
            if (cityType.cityName.equals("未定位")) {
                mAddressText.setText("未定位");
                mSelectCity.setVisibility(View.GONE);
            } else {
                // An empty city name falls back to the stored "ys_city" value for the label.
                mAddressText.setText(cityType.cityName.equals("") ? SPManager.get().getStringValue("ys_city") : cityType.cityName);
                mSelectCity.setVisibility(View.VISIBLE);
                // Example: with "ys_city" holding city A, an event for A saves the CityType and
                // builds "推荐", "附近" and "新人". An event for B builds only "推荐" and "新人". In both
                // cases "新人" is dropped when isOPPO is true.
                if (SPManager.get().getStringValue("ys_city").equals(cityType.cityName)){
                    //保存城市Type
                    SPUtils.saveCityType(cityType);
                    ivSwitch.setVisibility(View.GONE);
                    adapter.setFragments();
                    titles.clear();
                    fragmentList.clear();
                    homeRecommendFragment = new HomeRecommendFragment();
                    homeRecommendFragment.cityType = cityType;
                    homeNearbyFragment = new HomeNearbyFragment();
                    homeNearbyFragment.cityType = cityType;
                    titles.add("推荐");
                    titles.add("附近");
                    fragmentList.add(homeRecommendFragment);
                    fragmentList.add(homeNearbyFragment);
                    if (!isOPPO){
                        titles.add("新人");
                        fragmentList.add(NewPeopleFragment.Companion.getNewPeopleFragment(cityType.cityLongitude,cityType.cityLatitude));
                    }
                    // Setting a new adapter resets the pager to page 0. With three tabs and the
                    // flag response at code 200, selecting page 2 shows the switch icon.
                    adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList);
                    mHomeViewPager.setAdapter(adapter);
                    mHomeViewPager.setOffscreenPageLimit(1);
                    mHomeTableLayout.setViewPager(mHomeViewPager);
                    mHomeTableLayout.onPageSelected(0);
                }else {
                    ivSwitch.setVisibility(View.GONE);
                    adapter.setFragments();
                    homeRecommendFragment = new HomeRecommendFragment();
                    homeRecommendFragment.cityType = cityType;
                    titles.clear();
                    fragmentList.clear();
                    titles.add("推荐");
                    fragmentList.add(homeRecommendFragment);
                    if (!isOPPO){
                        titles.add("新人");
                        fragmentList.add(NewPeopleFragment.Companion.getNewPeopleFragment(cityType.cityLongitude,cityType.cityLatitude));
                    }
                    adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList);
                    adapter.notifyDataSetChanged();
                    mHomeViewPager.setAdapter(adapter);
                    mHomeViewPager.setOffscreenPageLimit(1);
                    mHomeTableLayout.setViewPager(mHomeViewPager);
                    mHomeTableLayout.onPageSelected(0);
                }
            }
        }
        // Switches to nationwide: the label reads "全国", the type is "2" with empty coordinates,
        // and the tabs are "推荐" plus "新人" unless isOPPO is true.
        if (24 == event.getCode()) {
            mAddressText.setText("全国");
            ivSwitch.setVisibility(View.GONE);
            adapter.setFragments();
            cityType = new CityType("2", "全国", "", "");
            homeRecommendFragment = new HomeRecommendFragment();
            homeRecommendFragment.cityType = cityType;
            titles.clear();
            fragmentList.clear();
            titles.add("推荐");
            fragmentList.add(homeRecommendFragment);
            if (!isOPPO){
                titles.add("新人");
                // Empty coordinate strings are passed on here because the nationwide CityType
                // carries no location.
                fragmentList.add(NewPeopleFragment.Companion.getNewPeopleFragment(cityType.cityLongitude,cityType.cityLatitude));
            }
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList);
            adapter.notifyDataSetChanged();
            mHomeViewPager.setAdapter(adapter);
            mHomeViewPager.setOffscreenPageLimit(1);
            mHomeTableLayout.setViewPager(mHomeViewPager);
            mHomeTableLayout.onPageSelected(0);
        }
    }

    /**
     * When isOPPO is false, replaces all tabs with the single "新人" tab and shows the switch icon;
     * it needs cityType set by an earlier event. When isOPPO is true, nothing changes.
     */
    public void setPageSelected(){
        if (isOPPO){

        }else {
            ivSwitch.setVisibility(View.VISIBLE);
            this.adapter.setFragments();
            titles.clear();
            fragmentList.clear();
            titles.add("新人");
            fragmentList.add(NewPeopleFragment.Companion.getNewPeopleFragment(cityType.cityLongitude,cityType.cityLatitude));
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList);
            adapter.notifyDataSetChanged();
            mHomeViewPager.setAdapter(adapter);
            // ViewPager treats a limit below 1 as its default of 1.
            mHomeViewPager.setOffscreenPageLimit(0);
            mHomeTableLayout.setViewPager(mHomeViewPager);
            mHomeTableLayout.onPageSelected(0);
        }
    }

    /**
     * 获取OPPO上架标识
     */
    private void getAndroidArraignment() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends a fixed "code" of "1", the device brand and the channel name; a null channel name
        // is sent as an empty string.
        params.put("code", "1");
        params.put("brand", SystemUtil.getDeviceBrand());//设备品牌
        params.put("usersource", SystemUtil.getChannelName(getActivity()) == null ? "" : SystemUtil.getChannelName(getActivity()));//渠道名

        Logger.d(params);
        addSubscription(HomeApiFactory.getAndroidArraignment(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse stringBaseBean) throws Exception {
                        Logger.e(new Gson().toJson(stringBaseBean));
                        // Code 200 keeps isOPPO false and adds a listener that shows the switch
                        // only on the last page. Any other code sets isOPPO true and hides the
                        // switch. On a network error no listener is added and isOPPO stays false.
                        if (stringBaseBean.code == 200) {
                            isOPPO = false;
                            mHomeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Compares against the current fragmentList, so the check
                                    // follows each rebuild: with "推荐"/"附近"/"新人" the switch shows
                                    // on page 2, and with "推荐"/"新人" on page 1.
                                    if (position == fragmentList.size()-1) {
                                        ivSwitch.setVisibility(View.VISIBLE);
                                    }else {
                                        ivSwitch.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int position) {

                                }
                            });
                        } else {
                            isOPPO = true;
                            ivSwitch.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter; all requests go through addSubscription directly from this fragment.
        return null;
    }

    private void isSpringFrame() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());//用户ID

        addSubscription(HomeApiFactory.isSpringFrame(params)
                .subscribe(new Consumer<SpringFrameBean>() {
                    @Override
                    public void accept(SpringFrameBean simpleResponse) throws Exception {
                        // Only code 200 shows the coupon dialog. Otherwise the flag stays unset,
                        // so the next resume schedules another check.
                        if (simpleResponse.getCode() == 200) {
                            showCouponDialog(simpleResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    private void addUserCoupon(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());//用户ID
        params.put("id", id);//优惠券ID

        // A centred toast confirms a successful claim; other codes and errors show nothing to the
        // user.
        addSubscription(HomeApiFactory.addUserCoupon(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            ToastUtils.showShortSafe("领取成功");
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
     * 弹窗关闭统计
     */
    private void updCloseCouponTk(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());//用户ID
        params.put("coupon_id", id);//优惠券ID

        // Only reports that the coupon dialog was closed; the response is not used beyond logging
        // errors.
        addSubscription(HomeApiFactory.updCloseCouponTk(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }
}
