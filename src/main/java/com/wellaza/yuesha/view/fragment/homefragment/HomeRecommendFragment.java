/*
 * Shows a paged list of recommended users for a city, driven by a CityType that arrives as an
 * EventBus event with code 17. When that event, or lazy init, supplies a located city, page 1 is
 * requested through getMobilePhoneCheckCode. Swipe refresh resets to page 1, and the adapter's
 * load-more asks for page+1; page only advances once a later page returns rows. When the city is
 * "未定位" (not located) or the server reports no providers, the list is hidden and an empty view is
 * shown instead. The text of that view's button decides what a tap does: request location
 * permissions, or ask the platform to open service in the city.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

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
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HomeRecommendAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType;
import com.wellaza.yuesha.view.activity.homeactivity.bean.HomeRecommendListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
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

public class HomeRecommendFragment extends BaseFragment {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecommendUserRecyclerView;
    private HomeRecommendAdapter recommendAdapter;
    /**
     * Last page number merged into the list. It is reset to 1 on refresh or a new city, and
     * advanced only when a page above 1 returns data, so a failed or empty load-more asks for the
     * same page+1 again.
     */
    private int page = 1;
    private LocationManager mLocationManager;
    private TextView mInfoSet;
    private RelativeLayout mEmptyView;
    private TextView mEmptyViewTv;
    /**
     * Current city selection, assigned only by the code-17 event handler and null until then. A
     * cityType of "1", which initLocation sends for a located city, picks request type "1"; any
     * other value picks "2".
     */
    public CityType cityType;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so events are only handled
        // while the view exists.
        EventBusUtil.register(this);

        mLayoutStatusView = (MultipleStatusView) mRootView.findViewById(R.id.multipleStatusView);
        mRecommendUserRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recommend_user_recyclerview);
        mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mEmptyView = (RelativeLayout) mRootView.findViewById(R.id.empty_view);
        mEmptyViewTv = (TextView) mRootView.findViewById(R.id.empty_view_tv);
        mInfoSet = (TextView) mRootView.findViewById(R.id.info_set);
        // Used after permissions are granted, to check whether the GPS provider is switched on.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        mInfoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as a mode flag. "前往设置" (go to settings) is set for the
                // not-located state; "提醒开通" (remind to open), set when the server has no
                // providers, falls through to addUrbanOpening.
                if (mInfoSet.getText().toString().equals("前往设置")){
                    // 获取权限
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    // RxPermissions emits one Boolean for the whole request, true only when both
                    // permissions are granted. A denial does nothing further.
                    rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted){
                                boolean ok = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                // With GPS off, the system location settings screen is opened
                                // through the host activity with request code 1; with GPS on, a
                                // location fix starts right away.
                                if (!ok){
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    getActivity().startActivityForResult(intent, 1);
                                }else {
                                    initLocation();
                                }
                            }
                        }
                    });
                }else {
                    addUrbanOpening();
                }
            }
        });
        mRecommendUserRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendAdapter = new HomeRecommendAdapter();
        mRecommendUserRecyclerView.setAdapter(recommendAdapter);


        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 进入详情
                Intent intent = new Intent(mContext, UserDetailsActivity.class);
                // The uid is passed as a String built by concatenation, whatever its numeric type.
                intent.putExtra("uid", ""+recommendAdapter.getItem(position).getUid());
                startActivity(intent);
            }
        });

        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page without touching page; the counter moves only when that
                // page comes back with rows.
                if (cityType.cityType.equals("1")){
                    getMobilePhoneCheckCode(cityType.cityName, "1", page+1);
                }else {
                    getMobilePhoneCheckCode(cityType.cityName, "2", page+1);
                }
            }
        },mRecommendUserRecyclerView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so the response handler treats it as page 1 and
                // replaces the list rather than appending.
                page = 1;
                if (cityType != null){
                    if (cityType.cityType.equals("1")){
                        getMobilePhoneCheckCode(cityType.cityName, "1", page);
                    }else {
                        getMobilePhoneCheckCode(cityType.cityName, "2", page);
                    }
                }
            }
        });
    }

    /**
     * Starts a location fix. On a non-null result it broadcasts the city and uploads the
     * coordinates; the error callback does nothing.
     */
    private void initLocation() {
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
            @Override
            public void getPosition(final AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // A sticky code-17 event with type "1", the city name and the
                    // longitude/latitude as strings. This fragment's own isLogin handler receives
                    // it while registered and reloads the list for that city.
                    EventBusUtil.sendStickyEvent(new MessageEvent(17,new CityType("1",amapLocation.getCity(),
                            String.valueOf(amapLocation.getLongitude()), String.valueOf(amapLocation.getLatitude()))));
                    // Upload payload: the user id plus coordinates, city, province and the city
                    // code sent as "gd_id".
                    Map<String,Object> params = new HashMap<>();
                    params.put("uid",LoginUtil.getUid());
                    params.put("longitude",amapLocation.getLongitude());
                    params.put("latitude",amapLocation.getLatitude());
                    params.put("city",amapLocation.getCity());
                    params.put("province",amapLocation.getProvince());
                    params.put("gd_id",amapLocation.getCityCode());

                    addSubscription(HomeApiFactory.updLocation(params)
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse simpleResponse) throws Exception {
                                // Only a 200 reply is logged; any other code and all errors other
                                // than the logged throwable are ignored.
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

            @Override
            public void getErrorPosition(String error) {

            }
        });
    }

    /**
     * 添加开通城市位置
     */
    private void addUrbanOpening() {
        // Sends the user id and the current city name so the platform is told that this city is
        // wanted; the reply is shown as a toast, either a fixed thank-you or the server's msg.
        Map<String,Object> params = new HashMap<>();
        params.put("uid",LoginUtil.getUid());
        params.put("city",cityType.cityName);
        addSubscription(HomeApiFactory.addUrbanOpening(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            ToastUtils.showShort("平台已收到提醒，感谢您的反馈！");
                        }else {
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
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_home_recommend;
    }


    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);


    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Acts only when a city has already arrived by event. It shows the permission prompt for
        // "未定位", or otherwise loads page 1; unlike isLogin, it does not switch the list back to
        // visible.
        if (cityType != null){
            if (cityType.cityName.equals("未定位")){
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyViewTv.setText("您未开通位置权限，请前往手机-设置\n页面“开通权限");
                mInfoSet.setText("前往设置");
                mEmptyView.setVisibility(View.VISIBLE);
            }else {
                page = 1;
                if (cityType.cityType.equals("1")){
                    getMobilePhoneCheckCode(cityType.cityName, "1", page);
                }else {
                    getMobilePhoneCheckCode(cityType.cityName, "2", page);
                }
            }
        }




    }

    /**
     * Loads one page of recommended users. City, type and page come from the caller; coordinates
     * come from SPManager. Example: with page at 2, load-more asks for 3. Rows returned set page
     * to 3 and are appended; an empty 200 reply ends load-more; a failure marks load-more as
     * failed so the adapter can retry page 3.
     */
    private void getMobilePhoneCheckCode(String address, final String type, final int pageNum) {
        Map<String,Object> params=new HashMap<>();
        params.put("city",address);
        params.put("type",type);
        params.put("page",pageNum);
        // Coordinates are read from the stored strings "longitude" and "latitude", not taken from
        // cityType.
        params.put("longitude",SPManager.get().getStringValue("longitude"));
        params.put("latitude",SPManager.get().getStringValue("latitude"));
        addSubscription(HomeApiFactory.getRecommendList(params)
                .subscribe(new Consumer<HomeRecommendListEntity>() {
                    @Override
                    public void accept(HomeRecommendListEntity homeRecommendListEntity) throws Exception {
                        // The response is serialized back to JSON only so that Logger can print
                        // it.
                        Gson gson=new Gson();
                        String jsonStr= gson.toJson(homeRecommendListEntity);
                        Logger.json(jsonStr);

                        // The refresh spinner is stopped first, for every reply code.
                        mRefreshLayout.setRefreshing(false);
                        if (homeRecommendListEntity.getCode()==200){
                            if (homeRecommendListEntity.getData()!=null&&homeRecommendListEntity.getData().size()>0){
                                // For type "1", if the first row's city does not contain the
                                // current city name, event code 24 is posted; the rows are still
                                // shown.
                                if (!homeRecommendListEntity.getData().get(0).getCity().contains(cityType.cityName)&&type.equals("1")){
                                    EventBusUtil.sendEvent(new MessageEvent(24));
                                }
                                // Pages above 1 are appended and advance page. Page 1 replaces the
                                // adapter's data, so a refresh discards earlier pages.
                                if (pageNum>1){
                                    page++;
                                    recommendAdapter.addData(homeRecommendListEntity.getData());
                                    recommendAdapter.loadMoreComplete();
                                }else {
                                    recommendAdapter.setNewData(homeRecommendListEntity.getData());
                                }
                            }else {
                                // A 200 reply with null or empty data ends load-more, on page 1 as
                                // well.
                                recommendAdapter.loadMoreEnd();
                            }
                        }else if (homeRecommendListEntity.getCode()==201){
                            // Code 201 always swaps in the empty view with the "提醒开通" button, then
                            // calls setPageSelected on the static HomeYueShaFragment instance.
                            mRefreshLayout.setVisibility(View.GONE);
                            mEmptyViewTv.setText("当前城市暂无服务者，是否期望\n平台开通该城市的服务");
                            mInfoSet.setText("提醒开通");
                            mEmptyView.setVisibility(View.VISIBLE);
                            HomeYueShaFragment.homeYueShaFragment.setPageSelected();
                        }else {
                            // Any other code is handled like 201 on page 1; on a later page it
                            // only ends load-more and keeps the rows already loaded.
                            if (pageNum==1){
                                mRefreshLayout.setVisibility(View.GONE);
                                mEmptyViewTv.setText("当前城市暂无服务者，是否期望\n平台开通该城市的服务");
                                mInfoSet.setText("提醒开通");
                                mEmptyView.setVisibility(View.VISIBLE);
                                HomeYueShaFragment.homeYueShaFragment.setPageSelected();
                            }else {
                                recommendAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);
                        // A failed page-1 request only stops the spinner; a failed later page
                        // marks load-more as failed.
                        if (pageNum>1){
                            recommendAdapter.loadMoreFail();
                        }
                    }
                })
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // Only code 17 is handled here. It stores the new city, then either shows the permission
        // prompt for "未定位" or restores the list and reloads from page 1.
        if (17 == event.getCode()) {
            cityType = (CityType)event.getData();
            if (cityType != null){
                if (cityType.cityName.equals("未定位")){
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyViewTv.setText("您未开通位置权限，请前往手机-设置\n页面“开通权限");
                    mInfoSet.setText("前往设置");
                    mEmptyView.setVisibility(View.VISIBLE);
                }else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    page = 1;
                    if (cityType != null){
                        if (cityType.cityType.equals("1")){
                            getMobilePhoneCheckCode(cityType.cityName, "1", page);
                        }else {
                            getMobilePhoneCheckCode(cityType.cityName, "2", page);
                        }
                    }
                }
            }
        }
    }
}
