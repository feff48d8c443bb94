/*
 * Shows a paged, pull-to-refresh list of the logged-in user's fans with a count label, and lets
 * each row be followed or unfollowed. getUserFansList loads pages from
 * MineApiFactory.getUserFansList, and the page field tracks the last page appended. A row's
 * record_time child follows directly when the item's is_follower is 0; otherwise it goes through a
 * confirmation dialog. Both paths end in addFollow, which on success flips is_follower, refreshes
 * the count through getUserDataxq and posts a code-33 MessageEvent. isLogin handles that code by
 * reloading the count and the list from page 1.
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
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserFansAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAttentionFansListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMineEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansFragment extends BaseFragment {
    private RecyclerView mRecordRecyclerview;
    private SwipeRefreshLayout mRefreshLayout;
    private UserFansAdapter fansAdapter;
    /**
     * Last page successfully appended. Load-more asks for page + 1, and only a non-empty later
     * page advances this, so after a failure the same page is requested again.
     */
    private int page = 1;
    /**
     * Static, so every instance shares it and it holds the value from the latest getFansFragment
     * call; initView parses it as a decimal integer.
     */
    private static String fansNumber;
    /**
     * Assigned after build() in showClearService; the dialog's listeners read it only when
     * clicked, which is after that assignment.
     */
    private CustomDialog customDialog;
    private TextView mAttentionCount;

    /**
     * Keeps the count in the static field rather than in arguments; it is read when initView runs.
     */
    public static FansFragment getFansFragment(String fansNumber1) {
        FansFragment subscriptionFragment = new FansFragment();
        fansNumber = fansNumber1;
        return subscriptionFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mLayoutStatusView = (MultipleStatusView) mRootView.findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = (RecyclerView) mRootView.findViewById(R.id.record_recyclerview);
        mAttentionCount = (TextView) mRootView.findViewById(R.id.attention_count);
        // The label is set only for a non-null, non-zero count: "12" writes it and "0" leaves it
        // unchanged. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if (fansNumber != null && Integer.valueOf(fansNumber) != 0) {
            mAttentionCount.setText("粉丝数(" + fansNumber + ")");
        }
        fansAdapter = new UserFansAdapter();
        mRecordRecyclerview.setAdapter(fansAdapter);
        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.record_time) {
                    // is_follower 0 sends a follow at once with nowType 0; any other value asks
                    // for confirmation first and passes nowType 1. The flag is read at click time,
                    // so the choice follows the last value addFollow stored on the item.
                    if (fansAdapter.getItem(position).getIs_follower() == 0) {
                        addFollow(position, fansAdapter.getItem(position).getUid(), 0);
                    } else {
                        showClearService(position, fansAdapter.getItem(position).getUid(), 1);
                    }

                }
            }
        });
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike AttentionFragment's item click, there is no try/catch here, so an
                // exception from getItem or getUid leaves the click handler.
                Intent intent = new Intent(mContext, UserDetailsActivity.class);
                intent.putExtra("uid", "" + fansAdapter.getItem(position).getUid());
                startActivity(intent);
            }
        });
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page after the last one appended; page moves forward only in
                // getUserFansList's success path.
                getUserFansList(page + 1);
            }
        }, mRecordRecyclerview);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter and resetting page first lets the page-1 reply replace the
                // list through setNewData.
                fansAdapter.getData().clear();
                fansAdapter.notifyDataSetChanged();
                page = 1;
                getUserFansList(page);
            }
        });
    }

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_fans;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * nowType 0 maps to request type "1" and any other value to "2". On a 200 reply, the item at
     * position gets is_follower 1 for nowType 0 and 0 otherwise, and the whole list is redrawn.
     * position refers to the row as it stood when clicked.
     */
    private void addFollow(int position, int userId, int nowType) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("user_id", LoginUtil.getUid());
        if (nowType == 0) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        addSubscription(HomeApiFactory.addFollow(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse baseResult) throws Exception {
                        if (baseResult.code == 200) {
                            if (nowType == 0) {
                                fansAdapter.getItem(position).setIs_follower(1);
                                fansAdapter.notifyDataSetChanged();
                            } else {
                                fansAdapter.getItem(position).setIs_follower(0);
                                fansAdapter.notifyDataSetChanged();
                            }
                            // The count refresh and the code-33 event follow only a 200 reply;
                            // errors and other codes leave the row and label as they were.
                            getUserDataxq();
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

    /**
     * Same centered, non-cancelable 0.76-width dialog as the follow list. Here agree only sends
     * the request with nowType and keeps the row; its flag changes when addFollow's reply arrives.
     */
    private void showClearService(int position, int userId, int nowType) {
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
                addFollow(position, userId, nowType);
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
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Shows the loading state until getUserFansList switches to content or empty.
        mLayoutStatusView.showLoading();
        page = 1;
        getUserFansList(1);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // Code 33 is what addFollow posts. The null check skips the reload before initView has
        // created fansAdapter; otherwise the count is refetched and the list is rebuilt from page
        // 1.
        if (33 == event.getCode()) {
            if (fansAdapter != null) {
                getUserDataxq();
                fansAdapter.getData().clear();
                fansAdapter.notifyDataSetChanged();
                page = 1;
                getUserFansList(page);
            }
        }
    }

    /**
     * Fetches page i and routes the reply by i. Trace: with page=1, load-more calls i=2. A 200
     * reply with 8 items appends them, sets page to 2 and completes load-more. An empty 200 reply
     * ends load-more. A non-200 reply shows the empty view for i=1 or ends load-more for i>1. An
     * error shows empty for i=1 or marks load-more failed so the next scroll retries page 2.
     */
    private void getUserFansList(int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("page", i);
        addSubscription(MineApiFactory.getUserFansList(params)
                .subscribe(new Consumer<UserAttentionFansListEntity>() {
                    @Override
                    public void accept(UserAttentionFansListEntity baseResult) throws Exception {
                        // Spinner and content view are reset before the code check, so every reply
                        // clears the loading state, even an empty first page.
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        if (baseResult.getCode() == 200) {
                            // Each 200 reply is serialized to JSON with Gson and written through
                            // Logger at error level before the list is updated.
                            Logger.e(new Gson().toJson(baseResult));
                            if (baseResult.getData() != null && baseResult.getData().size() > 0) {
                                if (i > 1) {
                                    page++;
                                    fansAdapter.addData(baseResult.getData());
                                    fansAdapter.loadMoreComplete();
                                } else {
                                    // A first-page reply replaces the adapter's data, so a refresh
                                    // or event reload keeps no earlier rows.
                                    fansAdapter.setNewData(baseResult.getData());
                                }
                            } else {
                                fansAdapter.loadMoreEnd();
                            }
                        } else {
                            if (i == 1) {
                                mLayoutStatusView.showEmpty();
                            } else {
                                fansAdapter.loadMoreEnd();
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
                            fansAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    /**
     * Fetches the user's profile and, on code 200, rewrites the label from getFans(); failures are
     * only logged.
     */
    private void getUserDataxq() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserDataxq(params)
                .subscribe(new Consumer<UserMineEntity>() {
                    @Override
                    public void accept(UserMineEntity baseResult) throws Exception {
                        if (baseResult.getCode() == 200) {
                            mAttentionCount.setText("粉丝数(" + baseResult.getData().getFans() + ")");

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
