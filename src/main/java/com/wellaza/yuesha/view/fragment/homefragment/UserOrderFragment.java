/*
 * Shows one tab of the user's appointment orders as a paged, pull-to-refresh list and lets the
 * user act on each order from buttons in its row. The tab's status filter comes from the fragment
 * arguments and goes with every list request, while page records the last page loaded. Row buttons
 * either open other screens or show confirmation dialogs whose confirm button calls a server
 * endpoint and then updates the list or opens a follow-up screen. EventBus messages patch a row in
 * place or force a reload, and onResume uses the state they leave to decide whether to reload
 * again.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.GlobalParms;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.homeactivity.ClearOrderActivity;
import com.wellaza.yuesha.view.activity.homeactivity.OrderDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.PostReviewActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HomeUserOrderAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ChangeAddressBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledOrderBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderAppointmentDetailEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.wellaza.yuesha.view.activity.orderactivity.OrderPayActivity;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OrderSuccessDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserOrderFragment extends BaseFragment {


    /**
     * Last page merged into the adapter; load-more asks for page + 1, and the counter only
     * advances when that request returns rows, so a failed or empty load-more leaves it unchanged.
     */
    private int page = 1;//记录当前页面
    /**
     * Order-status filter for this tab, read from the arguments in initView and sent as the "type"
     * parameter of every list request.
     */
    private String type;//接收参数
    /**
     * Tab type reported by the most recent event with code 35; onResume skips its reload when this
     * equals type, so only the tab whose row was patched in place keeps its list.
     */
    private String onlyType = "";
    private SwipeRefreshLayout mRefreshLayout;
    private HomeUserOrderAdapter userOrderAdapter;
    /**
     * Row the user last acted on through a child button; copyUserData reads from it, so it must be
     * assigned before any screen that receives "userData" is opened.
     */
    private UserOrderListEntity.DataBean orderDateBean;
    private RecyclerView mUserOrderRecyclerview;//订单列表
    /**
     * Set by an event with code 39 and cleared in onResume, where a non-null value forces one more
     * reload of page 1.
     */
    private ChangeAddressBean addressBean;
    /**
     * Shared by the cancel and delete dialogs; their click listeners read this field, so they
     * dismiss whichever dialog was built most recently.
     */
    private CustomDialog customDialog;
    /**
     * Kept as a field so the success callback of updAppointmentStatus can dismiss the dialog after
     * the server accepts the confirmation.
     */
    private OrderSuccessDialog dialog;

    /**
     * Stores the tab type in the argument Bundle rather than a field, because the arguments are
     * what initView reads and they are kept when the system recreates the fragment.
     */
    public static UserOrderFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        UserOrderFragment fragment = new UserOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; without it the isLogin handler
        // never receives events.
        EventBusUtil.register(this);

        type = getArguments().getString("type");//获取订单状态

        mRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mLayoutStatusView = mRootView.findViewById(R.id.multipleStatusView);
        mUserOrderRecyclerview = mRootView.findViewById(R.id.recommend_user_recyclerview);
        mUserOrderRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        userOrderAdapter = new HomeUserOrderAdapter();
        mUserOrderRecyclerview.setAdapter(userOrderAdapter);

        // Opening the details screen passes the whole row as a Serializable, plus its adapter
        // position and this tab's type, so that screen can refer back to the same row.
        userOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (userOrderAdapter.getData() != null) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("order", (Serializable) userOrderAdapter.getItem(position));
                    intent.putExtra("orderPosition", position);
                    intent.putExtra("typeTab", type);
                    startActivity(intent);
                }
            }
        });

        // Requests the page after the last one loaded; page itself is only incremented in the
        // success callback once rows actually arrive.
        userOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (userOrderAdapter.getData() != null) {
                    getUserOrderList(type, page + 1);
                }
            }
        }, mUserOrderRecyclerview);

        // Dispatches on the id of the clicked child view; every branch reads the row at the given
        // adapter position, which is only valid while the list is not cleared or reloaded
        // underneath it.
        userOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    // Append-review and first-review clicks differ only in the commentsStart
                    // extra, 2 here and 1 below; both copy the row into the detail bean first.
                    case R.id.adgin_comments_text://追加评论
                        orderDateBean = (UserOrderListEntity.DataBean) userOrderAdapter.getItem(position);
                        Intent adgincommentsIntent = new Intent(mContext, PostReviewActivity.class);
                        adgincommentsIntent.putExtra("userData", copyUserData());
                        adgincommentsIntent.putExtra("position", position);
                        adgincommentsIntent.putExtra("commentsStart", 2);
                        startActivity(adgincommentsIntent);
                        break;
                    case R.id.comments_text://发表评论
                        orderDateBean = (UserOrderListEntity.DataBean) userOrderAdapter.getItem(position);
                        Intent intent = new Intent(mContext, PostReviewActivity.class);
                        intent.putExtra("userData", copyUserData());
                        intent.putExtra("position", position);
                        intent.putExtra("commentsStart", 1);
                        startActivity(intent);
                        break;
                    case R.id.info_pay://去支付
                        // Drops a second tap that follows too quickly, so one press cannot open
                        // the pay screen or a dialog twice.
                        if (ButtonUtil.isFastDoubleClick()) {
                            return;
                        }
                        orderDateBean = (UserOrderListEntity.DataBean) userOrderAdapter.getItem(position);
                        // Status 0 opens the payment screen; separately, status 8, or status 9
                        // with confirm still 0, shows the confirmation dialog, and any other
                        // status does nothing.
                        if (userOrderAdapter.getItem(position).getStatus() == 0) {
                            Intent intent_pay = new Intent(getActivity(), OrderPayActivity.class);
                            intent_pay.putExtra("order", (Serializable) userOrderAdapter.getItem(position));
                            intent_pay.putExtra("type", "1");
                            startActivity(intent_pay);
                        }
                        if (userOrderAdapter.getItem(position).getStatus() == 8) {
                            serviceSuccessDialog(position, userOrderAdapter.getItem(position));
                        } else if (userOrderAdapter.getItem(position).getStatus() == 9 && userOrderAdapter.getItem(position).getConfirm() == 0) {
                            serviceSuccessDialog(position, userOrderAdapter.getItem(position));
                        }

                        break;
                    // Statuses 2, 3, 9 and 10 get the delete dialog, statuses 0, 1, 4 and 5 get
                    // the cancel dialog with a status-dependent message, and any other status
                    // ignores the click.
                    case R.id.delete_text://删除订单
                        if (ButtonUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (userOrderAdapter.getItem(position).getStatus() == 2
                                || userOrderAdapter.getItem(position).getStatus() == 3
                                || userOrderAdapter.getItem(position).getStatus() == 9
                                || userOrderAdapter.getItem(position).getStatus() == 10) {
                            showDeleteService(position, userOrderAdapter.getItem(position).getOrder_number());
                        } else if (userOrderAdapter.getItem(position).getStatus() == 0
                                || userOrderAdapter.getItem(position).getStatus() == 1
                                || userOrderAdapter.getItem(position).getStatus() == 4
                                || userOrderAdapter.getItem(position).getStatus() == 5) {
                            showClearService(userOrderAdapter.getItem(position).getStatus(), userOrderAdapter.getItem(position).getUser_appointment_id(), userOrderAdapter.getItem(position).getOrder_number());
                        }
                        break;
                    // The user id is turned into a String by concatenating it with an empty
                    // literal because the details screen receives "uid" as a String extra.
                    case R.id.user_layout://ta的信息
                        orderDateBean = (UserOrderListEntity.DataBean) userOrderAdapter.getItem(position);
                        Intent userIntent = new Intent(mContext, UserDetailsActivity.class);
                        userIntent.putExtra("uid", userOrderAdapter.getItem(position).getUser_id() + "");
                        startActivity(userIntent);
                        break;
                }
            }
        });

        //刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                page = 1;
                getUserOrderList(type, page);
            }
        });
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter is used; every request goes straight through HomeApiFactory and is
        // registered with addSubscription.
        return null;
    }

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_user_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Handled on the main thread, so it may touch the adapter directly; the code value picks the
     * action and several blocks can run for one event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        if (35 == event.getCode()) {
            if (event.getData() != null) {
                // A code-35 event carries a SettledOrderBean; its type is recorded whatever tab is
                // showing, but status and confirm are copied onto the row at its position only
                // when the type matches this tab.
                SettledOrderBean orderBean = (SettledOrderBean) event.getData();
                if (orderBean != null) {
                    onlyType = orderBean.getOnlyType();
                    if (type.equals(orderBean.getOnlyType())) {
                        userOrderAdapter.getItem(orderBean.getPosition()).setStatus(orderBean.getStatus());
                        userOrderAdapter.getItem(orderBean.getPosition()).setConfirm(orderBean.getConfirm());
                        userOrderAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        // Codes 38, 39 and 51 all empty the list and reload page 1; code 39 also keeps its
        // ChangeAddressBean, which makes the next onResume reload once more.
        if (38 == event.getCode()) {
            if (userOrderAdapter != null) {
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
        }

        if (39 == event.getCode()) {
            if (userOrderAdapter != null) {
                addressBean = (ChangeAddressBean) event.getData();
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
        }
        if (51 == event.getCode()) {
            if (userOrderAdapter != null) {
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending address change takes priority: it is consumed here, the list is reloaded once,
        // and the return skips the onlyType check below.
        if (addressBean != null) {
            addressBean = null;
            if (userOrderAdapter != null) {
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
            return;
        }

        // Reloads unless the last code-35 event named this tab. For example, if type is "1" and
        // onlyType is "1", the patched list is kept; if onlyType is "2", this tab clears and
        // fetches page 1 again.
        if (onlyType != null && type.equals(onlyType)) {

        } else {
            if (userOrderAdapter != null) {
                userOrderAdapter.getData().clear();
                userOrderAdapter.notifyDataSetChanged();
                page = 1;
                getUserOrderList(type, page);
            }
        }


    }


    /*
     * 获取用户的预约列表
     * */
    private void getUserOrderList(String type, int loadPage) {
        // Sends the logged-in uid, the tab type and the requested page; loadPage decides below
        // whether the reply replaces the list or is appended.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", LoginUtil.getUid());
        map.put("type", type);
        map.put("page", loadPage);
        addSubscription(HomeApiFactory.getUserOrderList(map)
                .subscribe(new Consumer<UserOrderListEntity>() {
                    @Override
                    public void accept(UserOrderListEntity entity) throws Exception {
                        Logger.json(new Gson().toJson(entity));
                        mRefreshLayout.setRefreshing(false);
                        mLayoutStatusView.showContent();
                        // With code 200 and rows, a load-more request (loadPage > 1) appends them
                        // and advances page, e.g. page 2 requesting 3 leaves page at 3; page 1
                        // replaces the list. With code 200 but no rows, the adapter is told there
                        // is nothing more to load and the current rows stay.
                        if (entity.getCode() == 200) {
                            Logger.d(new Gson().toJson(entity));
                            if (entity.getData() != null && entity.getData().size() > 0) {
                                if (loadPage > 1) {
                                    page++;
                                    userOrderAdapter.addData(entity.getData());
                                    userOrderAdapter.loadMoreComplete();// 完成上拉加载此次数据
                                } else {
                                    userOrderAdapter.setNewData(entity.getData());
                                }
                            } else {
                                userOrderAdapter.loadMoreEnd();
                            }
                        } else {
                            // Any code other than 200 on the first page shows the empty view and
                            // makes its info_yuesha text call changge(0) on
                            // GlobalParms.sChangeFragment; on later pages it just ends load-more.
                            if (loadPage == 1) {
                                //没有你约
                                mLayoutStatusView.showEmpty();
                                TextView infoText = mLayoutStatusView.findViewById(R.id.info_yuesha);
                                infoText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                        RLog.e(throwable);
                        mRefreshLayout.setRefreshing(false);
                        // Only a load-more failure is reported to the adapter so it can offer a
                        // retry; a failed first-page request just stops the spinner and leaves the
                        // current view.
                        if (loadPage > 1) {
                            userOrderAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    /*
     * 删除预约订单
     * */
    private void delAppointmentOrder(int order_position, String order_number) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", LoginUtil.getUid());
        map.put("order_number", order_number);

        addSubscription(HomeApiFactory.delAppointmentOrder(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        // On success the row is removed by the position captured when the delete
                        // dialog opened, so the list must not have changed in between for the
                        // right row to go.
                        if (response.code == 200) {
                            ToastUtils.showShort("删除成功");
                            userOrderAdapter.remove(order_position);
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
     * The confirmation text depends on status: 0 and 1 share one message and 4 and 5 each have
     * their own; any other status leaves the layout's default text.
     */
    private void showClearService(int status, final int user_appointment_id, String orderNumberCode) {
        View dialog = View.inflate(getActivity(), R.layout.dialog_clear_service, null);
        TextView cancelTv = dialog.findViewById(R.id.tv_cancel);
        TextView agreeTv = dialog.findViewById(R.id.tv_agree);
        TextView Htv = dialog.findViewById(R.id.text_document);
        if (status == 0 || status == 1) {
            Htv.setText("本次取消不产生任务费用，确定 \n取消吗？");
        } else if (status == 4) {
            Htv.setText("本次取消需扣除约会项目20%的费用，确 \n定取消吗？");
        } else if (status == 5) {
            Htv.setText("本次取消需扣除约会项目50%的费用 \n、扣除往返路费作为补偿及手续费， \n确定取消吗？");
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        // Confirming calls the cancellation endpoint and dismisses at once; the next screen opens
        // only if the server answers with code 200.
        dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清除服务
                updUserCancellationOrder(status, user_appointment_id + "", orderNumberCode);
                customDialog.dismiss();
            }
        });
        // The dialog can be closed only by its own buttons, not by touching outside or pressing
        // back, and takes 76% of the screen width.
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(dialog)
                .setTouchOutside(false)//触摸是否可以消失
                .setCancel(false)//是否按返回键取消
                .setItemWidth(0.76f)//屏幕宽度比例
                .setDialogGravity(Gravity.CENTER)//dialog对齐方式
                .build();
        customDialog.show();
    }

    /**
     * Same dialog setup as showClearService, but confirming deletes the order and removes its row
     * instead of opening a screen.
     */
    private void showDeleteService(int position, String order_number) {
        View dialog = View.inflate(getActivity(), R.layout.dialog_delete_order, null);
        TextView cancelTv = dialog.findViewById(R.id.tv_cancel);
        TextView agreeTv = dialog.findViewById(R.id.tv_agree);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除订单
                delAppointmentOrder(position, order_number);
                customDialog.dismiss();
            }
        });
        customDialog = new CustomDialog.Builder(getActivity())
                .setView(dialog)
                .setTouchOutside(false)//触摸是否可以消失
                .setCancel(false)//是否按返回键取消
                .setItemWidth(0.76f)//屏幕宽度比例
                .setDialogGravity(Gravity.CENTER)//dialog对齐方式
                .build();
        customDialog.show();
    }

    //取消申请
    private void updUserCancellationOrder(int status, String user_appointment_id, String orderNumberCode) {
        // The appointment id arrives as a String here; showClearService concatenates the int id
        // with an empty literal before passing it in.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_appointment_id", user_appointment_id);
        map.put("uid", LoginUtil.getUid());
        addSubscription(HomeApiFactory.updUserCancellationOrder(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        // On success the cancellation screen receives the same status that chose
                        // the dialog text, a fixed type of "1" and the order number; on failure
                        // only the server message is shown.
                        if (response.code == 200) {
                            Intent intent = new Intent(getActivity(), ClearOrderActivity.class);
                            intent.putExtra("status", status);
                            intent.putExtra("type", "1");
                            intent.putExtra("orderNumberCode", orderNumberCode);
                            startActivity(intent);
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
     * The dialog works on the row object itself and reports back an appointment id, which
     * updAppointmentStatus sends with the captured position.
     */
    private void serviceSuccessDialog(int position, UserOrderListEntity.DataBean datumBeanX) {
        dialog = new OrderSuccessDialog(getActivity(), datumBeanX, null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String user_appointment_id) {
                updAppointmentStatus(position, user_appointment_id);
            }
        });
        dialog.show();
    }

    /*
     * 用户修改预约状态
     * */
    private void updAppointmentStatus(int position, String user_appointment_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_appointment_id", user_appointment_id);
        map.put("uid", LoginUtil.getUid());
        // Sends confirm "9" and type "2" as fixed strings; on success the local row gets confirm 9
        // so the list matches without a reload.
        map.put("confirm", "9");
        map.put("type", "2");
        addSubscription(HomeApiFactory.updAppointmentStatus(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        if (response.code == 200) {
                            userOrderAdapter.getItem(position).setConfirm(9);
                            userOrderAdapter.notifyDataSetChanged();
                            // The review screen gets the detail bean copied from orderDateBean,
                            // which the pay click set to this same row before the dialog opened;
                            // the dialog stays open if the server rejects the change.
                            Intent intent = new Intent(getActivity(), PostReviewActivity.class);
                            intent.putExtra("userData", copyUserData());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            dialog.dismiss();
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
     * Builds a fresh detail bean by copying the listed fields one by one from orderDateBean, so
     * screens that expect the detail type can use a list row; orderDateBean must be non-null
     * before this is called.
     */
    private UserOrderAppointmentDetailEntity.DataBean copyUserData() {
        UserOrderAppointmentDetailEntity.DataBean dataBean = new UserOrderAppointmentDetailEntity.DataBean();
        dataBean.setComment_status(orderDateBean.getComment_status());
        dataBean.setAppointment_duration(orderDateBean.getAppointment_duration());
        dataBean.setAppointment_img(orderDateBean.getAppointment_img());
        dataBean.setAppointment_type(orderDateBean.getAppointment_type());
        dataBean.setAppointment_start_time(orderDateBean.getAppointment_start_time());
        dataBean.setAddress_name(orderDateBean.getAddress_name());
        dataBean.setAvatar(orderDateBean.getAvatar());
        dataBean.setCity(orderDateBean.getCity());
        dataBean.setConfirm(orderDateBean.getConfirm());
        dataBean.setUser_appointment_id(orderDateBean.getUser_appointment_id());
        dataBean.setPrice(orderDateBean.getPrice());
        dataBean.setOrder_number(orderDateBean.getOrder_number());
        dataBean.setDistance_price(orderDateBean.getDistance_price());
        dataBean.setNickname(orderDateBean.getNickname());
        dataBean.setStatus(orderDateBean.getStatus());
        dataBean.setProvince(orderDateBean.getProvince());
        dataBean.setDetailed_address(orderDateBean.getDetailed_address());
        dataBean.setHome_number(orderDateBean.getHome_number());
        return dataBean;
    }

}
