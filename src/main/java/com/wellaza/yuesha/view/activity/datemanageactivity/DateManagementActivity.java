/*
 * Shows the signed-in user's appointment list, and leads on to each appointment's details and to
 * adding a service. initView builds the list adapter and wires the back, item, refresh and
 * add-service actions. onResume and pull-to-refresh both empty the adapter, reset page to 1 and
 * call getUserVisitorList(1). getUserVisitorList asks the server for the list by user id, then
 * stops the refresh spinner and replaces, appends or clears the adapter's rows. The page field and
 * the adapter are the state these paths share.
 */
package com.wellaza.yuesha.view.activity.datemanageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.datemanageactivity.adapter.DateManageAdapter;
import com.wellaza.yuesha.view.activity.datemanageactivity.api.DateManageApiFactory;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//约会管理
public class DateManagementActivity extends BaseActivity {

    /**
     * 内容
     */
    private RecyclerView mRecordRecyclerview;
    /**
     * 添加服务
     */
    private TextView mNextAddService;
    /**
     * 导航
     */
    private NavigationNoMargin mNavigation;

    private DateManageAdapter dateManageAdapter;
    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Last page loaded. It is reset to 1 on resume and on refresh, and raised only when a page
     * above 1 comes back with rows.
     */
    private int page=1;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_date_management;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {



    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after initView has run, so this check skips the reload until
        // then. After that, every resume drops the shown rows and fetches the first page again.
        if(dateManageAdapter!=null){
            dateManageAdapter.getData().clear();
            dateManageAdapter.notifyDataSetChanged();
            page = 1;
            getUserVisitorList(1);
        }
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mLayoutStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        //内容
        mRecordRecyclerview = (RecyclerView) findViewById(R.id.record_recyclerview);
        mNextAddService = (TextView) findViewById(R.id.next_add_service);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        dateManageAdapter = new DateManageAdapter();
        mRecordRecyclerview.setAdapter(dateManageAdapter);
        dateManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dateManageAdapter != null) {

                    Intent intent = new Intent(DateManagementActivity.this, DateManageDetailsActivity.class);
                    // The clicked row's bean goes under the key "appointment", the same key the
                    // removal screens read back with getSerializableExtra.
                    intent.putExtra("appointment", (Serializable) dateManageAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // The list is cleared before the request is sent, so a failed or empty reply
                // leaves it empty rather than showing old rows.
                dateManageAdapter.getData().clear();
                dateManageAdapter.notifyDataSetChanged();
                page = 1;
                getUserVisitorList(page);
            }
        });
        mNextAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加服务
                startActivity(new Intent(DateManagementActivity.this, DateManageAddServiceActivity.class));
            }
        });




    }


    /**
     * Only user_id is sent, so pageNum never reaches the server. It only decides whether the reply
     * replaces the rows (1) or is appended with page incremented (above 1). Both callers in this
     * class pass 1.
     */
    private void getUserVisitorList(final int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());

        addSubscription(DateManageApiFactory.getUserAppointmentList(params)
                .subscribe(new Consumer<DateManagementEntity>() {
                    @Override
                    public void accept(DateManagementEntity getMehroomInfo) throws Exception {
                        // The spinner and the content view are reset before the code is checked,
                        // so they settle on every reply, error codes included.
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        int code = getMehroomInfo.getCode();
                        if (code == 200) {

                            final List<DateManagementEntity.DataBean> voList = getMehroomInfo.getData();

                            if (voList != null && voList.size() > 0) {
                                if (pageNum > 1) {
                                    page++;
                                    dateManageAdapter.addData(voList);
                                    dateManageAdapter.loadMoreComplete();
                                } else {
                                    dateManageAdapter.setNewData(voList);
                                }

                            } else {
                                // An empty or null data list only marks loading as finished. Both
                                // callers clear the adapter first, so the screen then shows no
                                // rows.
                                dateManageAdapter.loadMoreEnd();
                            }

                        } else if (pageNum == 1) {
                            if (dateManageAdapter != null) {
                                dateManageAdapter.getData().clear();
                                dateManageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            dateManageAdapter.loadMoreEnd();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged. The spinner stops, but the status view and the
                        // rows stay as they were.
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);

                    }
                }));
    }

}
