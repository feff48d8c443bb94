/*
 * Lists the signed-in user's invitees in a paged recycler view with pull-to-refresh and load-more.
 * initEventAndData shows the loading state and requests page 1, refresh clears the adapter and
 * requests page 1 again, and the adapter's load-more callback requests page + 1. All three paths
 * go through getUserInvitationList, whose success handler updates the total count and replaces or
 * appends rows. It advances page only after a later page returns data, so the counter moves
 * forward only when rows were actually appended.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserInviteAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserInviteListEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/****************************************************
 * 邀请列表
 */
public class UserInviteCountActivity extends BaseActivity {

    private TextView mAttentionCount;
    private RecyclerView mRecordRecyclerview;
    private SwipeRefreshLayout mRefreshLayout;
    private NavigationNoMargin mNavigation;
    private UserInviteAdapter inviteAdapter;
    private CustomDialog customDialog;
    /**
     * Page counter: set to 1 on first load and refresh, and raised only when a later page is
     * appended; load-more always asks for page + 1.
     */
    private int page = 1;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_invite_count;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mLayoutStatusView = findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = findViewById(R.id.record_recyclerview);
        mAttentionCount = findViewById(R.id.attention_count);
        mNavigation = findViewById(R.id.navigation);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inviteAdapter = new UserInviteAdapter();
        mRecordRecyclerview.setAdapter(inviteAdapter);
        // Despite the variable name, the inflated view is added as a footer below the rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_footer_view, null);
        inviteAdapter.addFooterView(headerView);
        inviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with page at 1 this requests 2, and page becomes 2 only if that
                // response carries data, so a retry after a failure asks for 2 again.
                getUserInvitationList(page + 1);
            }
        }, mRecordRecyclerview);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Existing rows are cleared and the list redrawn before the request, so the list
                // stays empty until page 1 comes back.
                inviteAdapter.getData().clear();
                inviteAdapter.notifyDataSetChanged();
                page = 1;
                getUserInvitationList(page);
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLayoutStatusView.showLoading();
        page = 1;
        getUserInvitationList(page);
    }

    /****************************************************
     * 获取用户邀请列表
     */
    private void getUserInvitationList(int mPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("page", mPage);
        addSubscription(MineApiFactory.getUserInvitationList(map)
                .subscribe(new Consumer<UserInviteListEntity>() {
                    @Override
                    public void accept(UserInviteListEntity userGiftCallEntity) throws Exception {
                        // The refresh spinner and the status view are reset first, whatever the
                        // result code, so neither stays stuck on loading.
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        if (userGiftCallEntity.getCode() == 200) {
                            mAttentionCount.setText("邀请总人数(" + userGiftCallEntity.getCount() + ")");
                            if (userGiftCallEntity.getData() != null && userGiftCallEntity.getData().size() > 0) {
                                // mPage is the page this request asked for, not the field. Only
                                // later pages append rows and advance page, while page 1 replaces
                                // all rows through setNewData.
                                if (mPage > 1) {
                                    page++;
                                    inviteAdapter.addData(userGiftCallEntity.getData());
                                    inviteAdapter.loadMoreComplete();
                                } else {
                                    inviteAdapter.setNewData(userGiftCallEntity.getData());
                                }
                            } else {
                                // Null or empty data ends load-more; passing true keeps the
                                // adapter's end-of-list view hidden.
                                inviteAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // A non-200 reply on the first page shows the empty state, whose
                            // info_invite view closes this screen; on later pages it just ends
                            // load-more.
                            if (mPage == 1) {
                                mLayoutStatusView.showEmpty();
                                ((TextView) mLayoutStatusView.findViewById(R.id.info_invite)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                            } else {
                                inviteAdapter.loadMoreEnd(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);
                        // A failed later page lets the adapter offer a retry, while a failed first
                        // page falls back to the content view with whatever rows it had.
                        if (mPage > 1) {
                            inviteAdapter.loadMoreFail();
                        } else {
                            mLayoutStatusView.showContent();
                        }
                    }
                }));
    }
}
