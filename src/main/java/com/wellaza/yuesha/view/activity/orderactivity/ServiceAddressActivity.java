/*
 * Shows the signed-in user's saved addresses in two lists: those that fit the order's date
 * location or distance scope and its place type, and those that do not. initView reads the order
 * data and a mode flag from the intent, then sets up both lists and their click handlers. onResume
 * clears both lists and reloads the addresses from the server each time the screen comes to the
 * foreground. Picking a matching address either posts a sticky change-address event and closes,
 * when a typeIntent extra was passed, or posts the address, fetches the fee for its distance and
 * goes on to order confirmation. The header row opens one of two other screens, chosen by the
 * place value.
 */
package com.wellaza.yuesha.view.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ChangeAddressBean;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.ServiceAddressAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.ServiceBeyondAddressAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserPayMoneyEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no presenter; each network call is handed to addSubscription from the base class, and the
 * results drive the views directly.
 */
public class ServiceAddressActivity extends BaseActivity {

    private NavigationNoMargin mNavigation;
    private RecyclerView mServiceAddressRecyclerview;
    /**
     * Adapter for the matching list. Its rows come from normalAddress, and a click on a row picks
     * that address for the order.
     */
    private ServiceAddressAdapter normalAddressAdapter;
    private RecyclerView mBeyondAddressRecyclerview;
    /**
     * Adapter for the non-matching list; only the map icon in its rows reacts to clicks.
     */
    private ServiceBeyondAddressAdapter beyondAddressAdapter;
    /**
     * Shown only when the server returns no addresses or a code other than 200; the two lists and
     * the label are hidden in that case.
     */
    private RelativeLayout mEmptyView;
    /**
     * Order data from the userData extra. Its date location, place, appointment scope and
     * coordinates drive the grouping in getUserAddress and the distance sent when an address is
     * picked. It is used directly by the item click, header click and grouping code.
     */
    private UserOrderInfoEntity.DataBean userData;
    private LinearLayout mInfoLayout;
    /**
     * Label above the non-matching list; it is shown and hidden together with that list.
     */
    private TextView mShowBeyond;
    /**
     * Holds -1 when the extra is absent. Any other value switches a row click to the
     * change-address path, which posts event 39 and returns.
     */
    private int typeIntent;
    //符合地区/距离及场所要求的地址
    private List<ServiceAddressEntity.DataBean> normalAddress = new ArrayList<>();
    //不符合要求的地址
    private List<ServiceAddressEntity.DataBean> beyondAddress = new ArrayList<>();

