/*
 * Lets the user add a new saved address, or edit or delete an existing one, beside a map that
 * centres on the chosen place. initView reads two optional intent extras: a PoiItem location and
 * an existing address bean, whose presence selects edit mode (fields prefilled, right navigation
 * image shown) over add mode (bound phone fetched from the server). A location can come from the
 * launching intent, from AddressSelectActivity's result (request code 8) or from an EventBus event
 * with code 40; each one sets poiItem, fills the address texts and moves the camera through
 * getInfo. The confirm button validates the form, then sends an add or an update request, and
 * delete reuses the update endpoint with status "0". initEventAndData uses mMapView, so it depends
 * on initView having already assigned it.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserPhoneEntity;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeAddressActivity extends BaseActivity {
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
    private RelativeLayout mSelectAddress;

    private AMap mAMap;

    /**
     * Currently chosen location; replaced by the intent extra, the activity result or event code
     * 40, and read when building add and update requests.
     */
    private PoiItem poiItem;

    private Marker locationMarker;
    /**
     * 0 means no sex chosen yet; set to 1 or 2 from the radio buttons on confirm, matching the
     * values addBean.getSex() returns.
     */
    private int sex = 0;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Non-null only when an existing address was passed in, which puts the screen in edit mode and
     * routes confirm to updUserAddress.
     */
    private ServiceAddressEntity.DataBean addBean;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Registers so isLogin receives location events; the matching unregister is in onDestroy.
        EventBusUtil.register(this);

        // 隐私合规：已展示并同意隐私政策
        boolean isPermissionRationaleVisible = true;
        boolean isContentTruly = true;
        // Privacy flags are set before mMapView.onCreate so the map SDK has them before the map is
        // created.
        MapsInitializer.updatePrivacyShow(this, isPermissionRationaleVisible, isContentTruly);
        MapsInitializer.updatePrivacyAgree(this, true);
        // MapView needs every lifecycle call forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below do the rest.
        mMapView.onCreate(savedInstanceState);
        // The map is fetched and configured only once; zoomBy(6) raises the zoom six levels from
        // the starting level.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
            // setUpMap turns off all gestures, so the camera only moves when code calls
            // moveCamera, as getInfo does.
            setUpMap();

        }
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //进入地图拖动结束后
                addMarkerInScreenCenter(null);
                // With a location chosen, the camera is pointed back at it, keeping the map on the
                // selected place.
                if (poiItem != null) {
                    getInfo(poiItem);
                }
            }
        });

    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The camera target is the map centre, so converting it to pixels gives the screen point
        // where the marker is pinned.
        LatLng latLng = mAMap.getCameraPosition().target;
        Point screenPosition = mAMap.getProjection().toScreenLocation(latLng);
        View markerContent = LayoutInflater.from(this).inflate(R.layout.map_show_user, null);
        // Removing the old marker first keeps exactly one centre marker on the map after each
        // redraw.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        // An anchor of (0.5, 0.5) puts the middle of the icon, not its bottom edge, on the centre
        // point.
        locationMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(markerContent))));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z-index of 1 draws this marker above overlays that have a lower z-index.
        locationMarker.setZIndex(1.0f);
    }

    /**
     * view转Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the inflated view take its natural size; layout then gives it
        // bounds, which it needs before a drawing cache can be built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap is the view's own drawing cache, built from the layout just applied.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * Styles the location dot with the same marker layout and fixes the map UI: no location
     * button, compass, zoom controls, indoor switch or gestures.
     */
    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(LayoutInflater.from(this).inflate(R.layout.map_show_user, null))));
        // Fully transparent stroke and fill, with zero stroke width, hide the accuracy circle
        // around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setMyLocationType(2);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setIndoorSwitchEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setGestureScaleByMapCenter(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }


    @Override
    protected void initView() {
        // Both extras are optional; either, both or neither may be present.
        poiItem = getIntent().getParcelableExtra("poiItem");
        addBean = (ServiceAddressEntity.DataBean) getIntent().getSerializableExtra("undtype");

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

        // The right navigation image is hidden by default and shown again only in edit mode below.
        mNavigation.hideRightImg(true);
        if (addBean != null) {
            mNavigation.setTitle("修改地址");
            mNavigation.hideRightImg(false);

            mTvAddress.setText(addBean.getAddress_name());
            mTvAddressMsg.setText(addBean.getDetailed_address());
            mTvAddressDoor.setText(addBean.getHome_number());
            mTvUserName.setText(addBean.getFull_name());
            mTvUserPhone.setText(addBean.getPhone());

            // Only 1 and 2 check a radio button; any other stored value leaves both unchecked, so
            // confirm will ask for a sex.
            if (addBean.getSex() == 1) {
                mIsMan.setChecked(true);
            } else if (addBean.getSex() == 2) {
                mIsLady.setChecked(true);
            }

        } else {
            mNavigation.hideRightImg(true);
            // In add mode the phone field is prefilled from the user's bound number.
            getUserPhone();
        }
        // A passed location overrides the address name and detail text that edit mode set from
        // addBean.
        if (poiItem != null) {
            String title = poiItem.getTitle();
            mTvAddress.setText(title);
            mTvAddressMsg.setVisibility(View.VISIBLE);
            mTvAddressMsg.setText(poiItem.getSnippet());
        }


        // Once an address text is present, its compound drawables are cleared.
        if (mTvAddress.getText().toString().length() != 0) {
            mTvAddress.setCompoundDrawables(null, null, null, null);

        }


        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDeleteUserAddress();
            }
        });


        // The filter drops input that is exactly a single space or newline.
        mTvUserName.setFilters(new InputFilter[]{filter});
        // 限制联系人长度，并设置光标显示在文字最后
        mTvUserName.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum; // 记录输入框输入内容
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the changed text for the length check in afterTextChanged.
                wordNum = charSequence;

            }

            @Override
            public void afterTextChanged(Editable s) {

                // j counts ASCII letters and digits and m adds 2 for each CJK ideograph in the
                // range U+4E00 to U+9FA5.
                int m = 0;
                int j = 0;
                for (int i = 0; i < mTvUserName.getText().length(); i++) {
                    char c = mTvUserName.getText().charAt(i);
                    if ((c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                        j = j + 1;
                    }
                }
                for (int i = 0; i < mTvUserName.getText().length(); i++) {
                    String cha = Character.toString(mTvUserName.getText().charAt(i));
                    boolean a = cha.matches("^[\u4E00-\u9FA5]{1}$");
                    if (a) {
                        m += 2;
                    }
                }

                selectionStart = mTvUserName.getSelectionStart();
                selectionEnd = mTvUserName.getSelectionEnd();
                // The expression reduces to length + m/2, since j cancels: every character counts
                // 1 and each CJK ideograph counts 1 more. Example: 8 ideographs plus 1 letter
                // gives 9 - (8 + 1) + 16 + 1 = 17, so a character is removed.
                if (wordNum.length() - (m / 2 + j) + m + j >= 17) {
                    // 删除多余输入的字（不会显示出来）
                    int end = selectionStart > 0 ? selectionEnd : s.length();
                    s.delete(end - 1, end);
                    mTvUserName.setText(s);

                }


                // Moves the cursor to the end, which setText would otherwise reset.
                mTvUserName.setSelection(mTvUserName.getText().toString().length());
            }
        });


        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean man = mIsMan.isChecked();
                boolean lady = mIsLady.isChecked();

                // Checks run in order and stop at the first failure: address, contact name, phone
                // present, phone format, then sex.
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


                // sex is a field, so a value set on an earlier confirm stays unless a radio button
                // is checked now.
                if (man) {
                    sex = 1;
                } else if (lady) {
                    sex = 2;
                }
                if (sex == 0) {
                    ToastUtils.showShort("请选择性别");
                    return;
                }

                // Edit mode updates the existing record and add mode creates a new one.
                if (addBean != null) {
                    updUserAddress();
                } else {
                    addUserAddress();
                }


            }
        });


        mSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with request code 8, which onActivityResult handles; addBean is
                // passed along even when it is null.
                Intent intent = new Intent(ChangeAddressActivity.this, AddressSelectActivity.class);
                intent.putExtra("changeAddress", "change");
                intent.putExtra("changeBean", addBean);
                intent.putExtra("changeSearch", "search");
                startActivityForResult(intent, 8);
            }
        });

    }

    /**
     * 获取用户绑定的手机号
     */
    private void getUserPhone() {
        // The fetched number fills the phone field; on failure the error is only logged and the
        // field is left empty.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserPhone(params)
                .subscribe(new Consumer<UserPhoneEntity>() {
                    @Override
                    public void accept(UserPhoneEntity entity) throws Exception {
                        mTvUserPhone.setText(entity.getData().getPhone1());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }


    private void getInfo(PoiItem poiItem) {
        // Moving the camera fires onCameraChangeFinish, which redraws the centre marker at the new
        // target.
        LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    //增加地址信息
    private void addUserAddress() {
        // Province, city, coordinates and type code are read from poiItem without a null check, so
        // this path expects a location to have been chosen.
        Map<String, Object> params = new HashMap<>();

        params.put("user_id", LoginUtil.getUid());
        params.put("sex", sex);
        params.put("province", poiItem.getProvinceName());
        params.put("city", poiItem.getCityName());

        params.put("full_name", mTvUserName.getText().toString());
        params.put("phone", mTvUserPhone.getText().toString().trim());

        params.put("address_name", mTvAddress.getText().toString());
        params.put("detailed_address", mTvAddressMsg.getText().toString());

        params.put("home_number", mTvAddressDoor.getText().toString());

        params.put("longitude", poiItem.getLatLonPoint().getLongitude());
        params.put("latitude", poiItem.getLatLonPoint().getLatitude());
        params.put("address_type_code", poiItem.getTypeCode());

        addSubscription(OrderApiFactory.addUserAddress(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Only code 200 opens the address list; any other code produces no
                        // message.
                        if (simpleResponse.code == 200) {
                            Intent intent = new Intent(ChangeAddressActivity.this, ServiceMineAddressActivity.class);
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


    //修改地址信息
    private void updUserAddress() {
        // Each location field falls back to addBean's stored value when no new location was
        // picked.
        Map params = new HashMap<>();

        params.put("useraddress_id", addBean.getUseraddress_id());

        params.put("user_id", LoginUtil.getUid());
        params.put("sex", sex);
        params.put("province", poiItem == null ? addBean.getProvince() : poiItem.getProvinceName());
        params.put("city", poiItem == null ? addBean.getCity() : poiItem.getCityName());

        params.put("full_name", mTvUserName.getText().toString());
        params.put("phone", mTvUserPhone.getText().toString().trim());

        params.put("address_name", mTvAddress.getText().toString());
        params.put("detailed_address", mTvAddressMsg.getText().toString());

        params.put("home_number", mTvAddressDoor.getText().toString());

        params.put("longitude", poiItem == null ? addBean.getLongitude() : poiItem.getLatLonPoint().getLongitude());
        params.put("latitude", poiItem == null ? addBean.getLatitude() : poiItem.getLatLonPoint().getLatitude());


        params.put("address_type_code", poiItem == null ? addBean.getAddress_type_code() : poiItem.getTypeCode());

        addSubscription(OrderApiFactory.updUserAddress(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // On code 200 a success toast is shown and the screen closes; other codes
                        // give no feedback.
                        if (simpleResponse.code == 200) {
                            ToastUtils.showShort("修改成功");
                            finish();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }


    //删除地址信息
    private void upDeleteUserAddress() {
        // Sends only the address id and status "0" through the update endpoint; the button that
        // calls this is shown only in edit mode.
        Map<String, Object> params = new HashMap<>();

        params.put("useraddress_id", addBean.getUseraddress_id());

        params.put("status", "0");

        addSubscription(OrderApiFactory.updUserAddress(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            ToastUtils.showShort("删除成功");
                            finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; any returned intent for request 8 is read as a picked
        // location.
        if (data != null) {
            if (requestCode == 8) {
                // The picked PoiItem comes under the key "changeAddress" and is handled the same
                // way as event code 40 in isLogin.
                poiItem = data.getExtras().getParcelable("changeAddress");
                String title = poiItem.getTitle();
                mTvAddress.setText(title);
                mTvAddressMsg.setText(poiItem.getSnippet());
                getInfo(poiItem);

            }
        }
    }


    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only input whose whole source equals a single space or newline is dropped; returning
            // null keeps the input as typed, so pasted text containing spaces passes.
            if (source.equals(" ") || source.equals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };


    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_address;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Forwards resume to the MapView as its lifecycle requires.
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
        // Lets the MapView store its own state into the bundle given to onCreate next time.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no events are delivered after destruction, and releases the
        // map.
        EventBusUtil.unregister(this);
        mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }


    /**
     * Runs on the main thread because it updates views; only code 40 with non-null data is
     * handled, and that data is expected to be a PoiItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        int code = event.getCode();
        if (40 == code && event.getData() != null) {
            poiItem = (PoiItem) event.getData();
            String title = poiItem.getTitle();
            mTvAddress.setText(title);
            mTvAddressMsg.setText(poiItem.getSnippet());
            getInfo(poiItem);
        }
    }

}
