/*
 * Shows one tab of accepted orders as a paged, pull-to-refresh list, and moves each order through
 * its status steps from a button in its row. The tab key from newInstance decides which list
 * getUserOrderList fetches. Refresh, resume and event 38 each clear the adapter and reload page 1,
 * while load-more asks for the next page. A row's action button saves the row in settListData and
 * position, then opens a dialog whose confirm calls settledOrderReceiving or updAppointmentStatus,
 * and their callbacks write the new status back into the saved row. The arrival step first takes
 * an AMap location fix and checks it against the coordinates handed over by SignAddressDialog, and
 * only then sends status 6.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.GlobalParms;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.ClearOrderActivity;
import com.wellaza.yuesha.view.activity.homeactivity.SettledDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HomeSettledOrderAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledOrderBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.orderactivity.SeeSipeDetialActivity;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OnSureTimeLisener;
import com.wellaza.yuesha.widget.dateselect.OrderSuccessDialog;
import com.wellaza.yuesha.widget.dateselect.SettledOrderDialog;
import com.wellaza.yuesha.widget.dateselect.SignAddressDialog;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AMapLocationListener so the check-in location client built in initView reports its
 * fixes straight to onLocationChanged.
 */
public class SettledOrderFragment extends BaseFragment implements AMapLocationListener {
    // 下拉刷新控件
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mEmptyViewTv, mInfoSet;
    private RecyclerView mUserOrderRecyclerview;
    private HomeSettledOrderAdapter userOrderAdapter;
    private RelativeLayout mEmptyView;
    /**
     * Tab key from the fragment arguments; it is sent as the list type and compared with the
     * onlyType carried by event 34.
     */
    private String type;
    /**
     * Last tab key received in event 34. While it equals type, onResume skips its reload, so the
     * status patched in from the event stays in the list.
     */
    private String onlyType;
    /**
     * Accept-order dialog, kept in a field so settledOrderReceiving can dismiss it only after the
     * server returns 200.
     */
    private SettledOrderDialog dialog;
    /**
     * Shared by the depart, location-prompt and delete dialogs. Each show replaces it, so every
     * dismiss acts on the most recently built one, and updAppointmentStatus dismisses it after any
     * response.
     */
    private CustomDialog customDialog;
    /**
     * Highest page loaded so far. It advances only when a page above 1 returns rows, so an empty
     * or failed load-more asks for the same next page again.
     */
    private int page = 1;
    /**
     * Completion dialog; updAppointmentStatus dismisses it after any server response.
     */
    private OrderSuccessDialog servicedialog;
    /**
     * Row index saved on an action-button tap. updAppointmentStatus patches this row when its
     * response arrives, so it must still point at the same order by then.
     */
    private int position;
    /**
     * Order saved together with position; the depart dialog and onLocationChanged read its
     * appointment id from here.
     */
    private SettledListEntity.DataBean settListData;
    private LocationManager mLocationManager;
    /**
     * Stays null if construction fails in initView; the sign dialog's confirm then does nothing at
     * all.
     */
    private AMapLocationClient locationClient = null;
    private SignAddressDialog dialogSing;
    /**
     * Target coordinates as strings, filled from SignAddressDialog's confirm callback and parsed
     * with Double.parseDouble in onLocationChanged.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Chooses what the sign dialog's confirm does: 0 starts a location fix, 1 phones the customer,
     * any other value only dismisses. signAddressDialog resets it to 0, any updAppointmentStatus
     * response sets 1, and a failed or distant fix sets 2.
     */
    private int locationType = 0;

