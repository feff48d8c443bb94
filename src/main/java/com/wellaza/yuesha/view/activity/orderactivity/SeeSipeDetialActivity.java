/*
 * Shows one service location on an AMap map and hands navigation to an external map app. initView
 * reads up to four Intent extras (a PoiItem or one of three data beans), fills the title texts and
 * wires the back, recenter and navigation buttons. initEventAndData needs the MapView and extras
 * that initView sets, so initView must run first. It builds the map, takes the destination from
 * the first non-null source in the same priority order, places a marker and enables location. The
 * activity is its own LocationSource: activate starts a one-shot location client whose fix
 * onLocationChanged caches for the recenter button, and deactivate releases it.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderAppointmentDetailEntity;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/*
*
* 我的订单页面 查看服务地点
*
* */
public class SeeSipeDetialActivity extends BaseActivity implements LocationSource,AMapLocationListener {

    //接收的地点对象
    private PoiItem addressMsg;

    /**
     * Views bound by id in initView; mMapView must be bound before initEventAndData and the
     * lifecycle overrides forward calls to it.
     */
    private ImageView mBrakeIamge;
    private MapView mMapView;
    private TextView mTitleName;
    private TextView mTitleDis;
    private ImageView mInfoMap;
    private ImageView mAddressNow;
    //经纬度
    private LatLng latLng;


    //高德地图对象

    private AMap mAMap;
    /**
     * Created lazily on the first addCenterMarker call and only moved on later calls, so the
     * destination is shown by a single marker.
     */
    private Marker locationMarker;//当前位置图标

    /**
     * Holds the last fix whose error code was 0; stays null until one arrives, which is why the
     * recenter button does nothing before that.
     */
    private AMapLocation mAmapLocation;//位置类

    //经纬度
    private LatLng curLatlng;
    //定位监听
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Built in activate only while null and reset to null in deactivate, so a later activate
     * creates a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    //从服务地点列表获取数据
    private SettledDetailsEntity.DataBean detailEntityData;

    //从已入驻列表获取数据
    private SettledListEntity.DataBean settListData;
    //从订单管理服务地点获取
    private UserOrderAppointmentDetailEntity.DataBean orderEnterData;
    /**
     * Status bar styling is applied here, before the layout id is handed back for inflation.
     */
    @Override
    protected int getLayoutID() {
        StatusBarUtils.with(this).init();
        return R.layout.activity_see_sipe_detial;
    }

