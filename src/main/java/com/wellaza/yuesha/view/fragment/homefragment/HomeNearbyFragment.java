/*
 * Shows a paged list of nearby users for the current city, or an empty view that asks for location
 * access or lets the user request service in that city. The shared cityType field is set by
 * isLogin from MessageEvent code 17 and read by getNearbyList and addUrbanOpening, so it must be
 * non-null before either runs. getNearbyList reads coordinates from SPManager and is started by
 * lazy init, the city event, pull-to-refresh and load-more. The page field tracks the last page
 * loaded. initLocation posts a new code-17 city event and uploads the position to the server.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HomeNearByAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType;
import com.wellaza.yuesha.view.activity.homeactivity.bean.HomeNearByListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 首页附近fragment 显示附近所有人
public class HomeNearbyFragment extends BaseFragment {


    private MultipleStatusView mMultipleStatusView;
    private RecyclerView mNearbyUserRecyclerview;
    private HomeNearByAdapter nearByAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private RelativeLayout mEmptyView;
    private TextView mEmptyViewTv;
    private TextView mInfoSet;
    private LocationManager mLocationManager;
    //  获取城市类型
    public CityType cityType;
    /**
     * Number of the last page loaded into the adapter; reset to 1 on refresh or when a new city
     * arrives, and raised only after a later page loads.
     */
    private int page = 1;

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_home_nearby;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBusUtil.register(this);
        mLayoutStatusView = mRootView.findViewById(R.id.multipleStatusView);
        mNearbyUserRecyclerview = mRootView.findViewById(R.id.nearby_user_recyclerview);
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mEmptyViewTv = mRootView.findViewById(R.id.empty_view_tv);
        mInfoSet = mRootView.findViewById(R.id.info_set);
        mNearbyUserRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        nearByAdapter = new HomeNearByAdapter();
        mNearbyUserRecyclerview.setAdapter(nearByAdapter);
        nearByAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, UserDetailsActivity.class);
                // The uid is turned into a String with + "" because UserDetailsActivity reads the
                // extra as text.
                intent.putExtra("uid", nearByAdapter.getItem(position).getUid() + "");

                startActivity(intent);
            }
        });

        nearByAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Asks for the page after the current one without changing page yet; page grows
                // only after a successful response, so a failed load retries the same number.
                getNearbyList(SPManager.get().getStringValue("longitude"), SPManager.get().getStringValue("latitude"), page + 1);
            }
        }, mNearbyUserRecyclerview);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before the request, so the response goes through the setNewData
                // branch and replaces the list.
                page = 1;
                getNearbyList(SPManager.get().getStringValue("longitude"), SPManager.get().getStringValue("latitude"), page);
            }
        });

        // Kept only to check whether the GPS provider is on when the settings button is tapped.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);


        mInfoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button text doubles as state: "前往设置" is set when the city is "未定位", and any
                // other text ("提醒开通") means the city has no service.
                if (mInfoSet.getText().toString().equals("前往设置")) {
                    // 定位权限
                    new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // With permission granted but GPS off, the user is sent to the
                                // system location settings instead of starting location; nothing
                                // happens if permission is refused.
                                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Started through the host activity with request code 1, so
                                    // any result goes to the activity, not this fragment.
                                    getActivity().startActivityForResult(intent, 1);
                                } else {
                                    initLocation();

                                }
                            }
                        }
                    });
                } else {
                    addUrbanOpening();
                }

            }
        });

    }

    private void initLocation() {
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
            @Override
            public void getPosition(AMapLocation location) {
                if (location != null) {
                    // Posts code 17, the code isLogin handles, so a fresh fix replaces cityType
                    // and reloads the list with "1" as the CityType's first value.
                    EventBusUtil.sendStickyEvent(new MessageEvent<CityType>(17, new CityType("1", location.getCity(), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))));

                    // Body for the position upload; gd_id takes the city code reported by the
                    // location result.
                    Map<String, Object> map = new HashMap<>();
                    map.put("uid", LoginUtil.getUid());
                    map.put("longitude", location.getLongitude());
                    map.put("latitude", location.getLatitude());
                    map.put("city", location.getCity());
                    map.put("province", location.getProvince());
                    map.put("gd_id", location.getCityCode());

                    addSubscription(HomeApiFactory.updLocation(map).subscribe(new Consumer<SimpleResponse>() {
                        @Override
                        public void accept(SimpleResponse simpleResponse) throws Exception {
                            // Only success is logged; other codes are ignored and errors only
                            // logged, so the list does not depend on this upload.
                            if (simpleResponse.code == 200) {
                                Log.i("TAG", "位置更新成功");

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

            // Location errors are ignored, leaving the empty view as it is.
            @Override
            public void getErrorPosition(String msg) {

            }
        });
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter; this fragment makes its requests directly through HomeApiFactory.
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // cityType may still be null here if no code-17 event has arrived; then nothing loads
        // until isLogin runs.
        if (cityType != null) {
            if (cityType.cityName.equals("未定位")) {
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyViewTv.setText("您未开通位置权限，请前往手机-设置\n页面“开通权限");
                mInfoSet.setText("前往设置");
            } else {
                page = 1;
                getNearbyList(SPManager.get().getStringValue("longitude"), SPManager.get().getStringValue("latitude"), page);
            }
        }
    }

    /**
     * pageNum 1 replaces the adapter data and any larger number appends. The request sends the
     * city name from cityType plus coordinates read as strings from SPManager, not from cityType.
     */
    private void getNearbyList(String longitude, String latitude, int pageNum) {

        Map<String, Object> map = new HashMap<>();
        map.put("city", cityType.cityName);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("page", pageNum);

        addSubscription(HomeApiFactory.getNearbyList(map).subscribe(new Consumer<HomeNearByListEntity>() {
            @Override
            public void accept(HomeNearByListEntity homeNearByListEntity) throws Exception {
                // Stops the refresh spinner for every response, including a load-more one.
                mRefreshLayout.setRefreshing(false);
                if (homeNearByListEntity.getCode() == 200) {
                    if (homeNearByListEntity.getData() != null) {
                        // Example: page is 2 and load-more asks for 3; on success page becomes 3
                        // and the items are appended, while a pageNum of 1 leaves page at 1.
                        if (pageNum > 1) {
                            page++;
                            nearByAdapter.addData(homeNearByListEntity.getData());
                            nearByAdapter.loadMoreComplete();
                        } else {
                            nearByAdapter.setNewData(homeNearByListEntity.getData());
                        }
                    } else {
                        // A 200 with null data marks the end of the list for both first and later
                        // pages.
                        nearByAdapter.loadMoreEnd();
                    }
                } else if (homeNearByListEntity.getCode() == 201) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyViewTv.setText("当前城市暂无服务者，是否期望\n平台开通该城市的服务");
                    mInfoSet.setText("提醒开通");
                    mEmptyView.setVisibility(View.VISIBLE);
                } else if (pageNum == 1) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyViewTv.setText("当前城市暂无服务者，是否期望\n平台开通该城市的服务");
                    mInfoSet.setText("提醒开通");
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Any other code on a later page ends paging without changing the view.
                    nearByAdapter.loadMoreEnd();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
                mRefreshLayout.setRefreshing(false);
                // On a network or parse error a later page is marked failed so the adapter can
                // retry it; a failed first page only stops the spinner.
                if (pageNum > 1) {
                    nearByAdapter.loadMoreFail();
                }
            }
        }));

    }

    /**
     * Reached by tapping the empty-view button when its text is not "前往设置"; sends the user id and
     * current city name.
     */
    private void addUrbanOpening() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("city", cityType.cityName);

        addSubscription(HomeApiFactory.addUrbanOpening(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                // The server message is shown as a toast in both cases, so its text tells the user
                // the outcome.
                if (simpleResponse.code == 200) {
                    ToastUtils.showShort(simpleResponse.msg);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // Only code 17 carries a CityType; other codes are ignored by this handler.
        if (17 == event.getCode()) {
            cityType = (CityType) event.getData();
            if (cityType != null) {
                if (cityType.cityName.equals("未定位")) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyViewTv.setText("您未开通位置权限，请前往手机-设置\n页面“开通权限");
                    mInfoSet.setText("前往设置");
                } else {

                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    page = 1;
                    getNearbyList(SPManager.get().getStringValue("longitude"), SPManager.get().getStringValue("latitude"), page);
                }
            }

            if (cityType.cityName.equals("未定位")) {
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyViewTv.setText("您未开通位置权限，请前往手机-设置\n页面“开通权限");
                mInfoSet.setText("前往设置");
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                page = 1;
                getNearbyList(SPManager.get().getStringValue("longitude"), SPManager.get().getStringValue("latitude"), page);
            }
        }
    }

}
