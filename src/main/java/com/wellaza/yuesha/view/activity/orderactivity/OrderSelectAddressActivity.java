/*
 * Lets the user pick a meeting place on an AMap map. The device is located once and the camera is
 * centred on that fix; each time the camera stops moving, a POI search around the map centre fills
 * a paged RecyclerView. The map drives location through the LocationSource callbacks activate and
 * deactivate, which own the AMapLocationClient. A good fix stores searchLatlonPoint and moves the
 * camera, which fires onCameraChangeFinish and then doSearchQuery. onPoiSearched keeps only
 * results for the latest query, and tapping a row checks the place against the order's city or
 * distance scope before opening AddAddressActivity.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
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
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.MapSelectSiteAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectAddressActivity extends BaseActivity implements View.OnClickListener,
        GeoFenceListener, AMap.OnMapClickListener, LocationSource,
        AMapLocationListener, CompoundButton.OnCheckedChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private NavigationNoMargin mNavigation;
    EditText mSearchText;
    private TextView mInfoSearch;
    private ImageView mImg;
    private MapView mMapView;
    private AMap mAMap;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private ProgressDialog progDialog = null;
    private PoiItem firstItem;
    private ImageView mAddressNow;
    private GeocodeSearch geocoderSearch;

    /**
     * Rebuilt on every doSearchQuery call, so onPoiSearched can compare a response's query with
     * this field and drop replies to older searches.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Page of the POI search last requested: reset to 1 when the camera settles and raised by one
     * for each load-more request.
     */
    private int currentPage = 1;// 当前页面，从1开始计数
    private String searchType = "080300";
    private String searchKey = "";
    private boolean isfirstinput = true;
    private boolean isItemClickAction;
    /**
     * Set from the first location fix in getInfo; until it is non-null, doSearchQuery sends
     * nothing.
     */
    private LatLonPoint searchLatlonPoint;// POI搜索的中心点
    private List<Tip> autoTips;
    /**
     * Last position from the map's own location layer, used by the current-location button to
     * re-centre the camera; the button does nothing while it is still null.
     */
    private LatLng latLng;

    private List<PoiItem> poiItems;// poi数据
    private List<PoiItem> resultData;// 搜索poi周边的数据
    private RecyclerView listView;
    private TextView mNowCity;
    private AMapLocation mAmapLocation;
    private MapSelectSiteAdapter selectSiteAdapter;
    private UserOrderInfoEntity.DataBean userData;
    /**
     * Pinned to screen pixels rather than to a coordinate, so it stays in the middle of the view
     * while the map moves under it.
     */
    private Marker centerMarker;
    private MarkerOptions markerOption = null;
    private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    private LatLng centerLatLng = null;
    private Marker locationMarker; // 选择的点
    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Last settled camera position, kept so a load-more request searches around the same centre as
     * the first page.
     */
    private CameraPosition camera;
    private static final int PERMISSON_REQUESTCODE = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_select_address;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Privacy consent is declared before the map view is created, as the AMap SDK needs it
        // first. This relies on initView having already looked up mMapView.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        mMapView.onCreate(savedInstanceState);
        // The map is configured only once. Rotation is turned off so the map stays north-up;
        // zoomBy(6) is only a starting view, since the first location fix later sets zoom 16.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            UiSettings settings = mAMap.getUiSettings();
            settings.setRotateGesturesEnabled(false);
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            setUpMap();
        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Runs when a pan, zoom or programmatic camera move ends: it re-pins the centre marker
            // and starts a fresh first-page search around the new target.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                camera = cameraPosition;
                addMarkerInScreenCenter(null);
                // Setting page 1 here makes onPoiSearched replace the list instead of appending to
                // it.
                currentPage = 1;
                doSearchQuery(camera, currentPage);
            }
        });
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Variable names are swapped in meaning: locationX holds latitude and locationY
                // holds longitude, which matches the LatLng(latitude, longitude) order below.
                double locationX = location.getLatitude();
                double locationY = location.getLongitude();
                latLng = new LatLng(locationX, locationY);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                mAMap.animateCamera(cameraUpdate);
            }
        });
    }

    private void setUpMap() {
        // Registering this activity as LocationSource makes the map call activate when the
        // location layer is enabled a few lines below, and that call starts the one-shot locating.
        mAMap.setOnMapClickListener(this);
        // 自定义系统定位小蓝点
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Stroke and fill use alpha 0, so the accuracy circle around the location dot is fully
        // transparent.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(null);// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Finds where the current camera target sits on screen in pixels. It then swaps the old
        // marker for a new one drawn from the inflated map_show_user layout and fixes it at those
        // pixels.
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        View view = LayoutInflater.from(this).inflate(R.layout.map_show_user, null);
        if (locationMarker != null) {
            // Removing the previous marker first keeps exactly one centre marker on the map, no
            // matter how many times the camera settles.
            locationMarker.remove();
        }
        locationMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(view))));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // Z-index 1 draws the centre marker above markers that keep the default index.
        locationMarker.setZIndex(1);

    }

    @Override
    protected void initView() {
        // Consent for the search services must be set before GeocodeSearch and PoiSearch are
        // constructed below.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // The order's data comes in the intent. It is passed on to the search and add-address
        // screens and is read by the row-click scope check, which needs it to be present.
        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");

        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mImg = (ImageView) findViewById(R.id.img);
        mInfoSearch = (TextView) findViewById(R.id.info_search);
        mMapView = (MapView) findViewById(R.id.map_view);
        listView = (RecyclerView) findViewById(R.id.listview);
        mNowCity = (TextView) findViewById(R.id.now_city);
        mAddressNow = (ImageView) findViewById(R.id.address_now);

        try {
            // If construction fails, geocoderSearch stays null and the exception is only printed.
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
                if (latLng == null) {
                    return;
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                mAMap.animateCamera(cameraUpdate);
            }
        });
        mInfoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderSelectAddressActivity.this, SearchSiteActivity.class);
                intent.putExtra("userData", userData);
                startActivity(intent);
            }
        });
        selectSiteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The distance is computed from userData's longitude and latitude strings, parsed
                // as doubles, and the tapped POI's point, both given longitude first. It is
                // computed before the branch choice, so it runs even when the city rule is used.
                PoiItem data = selectSiteAdapter.getItem(position);

                double distance = Distance.getDistance(Double.parseDouble(userData.getLongitude()),
                        Double.parseDouble(userData.getLatitude()),
                        data.getLatLonPoint().getLongitude(),
                        data.getLatLonPoint().getLatitude());
                // A non-empty date_location takes precedence. The POI's city name must then
                // contain that text and distance is ignored; otherwise the appointment scope
                // decides.
                if (userData.getDate_location() != null && !userData.getDate_location().equals("")) {
                    if (data.getCityName().contains(userData.getDate_location())) {
                        Intent intent = new Intent(OrderSelectAddressActivity.this, AddAddressActivity.class);
                        intent.putExtra("poiItem", data);
                        intent.putExtra("userData", userData);
                        intent.putExtra("type", "orderSelct");
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                    }

                } else {
                    // Scope tiers are tested in order 20, 40, 60, 80, 100 by substring, and the
                    // first match sets the limit to that number times 1000. For example, a scope
                    // of "40" with a distance of 35000 opens the add-address screen, while 45000
                    // shows the out-of-range toast. A scope matching no tier does nothing at all.
                    if (userData.getAppointment_scope().contains("20")) {
                        if (distance <= 20000) {
                            Intent intent = new Intent(OrderSelectAddressActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", data);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }

                    } else if (userData.getAppointment_scope().contains("40")) {
                        if (distance <= 40000) {
                            Intent intent = new Intent(OrderSelectAddressActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", data);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }

                    } else if (userData.getAppointment_scope().contains("60")) {
                        if (distance <= 60000) {
                            Intent intent = new Intent(OrderSelectAddressActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", data);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }

                    } else if (userData.getAppointment_scope().contains("80")) {
                        if (distance <= 80000) {
                            Intent intent = new Intent(OrderSelectAddressActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", data);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }

                    } else if (userData.getAppointment_scope().contains("100")) {
                        if (distance <= 100000) {
                            Intent intent = new Intent(OrderSelectAddressActivity.this, AddAddressActivity.class);
                            intent.putExtra("poiItem", data);
                            intent.putExtra("userData", userData);
                            intent.putExtra("type", "orderSelct");
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort("所选地址超出约会范围，请重新选择约会地址");
                        }


                    }

                }

            }
        });
        selectSiteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the call, so the search asks for the next page around
                // the last settled camera centre; onPoiSearched then decides whether to append.
                doSearchQuery(camera, ++currentPage);
            }
        }, listView);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Location updates matter only while the map has an active listener, which deactivate
        // clears.
        if (mListener != null && amapLocation != null) {
            // Error code 0 means success. Only then is the fix shown, the city label set and the
            // camera moved; failures are only logged.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                mAmapLocation = amapLocation;

                mNowCity.setText(amapLocation.getCity());
                getInfo(amapLocation);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }


        }
    }

    private void getInfo(AMapLocation amapLocation) {
        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
        // Besides storing the search centre, the zoom-16 camera move here fires
        // onCameraChangeFinish, which runs the first POI search around this fix.
        LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        searchLatlonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
    }

    public void geoAddress() {

        if (searchLatlonPoint != null) {
            // Reverse-geocodes the stored search centre with a 200 radius. The answer arrives
            // asynchronously in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            // 设置异步逆地理编码请求
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(CameraPosition camera, int page) {
        // Empty keyword and empty city with a list of category codes joined by "|"; together with
        // setCityLimit(false), the area comes only from the search bound set below.
        query = new PoiSearch.Query("", "050000|070000|080000|090000|100000|120000|170000|190000", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(false);// 不限制在当前城市内搜索
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);// 设置查询页码


        // Until the first fix sets searchLatlonPoint, no search is sent, even if a camera position
        // is already known.
        if (searchLatlonPoint != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            poiSearch.setOnPoiSearchListener(this);
            // A null camera falls back to the location fix as centre; otherwise the settled camera
            // target is used.
            if (camera == null) {
                // 还没有地图位置时以定位点为中心搜索
                poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 0));
            } else {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(camera.target.latitude, camera.target.longitude), 0));
            }
            poiSearch.searchPOIAsyn();// 异步搜索
        }


    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map when the location layer is enabled. The listener is stored first,
        // because onLocationChanged ignores fixes while it is null.
        mListener = onLocationChangedListener;
        // A client is built only if none exists. With once-location set, it reports a single
        // high-accuracy fix and then stops.
        if (mlocationClient == null) {
            try {
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setOnceLocation(true);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener and destroys the client, so the next activate builds a new one.
        // onPause calls this.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The MapView's lifecycle methods are forwarded from the matching activity callbacks, as
        // the map SDK expects.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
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
        // The client may already be null here if onPause ran deactivate, hence the check.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 逆地理编码回调.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        // Code 1000 is the AMap services success code; any other code leaves firstItem unchanged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The display name joins province, city, district and township with no separator.
                // It is used as both the title and the snippet of a synthetic PoiItem placed at
                // the search centre.
                String addressName = result.getRegeocodeAddress().getProvince() + result.getRegeocodeAddress().getCity() + result.getRegeocodeAddress().getDistrict() + result.getRegeocodeAddress().getTownship();
                firstItem = new PoiItem("regeo", searchLatlonPoint, addressName, addressName);
                firstItem.setCityName(result.getRegeocodeAddress().getCity());
                firstItem.setAdName(result.getRegeocodeAddress().getDistrict());
            }
        }
    }

    /**
     * POI搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Each response, matching or not, first empties resultData.
        resultData.clear();
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Responses whose query is not the current query object belong to an earlier
                // search and do not touch the list's rows.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        // Page 1 replaces the rows and page 2 appends. From page 3 on, returned
                        // items are not added and load-more is ended, so at most 40 rows show. An
                        // empty page also ends load-more.
                        if (currentPage > 2) {
                            selectSiteAdapter.loadMoreEnd();
                        } else if (currentPage > 1) {
                            selectSiteAdapter.addData(poiItems);
                            selectSiteAdapter.loadMoreComplete();
                        } else {
                            selectSiteAdapter.replaceData(poiItems);
                            selectSiteAdapter.loadMoreComplete();
                        }
                    } else {
                        selectSiteAdapter.loadMoreEnd();
                    }
                } else {
                    // A stale reply on a later page still ends load-more, so the adapter's loading
                    // footer does not stay shown.
                    if (currentPage != 1) {
                        selectSiteAdapter.loadMoreEnd();
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