    /**
     * The map privacy flags are set before mMapView.onCreate so they are in place when the map is
     * created.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //在地图页面同意隐私政策
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // 在 Activity 执行 onCreate时执行 MapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState) ;

        //获取高德地图对象
        if (mAMap == null) {
            // Guarded by the null check, so the map and its gestures, zoom, marker and location
            // setup are configured only once per activity instance.
            mAMap = mMapView.getMap();
            //禁止旋转手势
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            //缩放一下地图
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            // Priority is addressMsg, then detailEntityData, orderEnterData, settListData;
            // initView and the navigation URIs use the same order, so title, marker and route
            // agree when several extras are present.
            if (addressMsg != null) {
                curLatlng = new LatLng(addressMsg.getLatLonPoint().getLatitude(), addressMsg.getLatLonPoint().getLongitude());
            }else if(detailEntityData!=null){
                // Bean coordinates are strings parsed with Double.parseDouble, e.g. "30.5" becomes
                // 30.5; non-numeric text throws NumberFormatException and a null string throws
                // NullPointerException.
                curLatlng = new LatLng(Double.parseDouble(detailEntityData.getLatitude()), Double.parseDouble(detailEntityData.getLongitude()));
            }else if(orderEnterData!=null){
                curLatlng = new LatLng(Double.parseDouble(orderEnterData.getLatitude()), Double.parseDouble(orderEnterData.getLongitude()));
            } else if(settListData!=null){
                curLatlng = new LatLng(Double.parseDouble(settListData.getLatitude()),Double.parseDouble(settListData.getLongitude()));
            }
            // The marker is placed and the camera animated to the destination before setUpMap
            // turns on location.
            addCenterMarker(curLatlng);
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置定位源
        mAMap.setLocationSource(this);
        // 不显示缩放按钮
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        //定位蓝点样式设为透明
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blue-dot style is made invisible: both ARGB colours below have alpha 0 and the
        // stroke width is 0, so no accuracy circle or border is drawn.
        myLocationStyle.myLocationIcon(null);
        myLocationStyle.strokeColor(Color.argb(0,0,0,0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0,0,0,0));
        myLocationStyle.showMyLocation(true);
        // With this as location source, enabling my-location makes the map call activate with its
        // listener, which starts the location client.
        mAMap.setMyLocationStyle(myLocationStyle);
        // 开启定位并设置定位的类型
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(0) ;

    }


    /**
     * 添加地图中心图标
     */
    private void addCenterMarker(LatLng point) {
        // An anchor of 0.5,0.5 centres the icon on the point; the icon is the map_show_user layout
        // rendered to a bitmap through Utils.convertViewToBitmap.
        if (locationMarker==null) {
            //地图中心所在点

            View view = LayoutInflater.from(this).inflate(R.layout.map_show_user, null);
            //根据经纬度  添加自定义的图标
            locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(view)))
                            .draggable(true));
        }
        // Runs on every call, so the existing marker is moved and the camera animates to the new
        // point without changing zoom.
        locationMarker.setPosition(point);
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(point));
    }


    @Override

    protected void initView() {
        // Sets the privacy flags for the services module, which PoiItem belongs to, before any
        // extras are read.
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        // Each extra is looked up by its own key and comes back null when the caller did not send
        // it; the first non-null one decides everything shown.
        addressMsg = getIntent().getParcelableExtra("poiItem");
        detailEntityData = (SettledDetailsEntity.DataBean) getIntent().getSerializableExtra("serviceAddress");
        settListData  = (SettledListEntity.DataBean) getIntent().getSerializableExtra("settList");
        orderEnterData  = (UserOrderAppointmentDetailEntity.DataBean) getIntent().getSerializableExtra("userOrderAddress");
        //找到对应的控件
        mBrakeIamge=findViewById(R.id.brake_iamge);
        mMapView=findViewById(R.id.map_view);
        mTitleName=findViewById(R.id.title_name);
        mTitleDis=findViewById(R.id.title_dis);
        mInfoMap=findViewById(R.id.info_map);
        mAddressNow=findViewById(R.id.address_now);
        if (addressMsg != null) {
            mTitleName.setText(addressMsg.getTitle());
            mTitleDis.setText(addressMsg.getSnippet());
        }else if(detailEntityData!=null){
            mTitleName.setText(detailEntityData.getAddress_name());
            // The three parts are joined with no separator, e.g. "A"+"B"+"C" gives "ABC"; the
            // settList source shows only its detailed address.
            mTitleDis.setText(detailEntityData.getProvince()+detailEntityData.getCity()+detailEntityData.getDetailed_address());
        }else if(orderEnterData!=null){
            mTitleName.setText(orderEnterData.getAddress_name());
            mTitleDis.setText(orderEnterData.getProvince()+orderEnterData.getCity()+orderEnterData.getDetailed_address());
        }else if(settListData!=null){
            mTitleName.setText(settListData.getAddress_name());
            mTitleDis.setText(settListData.getDetailed_address());
        }

        //返回
        mBrakeIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity runs onPause and onDestroy, which stop location and destroy
                // the map view.
                finish();
            }
        });
        //回到当前位置
        mAddressNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 尚未定位成功时无位置可回
                if (mAmapLocation == null) {
                    // No fix has been cached yet, so there is no position to move to.
                    return;
                }
                LatLng mLatLng = new LatLng(mAmapLocation.getLatitude(),mAmapLocation.getLongitude());
                // changeLatLng moves only the centre and keeps the current zoom level.
                mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mLatLng));
            }
        });
        //调用导航地图
        mInfoMap.setOnClickListener(new View.OnClickListener() {
            // Reassigned on every click, and the inner listener dismisses whichever dialog was
            // built last; it is set before show, so it is non-null before any option can be
            // tapped.
            private CustomDialog mBottomDialog;

            @Override
            public void onClick(View v) {
                // A fresh dialog view is inflated on each click, so each dialog gets its own
                // option views and listeners.
                View mView = View.inflate(SeeSipeDetialActivity.this, R.layout.dialog_select_map_date, null);
                /* *选择导航地图*/
                TextView mTengxunMap =mView.findViewById(R.id.tengxun_map);
                TextView mGaodeMap = mView.findViewById(R.id.gaode_map);
                TextView mBaiduMap = mView.findViewById(R.id.baidu_map);
                TextView mTvCancel = mView.findViewById(R.id.tv_cancel);
                // One listener serves all four options and branches on the clicked view id.
                View.OnClickListener mViewOnClickListener = new View.OnClickListener() {
                    // Shared by every branch; each branch overwrites them before use.
                    private Intent intent;
                    private Uri uri;

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            //百度地图
                            case R.id.baidu_map:
                                // The app is launched only when its package is found by exact name
                                // in the installed-package list.
                                if (isAvilible(SeeSipeDetialActivity.this, "com.baidu.BaiduMap")) {//传入指定应用包名
                                    try {
                                        if (addressMsg!=null) {
                                            // Intent.getIntent parses the intent: URI form, where
                                            // the part after #Intent; sets scheme and target
                                            // package; e.g. latitude 30.5, longitude 114.3 and
                                            // name X give "destination=latlng:30.5,114.3|name:X".
                                            intent = Intent.getIntent("intent://map/direction?" +
                                                    "destination=latlng:" +  addressMsg.getLatLonPoint().getLatitude() + "," +addressMsg.getLatLonPoint().getLongitude()+ "|name:"+addressMsg.getTitle() +         //终点
                                                    "&mode=driving&" +          //导航路线方式
                                                    "&src=appname#Intent;" +
                                                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        }else if(detailEntityData!=null) {
                                            intent = Intent.getIntent("intent://map/direction?" +
                                                    "destination=latlng:" +  detailEntityData.getLatitude() + "," + detailEntityData.getLongitude()+ "|name:"+detailEntityData.getAddress_name() +         //终点
                                                    "&mode=driving&" +          //导航路线方式
                                                    "&src=appname#Intent;" +
                                                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        }else if(orderEnterData!=null) {
                                            intent = Intent.getIntent("intent://map/direction?" +
                                                    "destination=latlng:" +  orderEnterData.getLatitude() + "," + orderEnterData.getLongitude()+ "|name:"+orderEnterData.getAddress_name()+         //终点
                                                    "&mode=driving&" +          //导航路线方式
                                                    "&src=appname#Intent;" +
                                                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        }else if(settListData!=null) {
                                            intent = Intent.getIntent("intent://map/direction?" +
                                                    "destination=latlng:" +  settListData.getLatitude() + "," + settListData.getLongitude()+ "|name:"+settListData.getAddress_name() +         //终点
                                                    "&mode=driving&" +          //导航路线方式
                                                    "&src=appname#Intent;" +
                                                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        }
                                        // A malformed URI throws URISyntaxException before this
                                        // line, which is caught and logged, so nothing is started
                                        // in that case.
                                        startActivity(intent); //启动调用
                                    } catch (URISyntaxException e) {
                                        Log.e("intent", e.getMessage());
                                    }
                                }  else {
                                    // When the package is absent the user is told, and a store
                                    // page is opened only if some activity can handle the market:
                                    // URI, which avoids ActivityNotFoundException.
                                    Toast.makeText(SeeSipeDetialActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                                    uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                                    intent = new Intent(Intent.ACTION_VIEW, uri);
                                    if (intent.resolveActivity(getPackageManager()) != null) { //可以接收该意图
                                        startActivity(intent);    //打开应用市场
                                    }
                                }
                                // Every branch of this option dismisses the dialog, whether or not
                                // an app was launched.
                                mBottomDialog.dismiss();
                                break;
                            //高德地图
                            case R.id.gaode_map:
                                if (isAvilible(SeeSipeDetialActivity.this,"com.autonavi.minimap")) {
                                    intent = new Intent() ;
                                    //设置动作
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    if (addressMsg!=null) {
                                        // Coordinates and name are concatenated into the query
                                        // unencoded, e.g. latitude 30.5 and longitude 114.3 give
                                        // "dlat=30.5&dlon=114.3".
                                        uri = Uri.parse("androidamap://route?sourceApplication=" +2131820930+ "&sname="+"我的位置"+"&"
                                                +"dlat="+ addressMsg.getLatLonPoint().getLatitude()+"&dlon="+ addressMsg.getLatLonPoint().getLongitude()+"&dname="+ addressMsg.getTitle()+"&dev=0&m=0&t=0");
                                    }else if(detailEntityData!=null) {
                                        uri = Uri.parse("androidamap://route?sourceApplication=" + 2131820930 + "&sname=" + "我的位置" + "&"
                                                + "dlat=" + detailEntityData.getLatitude() + "&dlon=" + detailEntityData.getLongitude() + "&dname=" + detailEntityData.getAddress_name() + "&dev=0&m=0&t=0");
                                    }else if(orderEnterData!=null) {
                                        uri = Uri.parse("androidamap://route?sourceApplication=" + 2131820930 + "&sname=" + "我的位置" + "&"
                                                + "dlat=" + orderEnterData.getLatitude() + "&dlon=" + orderEnterData.getLongitude() + "&dname=" + orderEnterData.getAddress_name() + "&dev=0&m=0&t=0");
                                    }else if(settListData!=null) {
                                        uri = Uri.parse("androidamap://route?sourceApplication=" +2131820930+ "&sname="+"我的位置"+"&"
                                                +"dlat="+ settListData.getLatitude()+"&dlon="+ settListData.getLongitude()+"&dname="+ settListData.getAddress_name()+"&dev=0&m=0&t=0");
                                    }

                                    // No resolveActivity check here; launching relies on the
                                    // package check above.
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    // Same fallback as the baidu_map option: a toast, then the
                                    // store page only if something can open it.
                                    Toast.makeText(SeeSipeDetialActivity.this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                                    uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                    intent = new Intent(Intent.ACTION_VIEW, uri);
                                    if (intent.resolveActivity(getPackageManager()) != null) { //可以接收该意图
                                        startActivity(intent);    //打开应用市场
                                    }
                                }
                                mBottomDialog.dismiss();
                                break;
                            // Unlike the other two options, no package check is made; availability
                            // is decided by resolveActivity on the qqmap: URI, and there is no
                            // store fallback.
                            case R.id.tengxun_map:
                                //    腾讯地图
                                intent = new Intent() ;
                                //设置动作
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                if (addressMsg!=null) {
                                    // Destination name goes in "to" and coordinates in "tocoord"
                                    // as "lat,lng", e.g. "tocoord=30.5,114.3".
                                    uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + addressMsg.getTitle() + "&tocoord=" + addressMsg.getLatLonPoint().getLatitude() + "," + addressMsg.getLatLonPoint().getLongitude());
                                }else if(detailEntityData!=null) {
                                    uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + detailEntityData.getAddress_name() + "&tocoord=" + detailEntityData.getLatitude() + "," + detailEntityData.getLongitude());
                                }else if(orderEnterData!=null) {
                                    uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + orderEnterData.getAddress_name() + "&tocoord=" + orderEnterData.getLatitude() + "," + orderEnterData.getLongitude());
                                }else if(settListData!=null) {
                                    uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + settListData.getAddress_name() + "&tocoord=" + settListData.getLatitude() + "," + settListData.getLongitude());
                                }

                                intent.setData(uri);
                                // Starting only when an activity resolves keeps an uninstalled app
                                // from raising ActivityNotFoundException.
                                if (intent.resolveActivity(getPackageManager()) != null) { //可以接收地图意图
                                    startActivity(intent);    //启动地图
                                } else {
                                    Toast.makeText(SeeSipeDetialActivity.this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
                                }
                                mBottomDialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                // Cancel only closes the dialog.
                                mBottomDialog.dismiss();
                                break;
                        }
                    }
                };

                // All four option views share the one listener built above.
                mTengxunMap.setOnClickListener(mViewOnClickListener);
                mGaodeMap.setOnClickListener(mViewOnClickListener);
                mBaiduMap.setOnClickListener(mViewOnClickListener);
                mTvCancel.setOnClickListener(mViewOnClickListener);

                // Full-width dialog (item width 1.0) pinned to the bottom; a touch outside closes
                // it.
                mBottomDialog = new CustomDialog.Builder(SeeSipeDetialActivity.this)
                        .setView(mView)
                        .setTouchOutside(true)
                        .setItemWidth(1.0f)
                        .setDialogGravity(Gravity.BOTTOM)
                        .build();
                mBottomDialog.show();
            }
        });
    }

    /**
     * 判断手机是否安装某个应用
     *
     * @param mContext
     * @param packagename 应用包名
     * @return 是否安装
     */
    private boolean isAvilible(Context mContext, String packagename) {
        // Flags 0 asks for plain package info; each package name is copied into a list and matched
        // exactly with contains.
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    @Override
    protected RBasePresenter getPresenter() {
        // No presenter: all work here is done directly by the activity.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must be resumed and paused with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle it later receives in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location is stopped first so no fix arrives while the map view is being destroyed.
        deactivate();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Callbacks are ignored once deactivate has cleared mListener; within, error code 0 means
        // a successful fix.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Cached for the recenter button.
                mAmapLocation = amapLocation;

                mListener.onLocationChanged(amapLocation);

            } else {
                // Failure text joins code and info, e.g. code 12 with info "x" gives "定位失败,12: x",
                // and is only logged.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is stored each time, but the client is built only while none exists.
        mListener = listener;
        if (mlocationClient == null) {
            try {
                // If construction or setup throws, the exception is printed and swallowed, and no
                // location updates are delivered.
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                //是否单次定位
                mLocationOption.setOnceLocation(true);
                // Options must be applied before startLocation; with once-location set, the client
                // delivers a single fix.
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged drop any late result.
        mListener = null;
        if (mlocationClient != null) {
            // The client is stopped and then destroyed, and the reference is dropped so activate
            // can build a new one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

}
