/*
 * Shows the signed-in user's visitor list with pull-to-refresh and load-more paging, plus a
 * membership footer and button that open a VIP dialog. initView binds the views, attaches the
 * footer and shows the visitor total passed in as "numberCount". initEventAndData shows the
 * loading state and requests page 1; it uses mLayoutStatusView, which initView assigns.
 * getUserVisitorList handles each response by its code: 200 pages normally, 201 appends once and
 * ends paging, and other codes show the empty state or end paging. An event with code 41 reloads
 * page 1.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserVisitorsAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.NewUserVisitorListEntity;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OpenVipDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客记录界面
 * 传过来的访问总数设置给 openMember
 * 同时要获取到列表的数据
 * <p>
 * 解析接口根据状态码 200 / 201 进行处理
 */
public class UserVisitorsRecordActivity extends BaseActivity {


    private NavigationNoMargin mNavigation;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecordRecyclerview;
    private UserVisitorsAdapter visitorsRecordAdapter;
    private TextView openMember;
    /**
     * Last page loaded, starting at 1. It only advances when a page above 1 returns rows under
     * code 200: after page 1, load-more asks for 2, and page becomes 2 only on success. A failed
     * or empty request leaves it unchanged.
     */
    private int page = 1;
    private OpenVipDialog openVip;
    private TextView footText;
    private TextView mOpenMemberBut;
    private LinearLayout memberLayout;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_visitors_record;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLayoutStatusView.showLoading();
        page = 1;
        getUserVisitorList(1);
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        EventBusUtil.register(this);
        String numberCount = getIntent().getStringExtra("numberCount");
        mNavigation = findViewById(R.id.navigation);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Assigns the inherited status view that initEventAndData and the response handlers switch
        // between loading, content and empty.
        mLayoutStatusView = findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = findViewById(R.id.record_recyclerview);
        mOpenMemberBut = findViewById(R.id.open_member_but);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        visitorsRecordAdapter = new UserVisitorsAdapter();
        mRecordRecyclerview.setAdapter(visitorsRecordAdapter);
        visitorsRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page after the last one loaded; page itself is not changed until
                // that response succeeds.
                getUserVisitorList(page + 1);
            }
        }, mRecordRecyclerview);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the adapter before resetting page to 1, so the reloaded first page does
                // not sit under the old rows.
                visitorsRecordAdapter.getData().clear();
                visitorsRecordAdapter.notifyDataSetChanged();
                page = 1;
                getUserVisitorList(page);
            }
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.empty_open_member, null);

        // The inflated view becomes the adapter's footer, so it appears after the visitor rows;
        // member_layout and foot_text inside it are toggled per response.
        visitorsRecordAdapter.setFooterView(headerView);
        openMember = headerView.findViewById(R.id.info_open_menber);
        footText = headerView.findViewById(R.id.foot_text);
        // numberCount is appended exactly as passed in the intent, with no formatting.
        openMember.setText("所有访客" + numberCount);
        memberLayout = headerView.findViewById(R.id.member_layout);
        openMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipDialog();
            }
        });
        mOpenMemberBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * 获取访客列表
     */
    private void getUserVisitorList(final int pageNum) {
        Map<String, Object> visitoriMap = new HashMap<>();
        visitoriMap.put("user_id", LoginUtil.getUid());
        visitoriMap.put("page", pageNum);
        addSubscription(MineApiFactory.getUserVisitorList(visitoriMap)
                .subscribe(new Consumer<NewUserVisitorListEntity>() {
                    @Override
                    public void accept(NewUserVisitorListEntity newUserVisitorListEntity) throws Exception {
                        // Both this handler and the error handler stop the refresh spinner and
                        // leave the loading state first, so neither stays on screen whatever the
                        // outcome.
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        // Code 200 with rows hides the member layout and shows the footer text.
                        // Page 1 replaces the list with setNewData; later pages append and finish
                        // that load-more round. Code 200 with no rows ends paging.
                        if (newUserVisitorListEntity.getCode() == 200) {
                            if (newUserVisitorListEntity.getData() != null && newUserVisitorListEntity.getData().size() > 0) {
                                memberLayout.setVisibility(View.GONE);
                                footText.setVisibility(View.VISIBLE);
                                mOpenMemberBut.setText("立即续费");
                                if (pageNum > 1) {
                                    page++;
                                    visitorsRecordAdapter.addData(newUserVisitorListEntity.getData());
                                    visitorsRecordAdapter.loadMoreComplete();
                                } else {
                                    visitorsRecordAdapter.setNewData(newUserVisitorListEntity.getData());
                                }
                            } else {
                                visitorsRecordAdapter.loadMoreEnd(true);
                                mOpenMemberBut.setText("立即续费");
                            }
                        } else if (newUserVisitorListEntity.getCode() == 201) {
                            footText.setVisibility(View.GONE);
                            mOpenMemberBut.setText("一键解锁访客记录");
                            if (newUserVisitorListEntity.getData() != null && newUserVisitorListEntity.getData().size() > 0) {
                                visitorsRecordAdapter.addData(newUserVisitorListEntity.getData());
                                visitorsRecordAdapter.loadMoreEnd(true);
                            } else {
                                visitorsRecordAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // Other codes on page 1 show the empty state; the button says renew
                            // only when SPUtils reports the user as a member ("1"). On later pages
                            // they end paging and show the footer text.
                            if (pageNum == 1) {
                                mLayoutStatusView.showEmpty();
                                if (SPUtils.getUserIsMember().equals("1")){
                                    mOpenMemberBut.setText("立即续费");
                                }
                            } else {
                                visitorsRecordAdapter.loadMoreEnd(true);
                                footText.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        // Only load-more failures are marked on the adapter; page is unchanged, so
                        // the next load-more asks for the same page again.
                        if (pageNum > 1) {
                            visitorsRecordAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    /**
     * Both the footer's openMember text and the bottom button call this; a new dialog is created
     * on each call.
     */
    private void openVipDialog() {
        openVip = new OpenVipDialog(this);
        openVip.setTitle("VIP会员");
        openVip.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String phoneDay) {

            }
        });
        openVip.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent messageEvent) {
        // Resets to page 1 and refetches without clearing; under code 200 the page-1 result
        // replaces the list through setNewData.
        if (41 == messageEvent.getCode()) {
            page = 1;
            getUserVisitorList(page);
        }
    }
}
