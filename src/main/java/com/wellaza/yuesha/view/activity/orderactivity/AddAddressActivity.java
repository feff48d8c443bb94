/*
 * Lets the user create, edit or delete a saved meeting address, with a small map that follows the
 * chosen place. initView reads the intent extras (a chosen PoiItem, a "type" flag, an existing
 * address under "undtype", and userData), binds the views and fills the form. initEventAndData
 * then sets up a locked map, and it relies on initView having already assigned mMapView. A new
 * place can arrive in three ways: as an activity result for request 8 or 9, as an EventBus event
 * with code 40, or in the starting intent. Each of these routes updates the labels and calls
 * getInfo to move the camera. The confirm button checks the form and then sends an update request
 * when an existing address was passed in, or an add request when none was.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.AddressSelectActivity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserPhoneEntity;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends BaseActivity {


    private NavigationNoMargin mNavigation;
    private MapView mMapView;
    private LinearLayout mAddressLayout;
    private TextView mAddress;
    private TextView mTvAddress;
    private ImageView mMoreAddressPic;
    private TextView mAddressDoor;
    private EditText mTvAddressDoor;
    private TextView mUserName;
    private EditText mTvUserName;
    private TextView mUserPhone;
    private EditText mTvUserPhone;
    private TextView mInfoEnter;
    private TextView mTvAddressMsg;
    private RadioButton mIsMan;
    private RadioButton mIsLady;

    /**
     * Created once from mMapView in initEventAndData. Gestures are disabled on it, so it moves
     * only through moveCamera calls in this class.
     */
    private AMap mAMap;
    /**
     * The currently chosen place. It can come from the intent, an activity result or a code-40
     * event, and it stays null until one of these sets it. addUserAddress reads its province,
     * city, coordinates and type code without a null check, so adding needs it to be set.
     */
    private PoiItem poiItem;
    /**
     * The address passed under the extra key "undtype". When it is non-null the screen is in edit
     * mode: the title changes, the delete button shows, and confirm sends an update instead of an
     * add.
     */
    private ServiceAddressEntity.DataBean addBean;
    /**
     * Passed on to the address-picking screens. Its place value decides which picker opens, and
     * while it is null a tap on the select-address row does nothing.
     */
    private UserOrderInfoEntity.DataBean userData;
    /**
     * Holds the single centre pin, which addMarkerInScreenCenter removes and adds again each time
     * the camera settles.
     */
    private Marker locationMarker;
    /**
     * Stays 0 until confirm maps the checked radio button to 1 (man) or 2 (lady). This value is
     * sent as the "sex" parameter.
     */
    private int sex = 0;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private RelativeLayout mSelectAddress;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Reports privacy display and consent to the map SDK before the MapView is created.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        // Forwards the activity's create call to the MapView, which needs it before getMap.
        // mMapView must already be bound by initView at this point.
        mMapView.onCreate(savedInstanceState);
        // This guard means the zoom and style setup runs only once per activity instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            // Zooms in by 6 levels from the default before the location style is applied.
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            setUpMap();
        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Draws the centre pin again each time the camera settles. The argument is null
                // because the pin is always placed at the camera target.
                addMarkerInScreenCenter(null);
                // While a place is chosen, each settle moves the camera back onto that place.
                if (poiItem != null) {
                    getInfo(poiItem);
                }
            }
        });
    }

    /**
     * 方法必须重写
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_address;
    }

    /**
     * 在地图中间添加 一个标志物 切图应该为  中间圆点 正对地方理论上为实际需要位置
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Converts the camera target to screen pixels so the marker can be fixed to a screen point
        // instead of a map coordinate.
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        //设置图标 及锚点
        View markerLy = LayoutInflater.from(this).inflate(R.layout.map_show_user, null);
        // The anchor (0.5, 0.5) centres the icon on the point. The icon is a bitmap snapshot of
        // the map_show_user layout.
        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(markerLy)));
        //添加 标注
        if (locationMarker != null) {
            // Removing the old marker before adding the new one keeps exactly one pin on the map.
            locationMarker.remove();
        }
        locationMarker = mAMap.addMarker(markerOption);
        //设置中心点偏移
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z-index of 1 draws the pin above overlays left at a lower z-index.
        locationMarker.setZIndex(1);


    }

    /**
     * Measures the detached view with UNSPECIFIED specs so it takes its natural size, lays it out
     * at (0, 0) with that size, and returns its drawing cache as the bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * 设置地图属性
     */
    private void setUpMap() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置需要跟随的图标

        View locationView = LayoutInflater.from(this).inflate(R.layout.map_show_user, null);
        // Uses the same layout as the centre pin, so the my-location icon and the pin look the
        // same.
        Bitmap bitmap = convertViewToBitmap(locationView);

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));

        // The stroke and fill colours have zero alpha, and the stroke width is 0, so the accuracy
        // circle around the location point is invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationType(2);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必须设置。
        // With every gesture off the user cannot pan or zoom. The camera moves only through zoomBy
        // here and through getInfo.
        mAMap.getUiSettings().setAllGesturesEnabled(false); //禁用地图的所有交互，包括所有手势和控件。
        mAMap.getUiSettings().setIndoorSwitchEnabled(false); //true<默认>：如果设置true，当在地图上有室内地图出现时，
        // 地图会出现切换楼层的按钮控件，您可以切换查看室内地图的不同楼层信息，false：不显示切换楼层按钮，
        // 不对室内地图出现有任何的响应，对应开发者调用 AMap#getIndoorBuildingInfo() 方法可获取当前楼层的相关信息。
        mAMap.getUiSettings().setCompassEnabled(false);//设置显示指南针，非必须设置。
        mAMap.getUiSettings().setGestureScaleByMapCenter(false);//将手势缩放的中心点设置为地图中心点，忽略手指捏合的中心。 false：地图缩放中心会跟随手指捏合的中心点进行对应缩放，true：地图缩放的中心点固定为地图中心点，
        mAMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否显示
    }


    @Override
    protected void initView() {
        // Registration is needed for isLogin to receive place events. It is matched by the
        // unregister call in onDestroy.
        EventBusUtil.register(this);
        poiItem = getIntent().getParcelableExtra("poiItem");
        String type = getIntent().getStringExtra("type");
        // The extra key "undtype" carries the existing address for edit mode. When it is absent
        // the cast yields null and the screen is in add mode.
        addBean = (ServiceAddressEntity.DataBean) getIntent().getSerializableExtra("undtype");
        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");

        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mMapView = (MapView) findViewById(R.id.map_view);
        mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
        mAddress = (TextView) findViewById(R.id.address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mMoreAddressPic = (ImageView) findViewById(R.id.more_address_pic);
        mAddressDoor = (TextView) findViewById(R.id.address_door);
        mTvAddressDoor = (EditText) findViewById(R.id.tv_address_door);
        mUserName = (TextView) findViewById(R.id.user_name);
        mTvUserName = (EditText) findViewById(R.id.tv_user_name);
        mUserPhone = (TextView) findViewById(R.id.user_phone);
        mTvUserPhone = (EditText) findViewById(R.id.tv_user_phone);
        mInfoEnter = (TextView) findViewById(R.id.info_enter);
        mTvAddressMsg = (TextView) findViewById(R.id.tv_address_msg);
        mIsMan = (RadioButton) findViewById(R.id.is_man);
        mIsLady = (RadioButton) findViewById(R.id.is_lady);
        mSelectAddress = (RelativeLayout) findViewById(R.id.select_address);
        mNavigation.hideRightImg(true);
        // Starts with the logged-in phone. In edit mode the saved phone replaces it just below. In
        // add mode getUserPhone replaces it with phone1 when the server responds.
        mTvUserPhone.setText(LoginUtil.getUserPhone());
        if (addBean != null) {
            mNavigation.setTitle("修改地址");
            mNavigation.hideRightImg(false);
            mTvAddress.setText(addBean.getAddress_name());
            mTvAddressMsg.setText(addBean.getDetailed_address());
            mTvAddressDoor.setText(addBean.getHome_number());
            mTvUserName.setText(addBean.getFull_name());
            mTvUserPhone.setText(addBean.getPhone());
            // A saved sex of 1 checks the man button and 2 checks the lady button. Any other value
            // leaves both unchecked, so confirm will ask for one.
            if (addBean.getSex() == 1) {
                mIsMan.setChecked(true);
            } else if (addBean.getSex() == 2) {
                mIsLady.setChecked(true);
            }
        } else {
            mNavigation.hideRightImg(true);
            getUserPhone();
        }
        // A place passed in the intent overrides the saved address name and detail filled in just
        // above.
        if (poiItem != null) {
            mTvAddress.setText(poiItem.getTitle());
            mTvAddressMsg.setVisibility(View.VISIBLE);
            mTvAddressMsg.setText(poiItem.getSnippet());
        }

        // Clears the compound drawables of the address label once it has text, for example a saved
        // name or a passed place. This check runs only at startup.
        if (mTvAddress.getText().toString().length() != 0) {
            mTvAddress.setCompoundDrawables(null, null, null, null);
        }
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }


        });
        // The right button is shown only in edit mode, so upDeleteUserAddress always runs with a
        // non-null addBean.
        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除地址
                upDeleteUserAddress();
            }
        });


        //联系人输入屏蔽空格和换行
        mTvUserName.setFilters(new InputFilter[]{filter});

        // Limits the contact name to a weighted length: each CJK ideograph counts as 2 and every
        // other character counts as 1.
        mTvUserName.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;//记录输入的内容
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Keeps the latest full text for the length check in afterTextChanged.
                wordNum = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // enlength counts ASCII letters and digits. It cancels out of the formula below,
                // so it does not change the result.
                int chlength = 0;
                int enlength = 0;

                for (int i = 0; i < mTvUserName.getText().length(); i++) {
                    char a = mTvUserName.getText().charAt(i);
                    if ((a >= 'a' && a <= 'z') || (a >= 'A' && a <= 'Z') || (a >= '0' && a <= '9')) {
                        enlength++;
                    }

                }

                for (int i = 0; i < mTvUserName.getText().length(); i++) {
                    if (Character.toString(mTvUserName.getText().charAt(i)).matches("^[\u4e00-\u9fa5]{1}$")) {
                        chlength += 2;
                    }
                }
                selectionStart = mTvUserName.getSelectionStart();
                selectionEnd = mTvUserName.getSelectionEnd();
                // This reduces to length + ideograph count. For example, 8 ideographs plus 1
                // letter gives 9 + 8 = 17, which is 17 or more, so one character is trimmed.
                if (wordNum.length() - (chlength / 2 + enlength) + chlength + enlength >= 17) {
                    // Removes the character before the selection end, or the last character when
                    // the cursor is at 0. Each edit made here fires the watcher again, so trimming
                    // repeats one character at a time until the weight is below 17.
                    int end = selectionStart > 0 ? selectionEnd : editable.length();
                    editable.delete(end - 1, end);
                    mTvUserName.setText(editable);
                }
                // Moves the cursor to the end after any trim.
                mTvUserName.setSelection(mTvUserName.getText().toString().length());


            }
        });
        //判断性别 完善信息
        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean man = mIsMan.isChecked();
                boolean lady = mIsLady.isChecked();
                // The checks run in order: address, name, phone present, phone format, sex. The
                // first one that fails shows a toast and stops the submit.
                if (mTvAddress.getText().toString().length() == 0) {
                    ToastUtils.showShort("请选择约会地址");
                    return;
                }
                if (mTvUserName.getText().toString().length() == 0) {
                    ToastUtils.showShort("请填写联系人");
                    return;
                }
                if (mTvUserPhone.getText().toString().length() == 0) {
                    ToastUtils.showShort("请填写联系电话");
                    return;
                }
                if (!StringUtils.isLegalPhone(mTvUserPhone.getText().toString())) {
                    ToastUtils.showShort("您输入的手机号有误");
                    return;
                }
                // Only sets sex when a button is checked. Because sex is a field, it keeps its
                // value from an earlier click.
                if (man) {
                    sex = 1;
                } else if (lady) {
                    sex = 2;
                }
                if (sex == 0) {
                    ToastUtils.showShort("请选择性别");
                    return;
                }

                // The mode is decided only by whether an existing address was passed in.
                if (addBean != null) {
                    updUserAddress();
                } else {
                    addUserAddress();
                }
            }
        });
        //重新选择地址
        mSelectAddress.setOnClickListener(new View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View view) {
                // Both branches read userData.getPlace(), so without userData the tap is ignored.
                if (userData == null) {
                    return;
                }
                // In the "orderSelct" flow the picker is started without a result request. Any
                // place it chooses can come back only through another path, such as the code-40
                // event.
                if (type != null && type.equals("orderSelct")) {
                    // A place equal to "不限" opens the general picker; any other place opens
                    // RendezvousActivity.
                    if (userData.getPlace().equals("不限")) {
                        intent = new Intent(AddAddressActivity.this, OrderSelectAddressActivity.class);

                        intent.putExtra("userData", userData);
                        startActivity(intent);
                    } else {
                        intent = new Intent(AddAddressActivity.this, RendezvousActivity.class);
                        intent.putExtra("userData", userData);
                        startActivity(intent);
                    }

                } else {
                    if (userData.getPlace().equals("不限")) {
                        intent = new Intent(AddAddressActivity.this, AddressSelectActivity.class);
                        intent.putExtra("changeAddress", "change");
                        intent.putExtra("changeBean", addBean);
                        // Request 8 is handled in onActivityResult, which reads the PoiItem under
                        // the key "changeAddress".
                        startActivityForResult(intent, 8);
                    } else {
                        intent = new Intent(AddAddressActivity.this, RendezvousActivity.class);
                        intent.putExtra("userData", userData);
                        intent.putExtra("changeBean", addBean);
                        intent.putExtra("search", "search");
                        intent.putExtra("restartSelect", 1001);
                        // Request 9 is handled in onActivityResult, which reads the PoiItem under
                        // the key "restartSelect".
                        startActivityForResult(intent, 9);
                    }

                }

            }
        });

    }


    /**
     * 用户电话获取
     */
    private void getUserPhone() {
        // Called only in add mode. On success it replaces the login phone with phone1 from the
        // response. Errors are only logged, so the login phone stays in the field.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserPhone(paramsMap)
                .subscribe(new Consumer<UserPhoneEntity>() {
                               @Override
                               public void accept(UserPhoneEntity userPhoneEntity) throws Exception {
                                   mTvUserPhone.setText(userPhoneEntity.getData().getPhone1());
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is handled whenever it is non-null, whatever the resultCode. The two request
        // codes differ only in the extra key they read.
        if (data != null) {

            if (requestCode == 8) {
                // Replaces the chosen place, refreshes both labels and re-centres the map, so the
                // next add or update uses this place.
                poiItem = data.getExtras().getParcelable("changeAddress");
                mTvAddress.setText(poiItem.getTitle());
                mTvAddressMsg.setText(poiItem.getSnippet());
                getInfo(poiItem);
            } else if (requestCode == 9) {
                poiItem = data.getExtras().getParcelable("restartSelect");
                mTvAddress.setText(poiItem.getTitle());
                mTvAddressMsg.setText(poiItem.getSnippet());
                //将跳转的地址赋值出去
                getInfo(poiItem);
            }

        }
    }

    /**
     * 将地图中心移动到 poi 所在位置
     */
    private void getInfo(PoiItem poiItem) {
        // Changes only the camera centre and keeps the zoom. LatLng takes latitude first, so the
        // values are swapped from the order they are read.
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        double lon = latLonPoint.getLongitude();
        double lat = latLonPoint.getLatitude();
        LatLng mlatLng = new LatLng(lat, lon);
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(mlatLng);
        mAMap.moveCamera(cameraUpdate);
    }

    /**
     * Province, city, coordinates and type code come from poiItem, while the name, phone, labels
     * and door number come from the form. The phone is trimmed but the other text is sent as
     * typed.
     */
    private void addUserAddress() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", LoginUtil.getUid());
        paramsMap.put("sex", sex);
        paramsMap.put("province", poiItem.getProvinceName());
        paramsMap.put("city", poiItem.getCityName());
        paramsMap.put("full_name", mTvUserName.getText().toString());
        paramsMap.put("phone", mTvUserPhone.getText().toString().trim());
        paramsMap.put("address_name", mTvAddress.getText().toString());
        paramsMap.put("detailed_address", mTvAddressMsg.getText().toString());
        paramsMap.put("home_number", mTvAddressDoor.getText().toString());
        paramsMap.put("longitude", poiItem.getLatLonPoint().getLongitude());
        paramsMap.put("latitude", poiItem.getLatLonPoint().getLatitude());
        paramsMap.put("address_type_code", poiItem.getTypeCode());
        addSubscription(OrderApiFactory.addUserAddress(paramsMap)
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(SimpleResponse simpleResponse) throws Exception {
                                   // On code 200 this opens ServiceAddressActivity with userData
                                   // and leaves this screen open. Other codes do nothing, and
                                   // errors are only logged.
                                   if (simpleResponse.code == 200) {
                                       Intent intent = new Intent(AddAddressActivity.this, ServiceAddressActivity.class);
                                       intent.putExtra("userData", userData);
                                       startActivity(intent);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));

    }

    /**
     * 修改地址
     */
    private void updUserAddress() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("useraddress_id", addBean.getUseraddress_id());
        paramsMap.put("user_id", LoginUtil.getUid());
        paramsMap.put("sex", sex);
        // Each place field falls back to the saved address when no new place was chosen, so
        // editing only the name or phone keeps the stored location.
        paramsMap.put("province", poiItem == null ? addBean.getProvince() : poiItem.getProvinceName());
        paramsMap.put("city", poiItem == null ? addBean.getCity() : poiItem.getCityName());
        paramsMap.put("full_name", mTvUserName.getText().toString());
        paramsMap.put("phone", mTvUserPhone.getText().toString().trim());
        paramsMap.put("address_name", mTvAddress.getText().toString());
        paramsMap.put("detailed_address", mTvAddressMsg.getText().toString());
        paramsMap.put("home_number", mTvAddressDoor.getText().toString());
        paramsMap.put("longitude", poiItem == null ? addBean.getLongitude() : Double.valueOf(poiItem.getLatLonPoint().getLongitude()));
        paramsMap.put("latitude", poiItem == null ? addBean.getLatitude() : Double.valueOf(poiItem.getLatLonPoint().getLatitude()));
        paramsMap.put("address_type_code", poiItem == null ? addBean.getAddress_type_code() : poiItem.getTypeCode());
        addSubscription(OrderApiFactory.updUserAddress(paramsMap)
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(SimpleResponse simpleResponse) throws Exception {
                                   // Closes the screen only when the code is 200. Other codes
                                   // leave the form open without a message.
                                   if (simpleResponse.code == 200) {
                                       ToastUtils.showShort("修改成功");
                                       finish();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));
    }

    /**
     * 删除地址
     */
    private void upDeleteUserAddress() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Deletion uses the update endpoint with only the id and a status of "0".
        paramsMap.put("useraddress_id", addBean.getUseraddress_id());
        paramsMap.put("status", "0");
        addSubscription(OrderApiFactory.updUserAddress(paramsMap)
                .subscribe(new Consumer<SimpleResponse>() {
                               @Override
                               public void accept(SimpleResponse simpleResponse) throws Exception {
                                   if (simpleResponse.code == 200) {
                                       ToastUtils.showShort("删除成功");
                                       finish();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        }));
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter is used; the network calls go through addSubscription directly in this
        // activity.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        // Only code-40 events that carry data are handled, and the data is cast to PoiItem. The
        // result is the same as returning from a picker: the labels update and the map re-centres.
        if (40 == messageEvent.getCode()) {
            if (messageEvent.getData() != null) {
                poiItem = (PoiItem) messageEvent.getData();
                mTvAddress.setText(poiItem.getTitle());
                mTvAddressMsg.setText(poiItem.getSnippet());
                getInfo(poiItem);
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each lifecycle call forwarded to it. These overrides pass resume,
        // pause, state saving and destroy on to it.
        mMapView.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber that was registered in initView.
        EventBusUtil.unregister(this);
        mMapView.onDestroy();
        // The location client is released only if it was created.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The check compares the whole inserted text, so it drops only an insertion that is
            // exactly one space or one newline. Returning "" discards that input, and returning
            // null keeps the input unchanged.
            if (source.equals(" ") || source.equals("\n")) {
                return "";
            }
            return null;
        }
    };
}
