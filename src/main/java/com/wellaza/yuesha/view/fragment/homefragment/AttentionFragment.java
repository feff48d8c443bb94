/*
 * Shows a paged, pull-to-refresh list of the users the logged-in user follows, with a count label
 * above it. Pages come from MineApiFactory.getUserFollowList, and the page field tracks the last
 * page appended; load-more, refresh, lazy init and the code-33 event all lead back into
 * getUserFollowList. Tapping a row's record_time child opens a confirmation dialog whose agree
 * button calls addFollow and removes the row at once. A successful addFollow refreshes the count
 * through getUserDataxq and posts a code-33 MessageEvent, which isLogin handles by reloading from
 * page 1.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserAttentionAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAttentionFansListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMineEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFragment extends BaseFragment {
    private RecyclerView mRecordRecyclerview;
    private SwipeRefreshLayout mRefreshLayout;
    private UserAttentionAdapter attentionAdapter;
    /**
     * Last page successfully added to the adapter. Load-more asks for page + 1, but only a
     * non-empty later page advances this, so a failed or empty request leaves it unchanged and the
     * same page is asked for again.
     */
    private int page = 1;
    /**
     * Static, so every instance shares it and it holds whatever the most recent
     * getAttentionFragment call passed; initView reads it as a decimal integer string.
     */
    private static String attentionNumber;
    private TextView mAttentionCount;
    /**
     * Assigned in showClearService after build(); the cancel and agree listeners read it only when
     * clicked, which is after that assignment.
     */
    private CustomDialog customDialog;

    /**
     * Stores the count in the static field rather than in the fragment's arguments; the value is
     * read only when initView runs.
     */
    public static AttentionFragment getAttentionFragment(String attentionNumber1) {
        AttentionFragment subscriptionFragment = new AttentionFragment();
        attentionNumber = attentionNumber1;
        return subscriptionFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mLayoutStatusView = (MultipleStatusView) mRootView.findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = (RecyclerView) mRootView.findViewById(R.id.record_recyclerview);
        mAttentionCount = (TextView) mRootView.findViewById(R.id.attention_count);
        // The label is set only for a non-null, non-zero count: "5" writes it, while "0" leaves
        // the label as it was. A string that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException here.
        if (attentionNumber != null && Integer.valueOf(attentionNumber) != 0) {
            mAttentionCount.setText("关注数(" + attentionNumber + ")");
        }
        attentionAdapter = new UserAttentionAdapter();
        mRecordRecyclerview.setAdapter(attentionAdapter);
        attentionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the record_time child starts the unfollow dialog; any exception from
                // looking up the item or its uid is printed and swallowed.
                if (view.getId() == R.id.record_time) {
                    try {
                        showClearService(position, attentionAdapter.getItem(position).getUid());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });
        attentionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    intent.putExtra("uid", "" + attentionAdapter.getItem(position).getUid());
                    startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        attentionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page after the last one appended; page itself is advanced only in
                // getUserFollowList's success path.
                getUserFollowList(page + 1);
            }
        }, mRecordRecyclerview);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting page first means the page-1 reply goes through
                // setNewData onto an empty adapter.
                attentionAdapter.getData().clear();
                attentionAdapter.notifyDataSetChanged();
                page = 1;
                getUserFollowList(page);
            }
        });
    }

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_attention;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Sends the target as uid, the logged-in user as user_id and type "2". Only a reply code of
     * 200 triggers the count refresh and the event; other codes and errors are only logged.
     */
    private void addFollow(int position, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("user_id", LoginUtil.getUid());
        params.put("type", "2");
        addSubscription(HomeApiFactory.addFollow(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse baseResult) throws Exception {
                        if (baseResult.code == 200) {
                            getUserDataxq();
                            // isLogin below reacts to this same code by reloading the count and
                            // the list from page 1.
                            EventBusUtil.sendEvent(new MessageEvent<Object>(33));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // The null check skips the reload while attentionAdapter has not yet been created by
        // initView.
        if (33 == event.getCode()) {
            if (attentionAdapter != null) {
                getUserDataxq();
                attentionAdapter.getData().clear();
                attentionAdapter.notifyDataSetChanged();
                page = 1;
                getUserFollowList(page);
            }
        }
    }

    /**
     * Builds a centered, non-cancelable dialog at 0.76 width. Agree sends the request and removes
     * the row at position straight away, without waiting for the server reply.
     */
    private void showClearService(int position, int userId) {
        //初始化dialog
        View imgdialog = View.inflate(getActivity(), R.layout.dialog_clear_service, null);
        TextView title = imgdialog.findViewById(R.id.tv_title);
        TextView cancel = imgdialog.findViewById(R.id.tv_cancel);
        TextView agree = imgdialog.findViewById(R.id.tv_agree);
        TextView document = imgdialog.findViewById(R.id.text_document);
        title.setText("取消关注");
        document.setText("确定不关注ta了吗？");
        cancel.setText("继续关注");
        agree.setText("不关注");
        imgdialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        imgdialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFollow(position, userId);
                // The row is removed whatever the request's outcome; a later refresh or code-33
                // reload rebuilds the list from the server.
                attentionAdapter.remove(position);
                customDialog.dismiss();
            }
        });
        //围绕dialogui布局创建自定义样式dialog
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(imgdialog)
                .setTouchOutside(false)//点击外部不取消
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Shows the loading state until getUserFollowList switches to content or empty.
        mLayoutStatusView.showLoading();
        page = 1;
        getUserFollowList(1);

    }

    /**
     * Fetches page i and routes the reply by i. Trace: with page=1, load-more calls i=2. A 200
     * reply with 10 items appends them, sets page to 2 and completes load-more. An empty 200 reply
     * ends load-more. A non-200 reply shows the empty view for i=1 but only ends load-more for
     * i>1. An error shows empty for i=1 or marks load-more failed so it can retry.
     */
    private void getUserFollowList(int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("page", i);
        addSubscription(MineApiFactory.getUserFollowList(params)
                .subscribe(new Consumer<UserAttentionFansListEntity>() {
                    @Override
                    public void accept(UserAttentionFansListEntity baseResult) throws Exception {
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        // The spinner and content view are reset before the code check, so every
                        // reply clears the loading state. An empty first page still shows content
                        // rather than the empty view.
                        if (baseResult.getCode() == 200) {
                            if (baseResult.getData() != null && baseResult.getData().size() > 0) {
                                if (i > 1) {
                                    page++;
                                    attentionAdapter.addData(baseResult.getData());
                                    attentionAdapter.loadMoreComplete();
                                } else {
                                    attentionAdapter.setNewData(baseResult.getData());
                                }
                            } else {
                                attentionAdapter.loadMoreEnd();
                            }
                        } else {
                            if (i == 1) {
                                mLayoutStatusView.showEmpty();
                            } else {
                                attentionAdapter.loadMoreEnd();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);
                        if (i == 1) {
                            mLayoutStatusView.showEmpty();
                        } else {
                            attentionAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    /**
     * Fetches the user's profile and, on code 200, rewrites the label from getFollower(); failures
     * are only logged.
     */
    private void getUserDataxq() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserDataxq(params)
                .subscribe(new Consumer<UserMineEntity>() {
                    @Override
                    public void accept(UserMineEntity baseResult) throws Exception {
                        if (baseResult.getCode() == 200) {
                            mAttentionCount.setText("关注数(" + baseResult.getData().getFollower() + ")");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }
}
