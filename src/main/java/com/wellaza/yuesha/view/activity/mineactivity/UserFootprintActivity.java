/*
 * Shows the signed-in user's browsing history as a paged list, fetched from the server one page at
 * a time. initView wires the navigation bar, the list adapter and swipe-to-refresh, and starts the
 * request whose reply sets isOPPO. initEventAndData shows the loading state and fetches page 1.
 * getBrowseRecordsList is the one loader that refresh, load-more and the clear-all confirmation
 * all end in, and the shared page field tracks the last page appended. Tapping a row's record_time
 * child toggles invisible access for that user, patching the row in place on success or opening
 * the VIP dialog otherwise.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserFootAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserVisitorListEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OpenVipDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览记录列表
 */
public class UserFootprintActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private RecyclerView mRecordRecyclerview;
    private SwipeRefreshLayout mRefreshLayout;
    private UserFootAdapter visitorsRecordAdapter;
    /**
     * One-based number of the last page merged into the adapter. It is advanced only after a later
     * page returns rows, and reset to 1 on the initial load, on refresh and after clearing; for
     * example, after pages 1 and 2 have loaded it is 2, so the next load-more asks for page 3.
     */
    private int page = 1;
    private CustomDialog customDialog;
    private OpenVipDialog openVip;
    /**
     * Set only by the reply to getAndroidArraignment, and holds null until that reply arrives; its
     * current value is handed to each new OpenVipDialog.
     */
    private Boolean isOPPO;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_footprint;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The loading view stays until the first reply: the success path replaces it with content
        // or the empty state, and the error path with content.
        mLayoutStatusView.showLoading();
        page = 1;
        getBrowseRecordsList(1);
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mLayoutStatusView = (MultipleStatusView)
                this.findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = (RecyclerView) findViewById(R.id.record_recyclerview);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavigation.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearService();
            }
        });
        visitorsRecordAdapter = new UserFootAdapter();
        mRecordRecyclerview.setAdapter(visitorsRecordAdapter);
        // Only taps on the record_time child are acted on. An is_invisible value of 0 sends an add
        // request and any other value a cancel request; the position is passed along so the reply
        // can update that same row.
        visitorsRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.record_time) {
                    if (visitorsRecordAdapter.getData().get(position).getIs_invisible() == 0) {
                        addInvisibleSet(visitorsRecordAdapter.getData().get(position).getOid(), position, visitorsRecordAdapter.getData().get(position).getNickname());
                    } else {
                        cancelInvisibleSet(visitorsRecordAdapter.getData().get(position).getOid(), position, visitorsRecordAdapter.getData().get(position).getNickname());
                    }
                }
            }
        });
        visitorsRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserFootprintActivity.this, UserDetailsActivity.class);
                // The numeric oid is turned into a String by concatenating it with an empty string
                // before being put in the extra.
                intent.putExtra("uid", visitorsRecordAdapter.getData().get(position).getOid() + "");
                startActivity(intent);
            }
        });
        // Asks for page + 1 without changing page; page is incremented only when that page comes
        // back with rows, so after a failure or an empty reply the next request repeats the same
        // number.
        visitorsRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getBrowseRecordsList(page + 1);
            }
        }, mRecordRecyclerview);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are dropped and redrawn before the request, and page is reset to 1
                // so getBrowseRecordsList takes its first-page branch and replaces the data with
                // setNewData instead of appending.
                visitorsRecordAdapter.getData().clear();
                visitorsRecordAdapter.notifyDataSetChanged();
                page = 1;
                getBrowseRecordsList(page);
            }
        });
        // Issued from view setup; its reply is what fills isOPPO for later VIP dialogs.
        getAndroidArraignment();
    }

    /**
     * 清除浏览足迹确认框
     */
    private void showClearService() {
        // The shared dialog layout is inflated fresh and its four texts set here; the dialog is
        // built with setTouchOutside(false) and setCancel(false).
        final View view = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        TextView document = (TextView) view.findViewById(R.id.text_document);
        tv_title.setText("清除浏览足迹");
        tv_cancel.setText("取消");
        tv_agree.setText("确定");
        document.setText("是否确认清除所有浏览足迹，清除后 \n相关浏览记录将彻底删除～");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customDialog already holds the dialog built below by the time a button can be
                // clicked, because the listeners only fire after show.
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is only started here; the list is reloaded later by its
                // reply, not by this click.
                delEmptyUserBrowseRecords();
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * 浏览记录列表
     */
    private void getBrowseRecordsList(final int pageNum) {
        // pageNum is the page requested, which may be one ahead of the page field; the callbacks
        // read pageNum to decide between replacing and appending.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("page", pageNum);
        addSubscription(MineApiFactory.getBrowseRecordsList(map).subscribe(new Consumer<UserVisitorListEntity>() {
                            @Override
                            public void accept(UserVisitorListEntity userVisitorListEntity) throws Exception {
                                // The refresh spinner is stopped and the loading view replaced
                                // whatever the reply code is.
                                mRefreshLayout.setRefreshing(false);
                                mLayoutStatusView.showContent();
                                if (userVisitorListEntity.getCode() == 200) {
                                    if (userVisitorListEntity.getData() != null && userVisitorListEntity.getData().size() > 0) {
                                        // A page after the first with rows advances page, appends
                                        // and marks the load finished; page 1 with rows replaces
                                        // the whole list and leaves page at 1.
                                        if (pageNum > 1) {
                                            page++;
                                            visitorsRecordAdapter.addData(userVisitorListEntity.getData());
                                            visitorsRecordAdapter.loadMoreComplete();
                                        } else {
                                            visitorsRecordAdapter.setNewData(userVisitorListEntity.getData());
                                        }
                                    } else {
                                        // Any page, page 1 included, that returns null or no rows
                                        // ends load-more and puts the empty_foot_layout view in as
                                        // the footer.
                                        visitorsRecordAdapter.loadMoreEnd(true);

                                        View inflate = LayoutInflater.from(UserFootprintActivity.this).inflate(R.layout.empty_foot_layout, null);
                                        visitorsRecordAdapter.setFooterView(inflate);
                                    }
                                } else {
                                    // With a code other than 200, page 1 switches to the empty
                                    // state, while later pages are treated the same as an empty
                                    // page.
                                    if (pageNum == 1) {
                                        mLayoutStatusView.showEmpty();
                                    } else {
                                        visitorsRecordAdapter.loadMoreEnd(true);
                                        View inflate = LayoutInflater.from(UserFootprintActivity.this).inflate(R.layout.empty_foot_layout, null);
                                        visitorsRecordAdapter.setFooterView(inflate);
                                    }

                                }

                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                                mRefreshLayout.setRefreshing(false);
                                mLayoutStatusView.showContent();
                                // Only load-more requests report failure to the adapter; page is
                                // left unchanged, so the next load-more asks for the same number
                                // again.
                                if (pageNum > 1) {
                                    visitorsRecordAdapter.loadMoreFail();
                                }
                            }
                        })
        );
    }

    /**
     * 清空浏览记录
     */
    private void delEmptyUserBrowseRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.delEmptyUserBrowseRecords(map).subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse simpleResponse) throws Exception {
                                // Only a 200 reply reloads the list, starting again from page 1;
                                // other codes and errors leave the shown rows as they are.
                                if (simpleResponse.code == 200) {
                                    page = 1;
                                    getBrowseRecordsList(page);
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        })
        );
    }

    /**
     * 添加到隐身库
     */
    private void addInvisibleSet(int id, final int position, final String nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("other_id", id);
        addSubscription(HomeApiFactory.addInvisibleSet(map).subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse simpleResponse) throws Exception {
                                if (simpleResponse.code == 200) {
                                    // A custom toast view is built for the confirmation, inflated
                                    // from correct_toast with a root looked up by id in this
                                    // activity.
                                    View correctLayout = getLayoutInflater().inflate(R.layout.correct_toast,
                                            (ViewGroup) findViewById(R.id.toast_layout_root));
                                    SpannableStringBuilder text = new SpannableStringBuilder("已对" + nickname + "设置隐身访问");
                                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF43B2FF"));
                                    // The span starts after the two characters before the name, so
                                    // it colors just the nickname; for a three-character nickname
                                    // it covers indices 2 to 5, end exclusive.
                                    text.setSpan(greenSpan, 2, (2 + nickname.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    TextView tv_correct = (TextView) correctLayout.findViewById(R.id.text);
                                    tv_correct.setText(text);
                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(correctLayout);
                                    toast.show();
                                    // The row is patched locally instead of being refetched, and
                                    // setting 1 sends the next tap on this row to
                                    // cancelInvisibleSet.
                                    visitorsRecordAdapter.getData().get(position).setIs_invisible(1);
                                    visitorsRecordAdapter.notifyDataSetChanged();
                                } else {
                                    // Any code other than 200 is treated as needing the membership
                                    // privilege: the VIP dialog opens and a short toast is shown
                                    // as well.
                                    openVipDialog();
                                    ToastUtils.showShort("需会员特权");

                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        })
        );
    }

    /**
     * 解除隐身访问
     */
    private void cancelInvisibleSet(int id, final int position, final String nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("other_id", id);
        addSubscription(HomeApiFactory.cancelInvisibleSet(map).subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse simpleResponse) throws Exception {
                                if (simpleResponse.code == 200) {
                                    View correctLayout = getLayoutInflater().inflate(R.layout.correct_toast,
                                            (ViewGroup) findViewById(R.id.toast_layout_root));
                                    SpannableStringBuilder text = new SpannableStringBuilder("已解除对" + nickname + "的隐身访问");
                                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#FF43B2FF"));
                                    // Here the text before the name is four characters long, so
                                    // the span runs from index 4 to 4 plus the nickname length and
                                    // covers only the name.
                                    text.setSpan(greenSpan, 4, (4 + nickname.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    TextView tv_correct = (TextView) correctLayout.findViewById(R.id.text);
                                    tv_correct.setText(text);
                                    Toast toast = new Toast(getApplicationContext());
                                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(correctLayout);
                                    toast.show();
                                    // Setting 0 sends the next tap on this row back to
                                    // addInvisibleSet.
                                    visitorsRecordAdapter.getData().get(position).setIs_invisible(0);
                                    visitorsRecordAdapter.notifyDataSetChanged();
                                } else {
                                    openVipDialog();
                                    ToastUtils.showShort("需会员特权");
                                }
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                RLog.e(throwable);
                            }
                        })
        );
    }

    /**
     * 开通VIP会员
     */
    private void openVipDialog() {
        // A new dialog is created on every call, and openVip keeps only the latest one; it is
        // given isOPPO as it stands at that moment.
        openVip = new OpenVipDialog(UserFootprintActivity.this);
        openVip.setTitle("VIP会员");
        openVip.isOppo(isOPPO);
        // The listener accepts the selected pay type string but does nothing with it.
        openVip.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String payTypeData) {
            }
        });
        openVip.show();
    }

    /**
     * 审核  code 1
     */
    private void getAndroidArraignment() {
        // The request carries code "1", the device brand and the channel name, with an empty
        // string sent when the channel name is null; getChannelName is called a second time to get
        // that value.
        Map<String, Object> param = new HashMap<>();
        param.put("code", "1");
        param.put("brand", SystemUtil.getDeviceBrand());
        param.put("usersource", SystemUtil.getChannelName(UserFootprintActivity.this) == null ? "" : SystemUtil.getChannelName(UserFootprintActivity.this));
        Logger.d(param);
        addSubscription(HomeApiFactory.getAndroidArraignment(param).subscribe(
                new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        Logger.e(new Gson().toJson(response));
                        // Only code 200 sets the flag to false and every other code sets it to
                        // true; an error leaves the field as it was.
                        if (response.code == 200) {
                            isOPPO = false;
                        } else {
                            isOPPO = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }

        ));
    }
}