    /**
     * Stores the tab key under "type". initView reads it back through getArguments(), which is
     * null for a fragment not created by this factory.
     */
    public static SettledOrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        SettledOrderFragment fragment = new SettledOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No presenter is used; each request goes through HomeApiFactory and is registered with
     * addSubscription.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_user_order;
    }

    /**
     * Registers for events, records the AMap privacy flags and binds the views. It then builds the
     * location client, the adapter and every list and refresh listener inside one try block. If
     * the client constructor throws, the adapter and listeners are never installed.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBusUtil.register(this);
        // 设置是否已经展示高德地图SDK《隐私权政策概要》弹窗并获得了用户再次同意，即 hasShow 和 hasContains 都需设置 true
        ServiceSettings.updatePrivacyShow(getActivity(), true, true);
        // 设置是否已经获得用户同意《隐私权政策》，即 hasAgree 需设置 true
        ServiceSettings.updatePrivacyAgree(getActivity(), true);
        type = getArguments().getString("type");
        //获取下拉列表的控件
        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        // 加载数据等待圈
        mLayoutStatusView = mRootView.findViewById(R.id.multipleStatusView);
        // 订单列表
        mUserOrderRecyclerview = mRootView.findViewById(R.id.recommend_user_recyclerview);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mEmptyViewTv = mRootView.findViewById(R.id.empty_view_tv);
        mInfoSet = mRootView.findViewById(R.id.info_set);

        // Used only to check whether the GPS provider is switched on before the check-in step.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            locationClient = new AMapLocationClient(getActivity());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // 设置定位场景为签到
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(this);

            //设置系统提供的LinearLayout  默认垂直布局
            mUserOrderRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

            userOrderAdapter = new HomeSettledOrderAdapter();
            mUserOrderRecyclerview.setAdapter(userOrderAdapter);
            userOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // BaseQuickAdapter.getItem returns null for an index outside its data, so a
                    // stale tap does nothing.
                    if (userOrderAdapter.getItem(position) == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SettledDetailsActivity.class);
                    // The appointment id travels as a String, along with the row position and tab
                    // key. Event 34 later brings back a position and onlyType, which isLogin uses
                    // to patch a row in the matching tab.
                    intent.putExtra("order", userOrderAdapter.getItem(position).getUser_appointment_id() + "");
                    intent.putExtra("orderPosition", position);
                    intent.putExtra("serviceTypeTab", type);
                    startActivity(intent);
                }
            });
            // 加载更多
            userOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Requests the page after the last one stored; the field only moves forward
                    // once that request returns rows.
                    getUserOrderList(type, page + 1);
                }
            }, mUserOrderRecyclerview);

            //子项中的按钮监听
            userOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (userOrderAdapter.getItem(position) == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.user_layout://点击跳转到用户信息页面
                            Intent intentD = new Intent(mContext, UserDetailsActivity.class);
                            intentD.putExtra("uid", userOrderAdapter.getItem(position).getUser_id() + "");
                            startActivity(intentD);
                            break;
                        case R.id.delete_text: //删除订单
                            // Statuses 2, 3, 9 and 10 get the delete confirmation. Status 1 opens
                            // ClearOrderActivity instead, and any other status ignores the tap.
                            if (userOrderAdapter.getItem(position).getStatus() == 2
                                    || userOrderAdapter.getItem(position).getStatus() == 3
                                    || userOrderAdapter.getItem(position).getStatus() == 9
                                    || userOrderAdapter.getItem(position).getStatus() == 10) {
                                showDeleteService(position, userOrderAdapter.getItem(position).getOrder_number());
                            } else if (userOrderAdapter.getItem(position).getStatus() == 1) {
                                startActivity(new Intent(getActivity(), ClearOrderActivity.class));
                            }
                            break;
                        case R.id.info_pay:  //去服务
                            // Saved before any dialog opens, because the dialog callbacks and
                            // updAppointmentStatus read these fields rather than the tapped index.
                            settListData = userOrderAdapter.getItem(position);
                            SettledOrderFragment.this.position = position;
                            // One button, one step per status: 1 accepts (sends 4), 4 departs
                            // (sends 5), 5 checks in by location (sends 6), 6 or 7 phones the
                            // customer, and 8 claims completion (sends 9).
                            if (userOrderAdapter.getItem(position).getStatus() == 1) { //确认接单
                                takeInviteDialog(position, userOrderAdapter.getItem(position));
                            } else if (userOrderAdapter.getItem(position).getStatus() == 4) { //出发按钮
                                showClearService(userOrderAdapter.getItem(position).getStatus());
                            } else if (userOrderAdapter.getItem(position).getStatus() == 5) { //确认到店按钮
                                // With both location permissions granted and GPS on, the tap goes
                                // straight to the sign dialog. A missing permission or GPS being
                                // off shows the showAddress prompt first.
                                if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                        showAddress(userOrderAdapter.getItem(position));
                                    } else {
                                        signAddressDialog(userOrderAdapter.getItem(position));
                                    }
                                } else {
                                    showAddress(userOrderAdapter.getItem(position));
                                }
                            } else if (userOrderAdapter.getItem(position).getStatus() == 6 || userOrderAdapter.getItem(position).getStatus() == 7) { //电话按钮
                                // Without CALL_PHONE the tap only asks for the permission, with
                                // request code 1, and places no call.
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                                } else {
                                    call(userOrderAdapter.getItem(position).getPhone());
                                }
                            } else if (userOrderAdapter.getItem(position).getStatus() == 8) { //确认服务完成
                                serviceSuccessDialog(userOrderAdapter.getItem(position));
                            }
                            break;
                    }

                }
            });
            // Clears the rows and resets page before fetching, so load-more numbering restarts
            // from 1.
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    userOrderAdapter.getData().clear();
                    userOrderAdapter.notifyDataSetChanged();
                    page = 1;
                    getUserOrderList(type, page);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //拨打电话
    public void call(String phone) {
        // ACTION_CALL dials at once and needs CALL_PHONE. A SecurityException from a missing grant
        // is caught and only printed, so the tap ends with no call.
        try {
            //拨号：激活系统的拨号组件
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            phoneIntent.setData(data);
            startActivity(phoneIntent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregisters the subscription made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Code 34 carries a SettledOrderBean. Its onlyType is always stored, but its status is copied
     * into the row at its position only when onlyType names this tab. Code 38 reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        if (34 == event.getCode() && null != event.getData()) {
            SettledOrderBean data = (SettledOrderBean) event.getData();
            onlyType = data.getOnlyType();
            if (type.equals(data.getOnlyType())) {
                userOrderAdapter.getItem(data.getPosition()).setStatus(data.getStatus());
                userOrderAdapter.notifyDataSetChanged();
            }
        }
        if (38 == event.getCode()) {
            // The adapter is null when initView's try block failed before creating it.
            if (userOrderAdapter != null) {
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
        }
    }

    /**
     * Posts sticky event 36 on every resume, then reloads page 1 unless event 34 recorded this
     * tab. On the first resume onlyType is null, so the list reloads; after an event 34 naming
     * another tab it also reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusUtil.sendStickyEvent(new MessageEvent(36));
        if (null != onlyType && type.equals(onlyType)) {// 当前tab的状态已在事件中更新，无需重新加载

        } else {
            if (userOrderAdapter != null) {
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
        }
    }

    /**
     * The page parameter shadows the field: the callback tests the requested page, while this.page
     * is what advances. Example: the field is 1 and load-more requests 2. If page 2 returns rows,
     * they are appended and the field becomes 2. If it returns none, loadMoreEnd runs and the
     * field stays 1.
     */
    private void getUserOrderList(String type, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("type", type);
        map.put("page", page);
        addSubscription(HomeApiFactory.getSettledList(map)
                .subscribe(new Consumer<SettledListEntity>() {
                    @Override
                    public void accept(SettledListEntity entity) throws Exception {
                        // Every response stops the refresh spinner and swaps the loading view for
                        // the content before the code is checked.
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        if (entity.getCode() == 200) {
                            // A null or empty list ends load-more even on page 1. Every page-1
                            // caller has already cleared the rows, so the list stays empty.
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                if (page > 1) {
                                    SettledOrderFragment.this.page += 1;
                                    userOrderAdapter.addData(entity.getData());
                                    userOrderAdapter.loadMoreComplete();
                                } else {
                                    // Page 1 replaces the data without touching the field, which
                                    // the caller has already set to 1.
                                    userOrderAdapter.setNewData(entity.getData());
                                }
                            } else {
                                userOrderAdapter.loadMoreEnd();
                            }
                        } else {
                            // A non-200 code on page 1 shows the empty state, whose info_yuesha
                            // view calls GlobalParms.sChangeFragment.changge(0). On later pages it
                            // only ends load-more.
                            if (page == 1) {
                                mLayoutStatusView.showEmpty();
                                TextView mInfoYuesha = mLayoutStatusView.findViewById(R.id.info_yuesha);
                                mInfoYuesha.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        GlobalParms.sChangeFragment.changge(0);
                                    }
                                });
                            } else {
                                userOrderAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors stop the spinner and mark load-more failed; page is
                        // unchanged, so a retry asks for the same page.
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);
                        userOrderAdapter.loadMoreFail();
                    }
                }));
    }

    //出发按钮点击弹窗
    private void showClearService(int status) {
        // Only status 4 reaches here. For any other value the layout's default texts remain and
        // both buttons just dismiss.
        View view = View.inflate(getActivity(), R.layout.dialog_clear_service, null);
        TextView tvCancle = view.findViewById(R.id.tv_cancel);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView documentTv = view.findViewById(R.id.text_document);
        if (status == 4) {
            tvTitle.setText("确定出发");
            tvCancle.setText("查看位置");
            documentTv.setText("确定现在就前往约会地点吗，如稍 \n后出发可以先查看下位置信息。");
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 4) {
                    // For status 4 the cancel button also opens SeeSipeDetialActivity with the
                    // saved order before closing.
                    Intent intent = new Intent(getActivity(), SeeSipeDetialActivity.class);
                    intent.putExtra("settList", settListData);
                    startActivity(intent);
                }
                customDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 4) {
                    // Sends status 5 for the saved order; the response callback patches the row at
                    // the saved position.
                    updAppointmentStatus(settListData.getUser_appointment_id() + "", 5);
                }
                customDialog.dismiss();
            }
        });
        // Touch-outside and cancel are both off, so only the two buttons close this dialog.
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(view)//布局View
                .setTouchOutside(false) // 外部是否可触摸
                .setCancel(false)  //Dialog能否被取消
                .setItemWidth(0.76f) //屏幕宽的百分比
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    // 接单按钮点击确认接单弹窗
    private void takeInviteDialog(final int position, final SettledListEntity.DataBean dataBean) {
        // The dialog reports the appointment id through onSure. The tapped position is captured
        // here so settledOrderReceiving patches that row.
        dialog = new SettledOrderDialog(getActivity(), dataBean);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String userAppointmentId) {
                //确认接单接口
                settledOrderReceiving(position, userAppointmentId);
            }
        });
        dialog.show();
    }

    // 服务完成领取奖励按钮 点击领取奖励弹窗
    private void serviceSuccessDialog(final SettledListEntity.DataBean dataBean) {
        // onSure supplies the appointment id, which is sent with status 9. updAppointmentStatus
        // dismisses this dialog whatever code comes back.
        servicedialog = new OrderSuccessDialog(getActivity(), null, dataBean);
        servicedialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String userAppointmentId) {
                //领取佣金接口
                updAppointmentStatus(userAppointmentId, 9);
            }
        });
        servicedialog.show();
    }

    //删除订单
    private void delSetterAppointmentList(final int position, String userAppointmentId) {
        // The position was captured when the confirm dialog opened. On 200 that row is removed; on
        // any other code the server's msg is shown.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("user_appointment_id", userAppointmentId);
        addSubscription(HomeApiFactory.delSetterAppointmentList(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code == 200) {
                    ToastUtils.showShort("删除成功");
                    userOrderAdapter.remove(position);
                    userOrderAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(response.msg);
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
     * Sends status "4" as a string. On 200 it posts sticky event 36, sets the row to 4 and closes
     * the dialog. Other codes show msg and leave the dialog open for another try, and network
     * errors are only logged.
     */
    private void settledOrderReceiving(final int postion, String userAppointmentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_appointment_id", userAppointmentId);
        map.put("uid", LoginUtil.getUid());
        map.put("status", "4");
        addSubscription(HomeApiFactory.settledOrderReceiving(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                if (response.code == 200) {
                    EventBusUtil.sendStickyEvent(new MessageEvent(36));
                    ToastUtils.showShort("接单成功");
                    userOrderAdapter.getItem(postion).setStatus(4);
                    userOrderAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    ToastUtils.showShort(response.msg);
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
     * Prompt for missing location access. Agree requests both permissions through RxPermissions.
     * If they are granted and GPS is on, the sign dialog opens. If they are granted but GPS is
     * off, system location settings open with request code 1. If they are denied, nothing more
     * happens.
     */
    private void showAddress(SettledListEntity.DataBean dataBean) {
        // 提示开启定位的弹窗
        View view = View.inflate(getActivity(), R.layout.dialog_address_content, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭弹窗
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) { //已获得定位权限
                                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//false : 未打开位置开关  true ：已打开位置开关
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        signAddressDialog(dataBean);
                                    }
                                }
                            }
                        });

            }
        });
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(view)//布局View
                .setTouchOutside(false) // 外部是否可触摸
                .setCancel(false)  //Dialog能否被取消
                .setItemWidth(0.76f) //屏幕宽的百分比
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Each opening resets locationType to 0, so the first confirm always starts a location fix.
     */
    private void signAddressDialog(SettledListEntity.DataBean dataBean) {
        dialogSing = new SignAddressDialog(getActivity(), null, dataBean);
        locationType = 0;
        dialogSing.setOnSureLisener(new OnSureTimeLisener() {
            @Override
            public void onSure(String lat, String lng, String extra) {
                // Every confirm stores the lat and lng the dialog passes and calls
                // setUnlikable(false) before branching on locationType.
                if (null != locationClient) {
                    latitude = lat;
                    longitude = lng;
                    dialogSing.setUnlikable(false);
                    if (locationType == 0) {//签到按钮
                        //启动定位
                        locationClient.startLocation();
                    } else if (locationType == 1) { //呼叫甲方

                        // Reached after an updAppointmentStatus response. It phones the customer
                        // of the order captured when this dialog opened, and still needs
                        // CALL_PHONE.
                        dialogSing.dismiss();
                        call(dataBean.getPhone());
                    } else {
                        dialogSing.dismiss();
                    }
                }

            }
        });
        dialogSing.show();
    }

    /**
     * Runs for each fix started from the sign dialog, and error code 0 means success.
     * Distance.getDistance is given longitude before latitude. Example: a distance of 80 is within
     * 110, so status 6 is sent for settListData. A distance of 150 shows the not-arrived title and
     * sets locationType 2, so the next confirm only closes the dialog.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {//定位成功
            // startLocation runs only after the confirm callback has set latitude and longitude,
            // so both hold the dialog's values here.
            double distance = Distance.getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), aMapLocation.getLongitude(), aMapLocation.getLatitude());
            if (distance <= 110) {
                dialogSing.setTitle("您已到达约会地点，快和客户联系吧！");
                updAppointmentStatus(settListData.getUser_appointment_id() + "", 6);
            } else {
                dialogSing.setTitle("您还未到达约会地点，请到达后 \n再次签到");
                dialogSing.setUnlikable(true);
                locationType = 2;
            }
        } else {//定位失败
            // On a failed fix the button gets setUnlikable(true) and locationType becomes 2; the
            // error code and detail are logged.
            dialogSing.setUnlikable(true);
            locationType = 2;
            Log.e("AMap", "签到定位失败，错误码：" + aMapLocation.getErrorCode() + ", " + aMapLocation.getLocationDetail());
        }
    }

    //出发、到店签到、领取佣金
    private void updAppointmentStatus(String userAppointmentId, int status) {
        // Shared by depart (5), check-in (6) and claim (9); type is always sent as "1". The
        // callback patches the row at the field position, not a captured index.
        Map<String, Object> map = new HashMap<>();
        map.put("user_appointment_id", userAppointmentId);
        map.put("uid", LoginUtil.getUid());
        map.put("type", "1");
        map.put("status", status);
        addSubscription(HomeApiFactory.updAppointmentStatus(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse response) throws Exception {
                // Any response, success or not, sets locationType to 1 once a sign dialog exists,
                // so its next confirm phones the customer.
                if (dialogSing != null) {
                    dialogSing.setUnlikable(true);
                    locationType = 1;
                }

                if (response.code == 200) {
                    userOrderAdapter.getItem(position).setStatus(status);
                    userOrderAdapter.notifyDataSetChanged();
                } else if (response.code == 0) {
                    userOrderAdapter.getItem(position).setStatus(Integer.parseInt(response.msg));
                    userOrderAdapter.notifyDataSetChanged();
                }
                // Both shared dialogs close whatever the response code; a code other than 200 or 0
                // leaves the row unchanged.
                if (customDialog != null) {
                    customDialog.dismiss();
                }
                if (servicedialog != null) {
                    servicedialog.dismiss();
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network errors are only logged; no row changes and the open dialogs stay up.
                RLog.e(throwable);
            }
        }));

    }

    /**
     * The confirm button looks up the row at position again and deletes it by its appointment id;
     * cancel only closes the dialog.
     */
    private void showDeleteService(final int position, String orderNumber) {
        // 弹出的删除订单的弹窗
        View view = View.inflate(getActivity(), R.layout.dialog_delete_order, null);
        TextView tvCancle = view.findViewById(R.id.tv_cancel);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭弹窗
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认删除
                delSetterAppointmentList(position, userOrderAdapter.getItem(position).getUser_appointment_id() + "");
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(view)//布局View
                .setTouchOutside(false) // 外部是否可触摸
                .setCancel(false)  //Dialog能否被取消
                .setItemWidth(0.76f) //屏幕宽的百分比
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }
}
