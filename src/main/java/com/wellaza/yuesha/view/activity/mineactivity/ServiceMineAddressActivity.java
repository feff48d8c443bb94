/*
 * Lists the user's saved service addresses and reloads the whole list from the server on each
 * resume and each pull-to-refresh. Before every reload the adapter is emptied, so addData always
 * appends to an empty list and rows are not duplicated. Tapping a row's map icon or the info
 * layout first asks for coarse and fine location through RxPermissions, then opens
 * ChangeAddressActivity with that row's address or AddressSelectActivity. mLayoutStatusView starts
 * in the loading state and switches to content as soon as a response or an error arrives.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.orderactivity.adapter.ServiceAddressAdapter;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的地址
 */
public class ServiceMineAddressActivity extends BaseActivity {

    private LinearLayout mInfoLayout;
    private TextView mInfoEnter;
    private NavigationNoMargin mNavigation;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecordRecyclerview;
    /**
     * Created in initView; onResume and the refresh listener both clear its data before
     * getUserVisitorList appends to it.
     */
    private ServiceAddressAdapter addressAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_service_mine_address;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLayoutStatusView.showLoading();
    }

    @Override
    protected void initView() {
        mNavigation = findViewById(R.id.navigation);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // mLayoutStatusView is declared in BaseActivity and assigned here; initEventAndData calls
        // showLoading on it.
        mLayoutStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = findViewById(R.id.record_recyclerview);
        mInfoLayout = findViewById(R.id.info_layout);
        mInfoEnter = findViewById(R.id.info_enter);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addressAdapter = new ServiceAddressAdapter();
        mRecordRecyclerview.setAdapter(addressAdapter);

        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.map_icon:
                        // The granted value is true only when both location permissions are
                        // granted; a denial does nothing.
                        new RxPermissions(ServiceMineAddressActivity.this)
                                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent(ServiceMineAddressActivity.this, ChangeAddressActivity.class);
                                            // The row item is cast to Serializable for the undtype
                                            // extra, so the adapter's item type must implement it
                                            // or the cast throws at runtime.
                                            intent.putExtra("undtype",(Serializable) addressAdapter.getItem(position));
                                            startActivity(intent);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        // 刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stale rows are cleared and shown as gone before the request, because the success
                // path appends rather than replaces.
                addressAdapter.getData().clear();
                addressAdapter.notifyDataSetChanged();
                getUserVisitorList();
            }
        });

        mInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new RxPermissions(ServiceMineAddressActivity.this)
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(ServiceMineAddressActivity.this, AddressSelectActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check guards a resume that could come before initView creates the adapter.
        if (addressAdapter != null) {
            addressAdapter.getData().clear();
            addressAdapter.notifyDataSetChanged();
        }
        // onResume also runs on first launch, so the initial load happens here, and the list
        // reloads after returning from the change or select screens.
        getUserVisitorList();
    }

    // 地址列表
    private void getUserVisitorList() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(OrderApiFactory.getUserAddress(map)
                        .subscribe(new Consumer<ServiceAddressEntity>() {
                            @Override
                            public void accept(ServiceAddressEntity personalEntity) throws Exception {
                                // The refresh spinner is stopped and content is shown in both the
                                // success and error paths, so neither is left waiting.
                                mRefreshLayout.setRefreshing(false);
                                mLayoutStatusView.showContent();
                                if (personalEntity.getCode() == 200) {
                                    // A null or empty list calls loadMoreEnd and leaves the
                                    // adapter empty; a non-empty list is appended in one step,
                                    // then loadMoreComplete is called.
                                    if (personalEntity.getData() != null && personalEntity.getData().size() > 0) {
                                        addressAdapter.addData(personalEntity.getData());
                                        addressAdapter.loadMoreComplete();
                                    } else {
                                        //记录已全部加载
                                        addressAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // A non-200 code empties the list instead of keeping rows from
                                    // an earlier load.
                                    if (addressAdapter != null) {
                                        addressAdapter.getData().clear();
                                        addressAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Errors are logged with no message to the user, and the list
                                // keeps whatever was cleared before the request, normally nothing.
                                RLog.e(e);
                                mRefreshLayout.setRefreshing(false);
                                mLayoutStatusView.showContent();
                            }
                        }
                )
        );
    }

}