    @Override
    protected void initView() {
        userData = (UserOrderInfoEntity.DataBean) getIntent().getSerializableExtra("userData");
        typeIntent = getIntent().getIntExtra("typeIntent", -1);
        mNavigation = findViewById(R.id.navigation);
        mServiceAddressRecyclerview = findViewById(R.id.service_address_recyclerview);
        mBeyondAddressRecyclerview = findViewById(R.id.beyond_address_recyclerview);
        mEmptyView = findViewById(R.id.empty_view);
        mInfoLayout = findViewById(R.id.info_layout);
        mShowBeyond = findViewById(R.id.show_beyond);

        mServiceAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        mBeyondAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });

        // Both adapters start empty; rows arrive only through addData in getUserAddress.
        normalAddressAdapter = new ServiceAddressAdapter();
        mServiceAddressRecyclerview.setAdapter(normalAddressAdapter);
        beyondAddressAdapter = new ServiceBeyondAddressAdapter();
        mBeyondAddressRecyclerview.setAdapter(beyondAddressAdapter);

        // The left navigation button closes the screen without posting any event or changing the
        // order.
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        normalAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the map icon child reacts. It opens AddAddressActivity with the row's
                // address as the undtype extra, and adds the order data only when it is present.
                if (view.getId() == R.id.map_icon) {
                    Intent intent = new Intent(ServiceAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("undtype", (Serializable) normalAddressAdapter.getItem(position));
                    if (userData != null) {
                        intent.putExtra("userData", userData);
                    }
                    startActivity(intent);
                }
            }
        });

        normalAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With a typeIntent value, the distance from the order coordinates to the address
                // is sent as sticky event 39 with typeIntent and the address id, and the screen
                // closes at once. Without one, the address goes out as sticky event 18, then the
                // fee for the distance is requested; in that case the screen closes only after the
                // fee call returns code 200.
                if (typeIntent != -1) {
                    // Coordinates are stored as strings and parsed here; Double.parseDouble throws
                    // NumberFormatException on a non-numeric value, so the click would fail before
                    // any event is posted.
                    double distance = Distance.getDistance(Double.parseDouble(userData.getLongitude()), Double.parseDouble(userData.getLatitude()),
                            Double.parseDouble(normalAddressAdapter.getItem(position).getLongitude()), Double.parseDouble(normalAddressAdapter.getItem(position).getLatitude()));
                    // Sticky events stay stored in EventBus, so a subscriber that registers after
                    // this screen closes still gets the selection.
                    EventBusUtil.sendStickyEvent(new MessageEvent<Object>(39, new ChangeAddressBean(typeIntent,normalAddressAdapter.getItem(position).getUseraddress_id(),distance)));
                    finish();
                } else {
                    // The address event is posted before the fee request. It has already gone out
                    // even if the fee call later fails or returns a non-200 code.
                    EventBusUtil.sendStickyEvent(new MessageEvent<Object>(18, normalAddressAdapter.getItem(position)));
                    double distance = Distance.getDistance(Double.parseDouble(userData.getLongitude()), Double.parseDouble(userData.getLatitude()),
                            Double.parseDouble(normalAddressAdapter.getItem(position).getLongitude()), Double.parseDouble(normalAddressAdapter.getItem(position).getLatitude()));
                    // The distance double is turned into text for the request, e.g. 1523.4 becomes
                    // "1523.4".
                    getUserPayMoney(distance + "");
                }

            }
        });

        beyondAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the matching list's handler, this one never attaches userData to the
                // intent.
                if (view.getId() == R.id.map_icon) {
                    Intent intent = new Intent(ServiceAddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("undtype", (Serializable) beyondAddressAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });

        mInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A place of exactly 不限 opens OrderSelectAddressActivity, and any other value
                // opens RendezvousActivity. Both screens receive the order data.
                if (userData.getPlace().equals("不限")) {
                    Intent intent = new Intent(ServiceAddressActivity.this, OrderSelectAddressActivity.class);
                    intent.putExtra("userData", userData);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ServiceAddressActivity.this, RendezvousActivity.class);
                    intent.putExtra("userData", userData);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Left empty: setup is done in initView and loading in onResume.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The backing lists and the adapters' data are both cleared before reloading, because
        // getUserAddress appends with add and addData. Without this, every resume, for example
        // after returning from AddAddressActivity, would list each address again.
        normalAddress.clear();
        beyondAddress.clear();
        normalAddressAdapter.getData().clear();
        beyondAddressAdapter.getData().clear();
        // Redraws right away so the cleared lists show as empty while the request is running.
        normalAddressAdapter.notifyDataSetChanged();
        beyondAddressAdapter.notifyDataSetChanged();
        getUserAddress();
    }

    /**
     * Asks the server for the fee at the given distance. On code 200 the returned data is posted
     * as sticky event 19, then SureOrderMainActivity starts and this screen closes. Other codes
     * show the server's message and keep the user here; errors are only logged.
     */
    private void getUserPayMoney(String distance) {
        Map<String, Object> map = new HashMap<>();
        map.put("distance", distance);
        addSubscription(OrderApiFactory.getUserPayMoney(map)
                .subscribe(new Consumer<UserPayMoneyEntity>() {
                    @Override
                    public void accept(UserPayMoneyEntity userPayMoneyEntity) throws Exception {
                        if (userPayMoneyEntity.getCode() == 200) {
                            EventBusUtil.sendStickyEvent(new MessageEvent<Object>(19, userPayMoneyEntity.getData()));
                            Intent intent = new Intent(ServiceAddressActivity.this, SureOrderMainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(userPayMoneyEntity.getMsg());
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
     * Sends the same request as getUserPayMoney, but only shows the message for a non-200 code. It
     * posts no event and does not navigate.
     */
    private void getUserChangePayMoney(String distance) {
        Map<String, Object> map = new HashMap<>();
        map.put("distance", distance);
        addSubscription(OrderApiFactory.getUserPayMoney(map)
                .subscribe(new Consumer<UserPayMoneyEntity>() {
                    @Override
                    public void accept(UserPayMoneyEntity userPayMoneyEntity) throws Exception {
                        if (userPayMoneyEntity.getCode() != 200) {
                            ToastUtils.showShort(userPayMoneyEntity.getMsg());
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
     * Loads the logged-in user's addresses and sorts each one into normalAddress or beyondAddress,
     * then sets which views are visible. An empty result and a non-200 code both leave only the
     * empty view showing.
     */
    private void getUserAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(OrderApiFactory.getUserAddress(map)
                .subscribe(new Consumer<ServiceAddressEntity>() {
                    @Override
                    public void accept(ServiceAddressEntity addressEntity) throws Exception {
                        if (addressEntity.getCode() == 200) {
                            if (addressEntity.getData().size() > 0) {

                                //按约会城市或约会范围及场所类型分组
                                for (int i = 0; i < addressEntity.getData().size(); i++) {
                                    // A non-empty date location means grouping by city: an address
                                    // matches when the date location text contains its city and,
                                    // unless place is 不限, the place text also contains its address
                                    // type code. With no date location, grouping is by distance
                                    // from the order coordinates.
                                    if (userData.getDate_location() != null && (!userData.getDate_location().equals(""))) {
                                        if (!userData.getPlace().equals("不限")) {
                                            // contains matches any substring, so a date location
                                            // of "Shanghai Pudong" matches the city "Shanghai"; a
                                            // city not found there sends the address to
                                            // beyondAddress whatever its type.
                                            if (userData.getDate_location().contains(addressEntity.getData().get(i).getCity())) {
                                                if (userData.getPlace().contains(addressEntity.getData().get(i).getAddress_type_code())) {
                                                    normalAddress.add(addressEntity.getData().get(i));
                                                } else {
                                                    beyondAddress.add(addressEntity.getData().get(i));
                                                }
                                            } else {
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        } else {
                                            // When place is 不限 the address type is ignored and
                                            // only the city test decides.
                                            if (userData.getDate_location().contains(addressEntity.getData().get(i).getCity())) {
                                                normalAddress.add(addressEntity.getData().get(i));
                                            } else {
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        }
                                    } else {
                                        // The distance from the order coordinates to this address
                                        // is worked out once per address. It is used only in this
                                        // branch, not in the city branch.
                                        double distance = Distance.getDistance(Double.parseDouble(userData.getLongitude()), Double.parseDouble(userData.getLatitude()),
                                                Double.parseDouble(addressEntity.getData().get(i).getLongitude()), Double.parseDouble(addressEntity.getData().get(i).getLatitude()));
                                        // The first scope tag found sets the limit: "20" gives
                                        // 20000, "40" gives 40000, and so on up to "100" with
                                        // 100000. For example, scope "40" with distance 35000
                                        // passes, while 45000 goes to beyondAddress. "20" is
                                        // tested first, so a scope holding both "20" and "40" uses
                                        // 20000. If no tag is found, the address goes into neither
                                        // list.
                                        if(userData.getAppointment_scope().contains("20")){
                                            if(distance<=20000){
                                                // Within range, a place of 不限 accepts any address
                                                // type. Any other place needs the address's type
                                                // code to appear in the place text.
                                                if (!userData.getPlace().equals("不限")) {
                                                    if (userData.getPlace().contains(addressEntity.getData().get(i).getAddress_type_code())) {
                                                        normalAddress.add(addressEntity.getData().get(i));
                                                    } else {
                                                        beyondAddress.add(addressEntity.getData().get(i));
                                                    }
                                                } else {
                                                    normalAddress.add(addressEntity.getData().get(i));
                                                }
                                            }else{
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        }else if(userData.getAppointment_scope().contains("40")){
                                            if(distance<=40000){
                                                if (!userData.getPlace().equals("不限")) {
                                                    if (userData.getPlace().contains(addressEntity.getData().get(i).getAddress_type_code())) {
                                                        normalAddress.add(addressEntity.getData().get(i));
                                                    } else {
                                                        beyondAddress.add(addressEntity.getData().get(i));
                                                    }
                                                } else {
                                                    normalAddress.add(addressEntity.getData().get(i));
                                                }
                                            }else{
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        }else if(userData.getAppointment_scope().contains("60")){
                                            if(distance<=60000){
                                                if (!userData.getPlace().equals("不限")) {
                                                    if (userData.getPlace().contains(addressEntity.getData().get(i).getAddress_type_code())) {
                                                        normalAddress.add(addressEntity.getData().get(i));
                                                    } else {
                                                        beyondAddress.add(addressEntity.getData().get(i));
                                                    }
                                                } else {
                                                    normalAddress.add(addressEntity.getData().get(i));
                                                }
                                            }else{
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        }else if(userData.getAppointment_scope().contains("80")){
                                            if(distance<=80000){
                                                if (!userData.getPlace().equals("不限")) {
                                                    if (userData.getPlace().contains(addressEntity.getData().get(i).getAddress_type_code())) {
                                                        normalAddress.add(addressEntity.getData().get(i));
                                                    } else {
                                                        beyondAddress.add(addressEntity.getData().get(i));
                                                    }
                                                } else {
                                                    normalAddress.add(addressEntity.getData().get(i));
                                                }
                                            }else{
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        }else if(userData.getAppointment_scope().contains("100")){
                                            if(distance<=100000){
                                                if (!userData.getPlace().equals("不限")) {
                                                    if (userData.getPlace().contains(addressEntity.getData().get(i).getAddress_type_code())) {
                                                        normalAddress.add(addressEntity.getData().get(i));
                                                    } else {
                                                        beyondAddress.add(addressEntity.getData().get(i));
                                                    }
                                                } else {
                                                    normalAddress.add(addressEntity.getData().get(i));
                                                }
                                            }else{
                                                beyondAddress.add(addressEntity.getData().get(i));
                                            }
                                        }
                                    }
                                }
                                // The empty view is hidden once any address comes back, even if
                                // every one of them lands in beyondAddress.
                                mEmptyView.setVisibility(View.GONE);
                                if (normalAddress.size() != 0) {
                                    mServiceAddressRecyclerview.setVisibility(View.VISIBLE);
                                    // addData appends to the adapter's data, which onResume has
                                    // just cleared, so the list shows only this response.
                                    normalAddressAdapter.addData(normalAddress);
                                } else {
                                    mServiceAddressRecyclerview.setVisibility(View.GONE);
                                }

                                if (beyondAddress.size() != 0) {
                                    mBeyondAddressRecyclerview.setVisibility(View.VISIBLE);
                                    beyondAddressAdapter.addData(beyondAddress);
                                    // The label follows the visibility of the non-matching list.
                                    mShowBeyond.setVisibility(View.VISIBLE);
                                } else {
                                    mBeyondAddressRecyclerview.setVisibility(View.GONE);
                                    mShowBeyond.setVisibility(View.GONE);
                                }

                            } else {
                                // The server returned an empty list, so only the empty view is
                                // shown.
                                mEmptyView.setVisibility(View.VISIBLE);
                                mServiceAddressRecyclerview.setVisibility(View.GONE);
                                mBeyondAddressRecyclerview.setVisibility(View.GONE);
                                mShowBeyond.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 response looks the same to the user as having no
                            // addresses; its message is not shown.
                            mEmptyView.setVisibility(View.VISIBLE);
                            mServiceAddressRecyclerview.setVisibility(View.GONE);
                            mBeyondAddressRecyclerview.setVisibility(View.GONE);
                            mShowBeyond.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure is only logged. The lists stay as onResume cleared
                        // them, and visibility keeps its previous state.
                        RLog.e(throwable);
                    }
                }));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_service_address;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // Returns no presenter; this screen calls OrderApiFactory directly.
        return null;
    }
}
