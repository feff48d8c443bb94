/*
 * Lets the user pick a place from a map. activate starts a one-shot high-accuracy fix;
 * onLocationChanged shows the city, stores the point in searchLatlonPoint and moves the camera
 * there at zoom 16. Each time the camera settles, a pin is redrawn at the camera target and
 * doSearchQuery fetches points of interest around that target, 20 per page, into the list through
 * onPoiSearched. Tapping an entry either returns the PoiItem to the caller with result code 8,
 * when the changeAddress extra is "change", or opens ChangeAddressActivity with it.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.MapSelectSiteAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： 地图搜索
 */
public class AddressSelectActivity extends BaseActivity implements View.OnClickListener, GeoFenceListener, AMap.OnMapClickListener, LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private NavigationNoMargin mNavigation;
    private ImageView mImg;
    private TextView mInfoSearch;
    private MapView mMapView;
    private AMap mAMap;
    private RecyclerView listView;
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * 1-based page of the current POI search; reset to 1 whenever the camera settles and raised by
     * load-more before each further request.
     */
    private int currentPage = 1; // 当前页面
    /**
     * Latest POI query; onPoiSearched compares each result against it so replies to older queries
     * are ignored.
     */
    private PoiSearch.Query query; // Poi查询条件类
    private String searchType = "080300"; // 查询类型
    private String searchKey = ""; // 查询关键字
    private TextView mNowCity;
    private ImageView mAddressNow;

    private static final int PERMISSON_REQUESTCODE = 0;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last settled camera position, null until the first move ends; doSearchQuery searches around
     * its target and load-more reuses it.
     */
    private CameraPosition camera;

    /**
     * Last fix that arrived with error code 0.
     */
    private AMapLocation mAmapLocation;
    private MapSelectSiteAdapter selectSiteAdapter;

    private boolean isfirstinput = true;
    private boolean isItemClickAction;
    private PoiSearch poiSearch;


    private GeocodeSearch geocoderSearch;
    private MarkerOptions markerOption;
    /**
     * Point of the last successful fix; doSearchQuery does nothing while it is null, so no list
     * appears before the first fix.
     */
    private LatLonPoint searchLatlonPoint;
    /**
     * Latest point from the map's my-location callback, used by the address_now button to recenter
     * the camera; null until one arrives.
     */
    private LatLng latLng;
    EditText mSearchText;
    private List<PoiItem> resultData;
    private List<Tip> autoTips;
    private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory
            .defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    private PoiItem firstItem;
    private List<PoiItem> poiItems;
    /**
     * Optional address passed in as changeBean and handed on to the search screen.
     */
    private ServiceAddressEntity.DataBean addBean;



    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_select_address;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Privacy consent is declared to the map SDK before the MapView is created below.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);

        // mMapView must already be bound to map_view before this method runs.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        // Configures the map only the first time; rotation is disabled and the zoom raised by 6
        // levels until the first fix sets zoom 16.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            setUpMap();
        }


        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                camera = cameraPosition;
                addMarkerInScreenCenter(null);
                currentPage = 1;
                doSearchQuery(camera, currentPage);
            }
        });

        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                latLng = new LatLng(latitude, longitude);
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });
    }


    /**
     * Makes this activity the map's location source, so the map calls activate and deactivate, and
     * hides the zoom controls, the location button and the accuracy circle by using transparent
     * colours and zero stroke.
     */
    private void setUpMap() {
        mAMap.setOnMapClickListener(this);// 对amap添加点击地图事件监听器
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(null);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)); // 设置蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeWidth(0); // 设置蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); // 圈的填充颜色类
        mAMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

    }


    private Marker centerMarker;
    private LatLng centerLatLng = null;

    /**
     * Pins a marker at the screen point of the current camera target; setPositionByPixels keeps it
     * fixed on screen while the map moves under it. The argument is not read, and the view is
     * inflated and rendered to a bitmap on each call.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        View     inflate1        = LayoutInflater.from(this).inflate(R.layout.map_show_user, null);
        Bitmap   bitmap          = Utils.convertViewToBitmap(inflate1);
        // Only one pin exists at a time: the old one is removed before the new one is added.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
    }

    private List<Marker> markerList = new ArrayList<>();
    private Marker locationMarker;

    @Override
    protected void initView() {
        // Launch extras: "change" in changeAddress makes a list tap return its result, "search" in
        // changeSearch is forwarded to the search screen, and changeBean is an optional address to
        // pass on.
        String change = getIntent().getStringExtra("changeAddress");
        String search = getIntent().getStringExtra("changeSearch");
        addBean = (ServiceAddressEntity.DataBean) getIntent().getSerializableExtra("changeBean");

        // 第一个参数是Context
        ServiceSettings.updatePrivacyShow(AddressSelectActivity.this, true, true);

        // Search privacy consent must come before GeocodeSearch here and PoiSearch in
        // doSearchQuery are built.
        ServiceSettings.updatePrivacyAgree(AddressSelectActivity.this, true);
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mImg = (ImageView) findViewById(R.id.img);
        mInfoSearch = (TextView) findViewById(R.id.info_search);
        mMapView = (MapView) findViewById(R.id.map_view);
        listView = (RecyclerView) findViewById(R.id.listview);
        mNowCity = (TextView) findViewById(R.id.now_city);
        mAddressNow = (ImageView) findViewById(R.id.address_now);
        // Starts the shared LocationUtils service; its callbacks are empty, so this screen's own
        // fixes come from the client created in activate.
        initLocation();


        // If the geocoder cannot be built, the error is only printed and geocoderSearch stays
        // null.
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        markerOption = new MarkerOptions().draggable(true);
        resultData = new ArrayList<>();

        listView.setLayoutManager(new LinearLayoutManager(this));
        selectSiteAdapter = new MapSelectSiteAdapter();
        listView.setAdapter(selectSiteAdapter);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAddressNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the map has reported a device position.
                if (latLng == null) {
                    return;
                }
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });

        mInfoSearch.setOnClickListener(new View.OnClickListener() {

            private Intent intent;

            @Override
            public void onClick(View view) {
                intent = new Intent(AddressSelectActivity.this, AddressSelectSearchActivity.class);
                // changeBean and search are added only when present, so the search screen is
                // opened in the same mode as this screen.
                if (addBean != null){
                    intent.putExtra("changeBean",addBean);
                }
                if (search != null && search.equals("search")) {
                    intent.putExtra("search", search);
                }
                startActivity(intent);
            }
        });

        selectSiteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem item = (PoiItem) selectSiteAdapter.getItem(position);
                // In change mode the tapped PoiItem is put into the launching intent and returned
                // with result code 8, and the screen closes; otherwise ChangeAddressActivity is
                // opened with it and this screen stays.
                if (change != null && change.equals("change")) {
                    Intent intent1 = getIntent();
                    intent1.putExtra("changeAddress", item);
                    setResult(8, intent1);
                    finish();
                } else {
                    Intent intent = new Intent(AddressSelectActivity.this, ChangeAddressActivity.class);
                    intent.putExtra("poiItem", item);
                    startActivity(intent);
                }
            }
        });
        selectSiteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increments currentPage so the request asks for the next page around the same
                // camera target; onPoiSearched uses the raised value to append or stop.
                doSearchQuery(camera, ++currentPage);
            }
        }, listView);
    }

    private void initLocation() {
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {

            @Override
            public void getPosition(AMapLocation aMapLocation) {
            }

            @Override
            public void getErrorPosition(String error) {

            }
        });
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Receives fixes from the client started in activate. Only a fix with error code 0 is
        // used, and only while a map listener is set; deactivate clears the listener, so a fix
        // arriving after onPause is dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                this.mAmapLocation = amapLocation;
                mNowCity.setText(amapLocation.getCity());
                getInfo(amapLocation);
            } else {
                // Failures are only logged with the SDK's code and message; no search runs.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    /**
     * 获取当前定位地址详情
     */
    private void getInfo(AMapLocation amapLocation) {
        // Passes the fix to the map's listener again, then stores it as the search point before
        // moving the camera, because the move ends in onCameraChangeFinish, which calls
        // doSearchQuery and needs searchLatlonPoint set.
        mListener.onLocationChanged(amapLocation);

        LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        searchLatlonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }


    /**
     * 响应地理编码
     */
    public void geoAddress() {
        // Starts an asynchronous reverse-geocode of the fix point within 200 metres; the reply
        // arrives in onRegeocodeSearched. Skipped before the first fix.
        if (searchLatlonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200,
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(CameraPosition mAMapLocation, int currentPage) {
        // Empty keyword and city, so results are narrowed only by the fixed type-code list and the
        // bound set below.
        query = new PoiSearch.Query("", "050000|070000|080000|090000|100000|120000|170000|190000", "");
        query.setCityLimit(false);// 不限制在当前城市
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        // No search runs before the first successful fix.
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            poiSearch.setOnPoiSearchListener(this);
            // Searches around the settled camera target, or around the fix point when no camera
            // position exists yet.
            if (mAMapLocation == null) {
                // 还没有地图位置时以定位点为中心搜索
                poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 0));
            } else {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mAMapLocation.target.latitude, mAMapLocation.target.longitude), 0));
            }
            // Results arrive in onPoiSearched; query was replaced above, so a reply still pending
            // from an earlier call fails the equality check there.
            poiSearch.searchPOIAsyn();
        }
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map because of setLocationSource. The listener is stored on each call, but
        // a client is built only when none exists; a failure while building it is printed and
        // leaves location off.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mLocationOption.setOnceLocation(true);
                mlocationClient.setLocationOption(mLocationOption);
                // setOnceLocation makes the client deliver a single fix, so one search point is
                // taken per activation.
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener so late fixes are ignored, then stops and destroys the client;
        // nulling it lets a later activate build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive each lifecycle call of the activity to manage its rendering and
        // state.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops location updates whenever the screen leaves the foreground.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Destroys the client only if deactivate has not already released it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 逆地理编码查询结果回调函数
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            // Needs a success code and a non-null formatted address; the label is province, city,
            // district and township joined with no separators, and it is kept in firstItem
            // together with the city and district names.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getProvince() + regeocodeResult.getRegeocodeAddress().getCity()
                        + regeocodeResult.getRegeocodeAddress().getDistrict()
                        + regeocodeResult.getRegeocodeAddress().getTownship();

                firstItem = new PoiItem("regeo", searchLatlonPoint, addressName, addressName);

                firstItem.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                firstItem.setAdName(regeocodeResult.getRegeocodeAddress().getDistrict());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // resultData is emptied on every reply, whatever the outcome; the visible list changes
        // only through the adapter below.
        resultData.clear();
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply to a query other than the latest one is ignored, except that on later
                // pages it ends load-more.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {

                        // Paging stops after two pages: page 1 replaces the list, page 2 appends,
                        // and page 3 ends load-more without adding. With 20 per page the list
                        // holds at most 40 entries, e.g. 20 after the first search and 40 after
                        // one load-more.
                        if (currentPage > 2)
                            selectSiteAdapter.loadMoreEnd();
                        else if (currentPage > 1) {
                            selectSiteAdapter.addData(poiItems);
                            selectSiteAdapter.loadMoreComplete();
                        } else {
                            selectSiteAdapter.replaceData(poiItems);
                            selectSiteAdapter.loadMoreComplete();
                        }

                    } else {
                        // An empty page ends loading, including on page 1, where the previous list
                        // is left in place.
                        selectSiteAdapter.loadMoreEnd();
                    }


                } else if (currentPage != 1) {
                    selectSiteAdapter.loadMoreEnd();
                }
            }
        }

    }


}
