/*
 * Runs the membership purchase screen. Each resume queries getAndroidArraignment, then the
 * membership page, then the package list with its benefit icons, each request starting from the
 * previous one's callback. Tapping the open button shows a payment-method sheet. Confirming it
 * creates a member order, keeps its number, fetches payment parameters and hands them to PayUtils
 * for WeChat or AliPay. Outcomes arrive through the PayUtils listener or as EventBus
 * MessageEvents. Both success routes refresh the VIP badge, close the sheet and show a result
 * dialog. The fields type, payType, orderNumber and paySuccess carry state between these
 * asynchronous steps.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.PayUtils;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MyInfoBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.VipIconAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.VipInfoDataAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VipAndBenefitBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;
import com.wellaza.yuesha.wbase.BaseEvenBus;
import com.wellaza.yuesha.widget.NewNestedScrollView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员开通
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBgHeadLayout;
    private RelativeLayout mHeadLayout;
    private ImageView mClearBreak;//关闭页面
    private TextView mTypeTitle;//会员开通
    private RelativeLayout mUserLayout;
    private ImageView mUserHead;//用户头像
    private TextView mUserNickName;//用户昵称
    private TextView mUserMemberTime;//会员开通时间
    /**
     * Membership page data from the last successful load. It stays null until then, so the
     * ordering step and the benefit step check it first.
     */
    private UserMemberOpenEntity.DataBean openEntityData;
    private LinearLayout mLayoutComboView;//套餐之选
    private RecyclerView mComboRecyclerView;//套餐之选
    private LinearLayout mLayoutPrivilegeView;//权益图标
    private TextView mNextEnter;//立即开通
    private RecyclerView mIconRecyclerview;//权益图标
    private TextView mMemberDeal;//点击进入会员协议
    /**
     * Order number returned by addMemberOrder. payType() and cancelVipOrder send it back so that
     * payment and cancellation apply to the same order.
     */
    private String orderNumber;
    private UserMemberOpenEntity.DataBean.MembershipPackageBean selectDataBean;//选择的 套餐
    private VipInfoDataAdapter memberCheckAdapter;
    private TextView tvTip;
    private PayUtils payUtils;
    /**
     * Set from the getAndroidArraignment response: false when its code is 200, true for any other
     * code, and left unchanged when the request fails.
     */
    private Boolean isOPPO = false;
    private RelativeLayout rlTop;
    private NewNestedScrollView nsView;
    private TextView typeTitle;
    private ImageView clearBreak;
    private CustomDialog dialog;
    private CustomDialog playTypeDialog;
    /**
     * Id of the selected package, starting at 2. getVipAndBenefit uses type - 1 as a list index,
     * so with the default the package at index 1 is pre-checked. A package click replaces it with
     * that package's id, and showMenberDialog and finish read it after payment.
     */
    private int type = 2;
    /**
     * Becomes true only on a payment success path. finish checks it to decide whether to broadcast
     * the result.
     */
    private Boolean paySuccess = false;
    /**
     * "1" selects WeChat and "2" AliPay. The payment sheet writes it before the order is created,
     * and it is read again when paying and when cancelling.
     */
    private String payType = "1";

    @Override
    protected int getLayoutID() {
        StatusBarUtils.with(this).init();
        return R.layout.activity_member;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        // The guard stops a second registration from being attempted, which EventBus rejects with
        // an exception for an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBgHeadLayout = (RelativeLayout) findViewById(R.id.bg_head_layout);
        mHeadLayout = (RelativeLayout) findViewById(R.id.head_layout);
        mClearBreak = (ImageView) findViewById(R.id.clear_break);
        mTypeTitle = (TextView) findViewById(R.id.type_title);
        mUserLayout = (RelativeLayout) findViewById(R.id.user_layout);
        mUserHead = (ImageView) findViewById(R.id.user_head);
        mUserNickName = (TextView) findViewById(R.id.user_nickName);
        mUserMemberTime = (TextView) findViewById(R.id.user_member_time);
        mLayoutComboView = (LinearLayout) findViewById(R.id.layout_combo_view);
        mComboRecyclerView = (RecyclerView) findViewById(R.id.combo_recycler_view);
        mLayoutPrivilegeView = (LinearLayout) findViewById(R.id.layout_privilege_view);
        mNextEnter = (TextView) findViewById(R.id.next_enter);
        mIconRecyclerview = (RecyclerView) findViewById(R.id.icon_recyclerview);
        mMemberDeal = (TextView) findViewById(R.id.member_deal);
        nsView = findViewById(R.id.nsView);
        rlTop = findViewById(R.id.rlTop);
        typeTitle = findViewById(R.id.type_title);
        clearBreak = findViewById(R.id.clear_break);
        tvTip = findViewById(R.id.tv_tip);
        // The agreement title is wrapped in a font tag so only that part shows in the highlight
        // colour. The whole tip is clickable and opens the same agreement page as the member_deal
        // link.
        tvTip.setText(Html.fromHtml("点击“立即开通”即代表你同意<font color = \"#FF48AA\">《约啥会员协议》</font>"));
        mClearBreak.setOnClickListener(this);
        mMemberDeal.setOnClickListener(this);
        mNextEnter.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        // Scroll changes drive the top bar colours through NewOnScroll.
        nsView.addScrollChangeListener(new NewOnScroll());
    }

    @Override
    protected void onResume() {
        // onResume runs on first show and on every return, for example after the payment app
        // closes, so membership state and the VIP badge are reloaded each time.
        super.onResume();
        getAndroidArraignment();
        myInfo();
    }

    /**
     * 获取会员开通页面
     */
    private void getMemberOpeningPage() {
        // Only a code of 200 updates the header. Any other code leaves the header unchanged and
        // does not load the packages. A network error still loads them, so the package grid can
        // appear without user info.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getMemberOpeningPage(params)
                .subscribe(new Consumer<UserMemberOpenEntity>() {
                    @Override
                    public void accept(UserMemberOpenEntity memberOpenEntity) throws Exception {
                        if (memberOpenEntity.getCode() == 200) {
                            openEntityData = memberOpenEntity.getData();
                            // The first membership package becomes the default selection. This
                            // reads index 0, so the list must be non-empty.
                            selectDataBean = memberOpenEntity.getData().getMembership_package().get(0);
                            //显示用户信息
                            mUserNickName.setText(openEntityData.getUserinfo().getNickname());
                            Glide.with(MemberActivity.this).load(openEntityData.getUserinfo().getAvatar()).circleCrop().into(mUserHead);
                            // An is_member of 0 shows the not-yet-member state. Any other value is
                            // treated as a member: the expiry time and member flag are cached as
                            // strings in SPManager, and the expiry is formatted through
                            // DateTimeUitl.getStrYear.
                            if (openEntityData.getUserinfo().getIs_member() == 0) {
                                mUserMemberTime.setText("尚未开通会员");
                                mUserMemberTime.setTextColor(Color.parseColor("#FFCBCBCB"));
                                mNextEnter.setText("立即开通");
                            } else {
                                SPManager.get().putString("member_time", "" + openEntityData.getUserinfo().getMembertime());
                                SPManager.get().putString("user_is_member", "" + openEntityData.getUserinfo().getIs_member());
                                String date = DateTimeUitl.getStrYear(openEntityData.getUserinfo().getMembertime() + "");
                                mUserMemberTime.setText("已开通  " + date + "到期");
                                mUserMemberTime.setTextColor(Color.parseColor("#FFFF48AA"));
                                mNextEnter.setText("立即续费");
                            }
                            getVipAndBenefit();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getVipAndBenefit();
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * Builds both grids from one response: the packages in three columns and the checked package's
     * benefits in four columns. Example: with type 2, item 1 is marked checked and its benefits
     * fill the icon grid. Clicking the package with id 3 swaps the icon list to that package's
     * benefits and sets type to 3. Because ids index the list as type - 1, package ids are
     * expected to run 1, 2, 3 in list order.
     */
    private void getVipAndBenefit() {
        addSubscription(MineApiFactory.getVipAndBenefit(new HashMap<>())
                .subscribe(new Consumer<VipAndBenefitBean>() {
                    @Override
                    public void accept(VipAndBenefitBean vipBean) throws Exception {
                        if (vipBean.getCode() == 200) {
                            vipBean.getData().get(type - 1).setCheck(true);
                            // The icon adapter is created before the click listener so the
                            // listener can reuse this instance when the selection changes.
                            VipIconAdapter memberIconAdapter = new VipIconAdapter();
                            mComboRecyclerView.setLayoutManager(new GridLayoutManager(MemberActivity.this, 3));
                            memberCheckAdapter = new VipInfoDataAdapter(MemberActivity.this, vipBean.getData());
                            mComboRecyclerView.setAdapter(memberCheckAdapter);
                            memberCheckAdapter.setOnItemClickListener(new VipInfoDataAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, VipAndBenefitBean.Data data) {
                                    memberIconAdapter.setNewData(data.getBenefits());
                                    type = data.getId();
                                }
                            });
                            mIconRecyclerview.setLayoutManager(new GridLayoutManager(MemberActivity.this, 4));
                            memberIconAdapter.setNewData(vipBean.getData().get(type - 1).getBenefits());
                            mIconRecyclerview.setAdapter(memberIconAdapter);
                            // openEntityData is null when the opening page failed to load
                            if (openEntityData != null) {
                                openEntityData.getMembership_privileges();
                            }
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
     * 微信下单和 开通会员
     */
    private void WechatOpenMemberServices() {
        // Nothing is sent until both the package grid and the membership page have loaded.
        int vid = 0;
        if (memberCheckAdapter == null || openEntityData == null) {
            return;
        }
        // The vid sent is the id of the last package whose check flag is set, or 0 when none is.
        for (int i = 0; i < memberCheckAdapter.getData().size(); i++) {
            if (memberCheckAdapter.getData().get(i).isCheck()) {
                vid = memberCheckAdapter.getData().get(i).getId();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("vid", vid);
        params.put("phone_mode", SystemUtil.getDeviceBrand());
        // user_source and source carry the same label: "开通" for a non-member and "续费" for a
        // member.
        params.put("user_source", openEntityData.getUserinfo().getIs_member() == 0 ? "开通" : "续费");
        params.put("source", openEntityData.getUserinfo().getIs_member() != 0 ? "续费" : "开通");
        addSubscription(MineApiFactory.addMemberOrder(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Only a 200 response stores the order number and moves on to payment.
                        // Other codes and errors leave the payment sheet open with no further
                        // step.
                        if (simpleResponse.code == 200) {
                            orderNumber = simpleResponse.data;
                            //开启三方支付
                            payType();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));

    }

    @Override
    public void onClick(View v) {
        // The agreement link and the tip text both open the same agreement page in
        // WebviewH5Activity, passed under the "H5flag" extra.
        switch (v.getId()) {
            case R.id.clear_break:
                finish();
                break;
            case R.id.member_deal:
                //获取会员协议
                Intent intent = new Intent(this, WebviewH5Activity.class);
                String url = "http://m.vendor.example/app/vipAgreement.html";
                intent.putExtra("H5flag", url);
                startActivity(intent);
                break;
            // The open button only shows the payment-method sheet. The order is created from the
            // sheet's own button.
            case R.id.next_enter:
                showPlayType();
                break;
            case R.id.tv_tip:
                Intent intent1 = new Intent(this, WebviewH5Activity.class);
                String url1 = "http://m.vendor.example/app/vipAgreement.html";
                intent1.putExtra("H5flag", url1);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Sends the fixed code "1", the device brand and the channel name, using an empty string when
     * the channel is null. Both the success handler and the error handler call
     * getMemberOpeningPage, so the member page loads whatever this request returns.
     */
    private void getAndroidArraignment() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", "1");
        params.put("brand", SystemUtil.getDeviceBrand());
        params.put("usersource", SystemUtil.getChannelName(this) == null ? "" : SystemUtil.getChannelName(this));
        Logger.d(params);
        addSubscription(HomeApiFactory.getAndroidArraignment(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // The full response is logged as JSON before it is examined.
                        Logger.e(new Gson().toJson(simpleResponse));
                        getMemberOpeningPage();
                        if (simpleResponse.code == 200) {
                            isOPPO = false;
                        } else {
                            isOPPO = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMemberOpeningPage();
                        RLog.e(throwable);
                    }

                }));
    }


    /**
     * Event code 23 runs the same success steps as the aliPayCallBack listener in payType. Code 25
     * cancels the current order as aliPayCancle does. Other codes are ignored. Handling is on the
     * main thread because both paths touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        if (23 == event.getCode()) {
            SPManager.get().putString("user_is_member", "1");
            ToastUtils.showShort("支付成功");
            myInfo();
            colerDialog();
            showMenberDialog();
            paySuccess = true;
        } else if (25 == event.getCode()) {
            cancelVipOrder();
        }
    }

    /**
     * Builds a fresh bottom sheet on each call, with WeChat checked first. The two click listeners
     * make the boxes act as a radio pair: clicking either box always leaves it checked and the
     * other unchecked. Tapping the already checked box therefore does not clear it. Example: with
     * WeChat checked, tapping AliPay turns WeChat off and AliPay on.
     */
    private void showPlayType() {
        View dialogView = View.inflate(MemberActivity.this, R.layout.dialog_play_type, null);
        CheckBox chWeiXin = dialogView.findViewById(R.id.ch_wei_xin);
        CheckBox chZhiFuBao = dialogView.findViewById(R.id.ch_zhi_fu_bao);
        TextView openButton = dialogView.findViewById(R.id.open_but);
        chWeiXin.setChecked(true);
        chZhiFuBao.setChecked(false);
        chWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chZhiFuBao.isChecked()) {
                    chWeiXin.setChecked(true);
                    chZhiFuBao.setChecked(false);
                } else {
                    chWeiXin.setChecked(true);
                }
            }
        });
        chZhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chWeiXin.isChecked()) {
                    chWeiXin.setChecked(false);
                    chZhiFuBao.setChecked(true);
                } else {
                    chZhiFuBao.setChecked(true);
                }
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than WeChat checked maps to "2", so AliPay is used whenever the
                // WeChat box is off.
                if (chWeiXin.isChecked()) {
                    payType = "1";
                } else {
                    payType = "2";
                }
                WechatOpenMemberServices();
            }
        });
        // Touching outside or pressing back closes the sheet without creating an order.
        playTypeDialog = new CustomDialog.Builder(this)
                .setView(dialogView)
                .setAnimation(1)
                .setTouchOutside(true)
                .setCancel(true)
                .setDialogGravity(Gravity.BOTTOM)
                .build();
        playTypeDialog.show();
    }

    /**
     * Dismisses the payment-method sheet only if it is showing, and clears the reference so later
     * calls do nothing.
     */
    private void colerDialog() {
        if (playTypeDialog != null && playTypeDialog.isShowing()) {
            playTypeDialog.dismiss();
            playTypeDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (paySuccess) {
            BaseEvenBus baseEvenBus = new BaseEvenBus();
            baseEvenBus.setMessageId(68);
            baseEvenBus.setMessageValue(type);
            EventBus.getDefault().post(baseEvenBus);
        }
    }

    /**
     * Each call builds a new WeChat API handle and a new PayUtils. The result listener is attached
     * before the request is made, so it is in place by the time PayUtils starts a payment.
     */
    private void payType() {
        final IWXAPI api = WXAPIFactory.createWXAPI(MemberActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        payUtils = new PayUtils(api, MemberActivity.this);
        payUtils.setResultListener(new PayUtils.PayResultListener() {
            @Override
            public void aliPayCallBack() {
                // Same steps as the event code 23 handler: cache the member flag, refresh the
                // badge through myInfo, close the sheet, show the result dialog and mark success
                // for finish.
                SPManager.get().putString("user_is_member", "1");
                ToastUtils.showShort("支付成功");
                myInfo();
                colerDialog();
                showMenberDialog();
                paySuccess = true;
            }

            @Override
            public void aliPayCancle() {
                cancelVipOrder();
                ToastUtils.showShort("支付取消");
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("order_number", orderNumber);
        params.put("pay_type", payType);
        // The request sends the stored order number and payType. On a 200 response, payType "1"
        // goes to payByWechat and any other value to payByAliPay. Other codes and errors end the
        // flow with only a log entry for errors.
        addSubscription(MineApiFactory.OpenMemberPay(params)
                .subscribe(new Consumer<WxPayEntity>() {
                    @Override
                    public void accept(WxPayEntity simpleResponse) throws Exception {
                        if (simpleResponse.getCode() == 200) {
                            if (payType.equals("1")) {
                                payUtils.payByWechat(simpleResponse);
                            } else {
                                payUtils.payByAliPay(simpleResponse);
                            }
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
     * Asks the server to cancel the most recent order, passing the pay type under cancel_payment.
     * The response is not inspected, and errors are only logged.
     */
    private void cancelVipOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("order_number", orderNumber);
        params.put("cancel_payment", payType);
        addSubscription(MineApiFactory.cancelVipOrder(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }

                }));
    }

    /**
     * Sets the VIP badge on the right of the nickname from vip_level: "1", "2" and "3" each pick a
     * different badge drawable. An empty level leaves the nickname as it is. Failures are ignored,
     * so a failed refresh keeps the previous badge.
     */
    private void myInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(HomeApiFactory.myInfo(params)
                .subscribe(new Consumer<MyInfoBean>() {
                    @Override
                    public void accept(MyInfoBean simpleResponse) throws Exception {
                        if (simpleResponse.getCode() == 200) {
                            if (!StringUtils.isEmpty(simpleResponse.getData().getVip_level())) {
                                Drawable drawable = null;
                                switch (simpleResponse.getData().getVip_level()) {
                                    case "1":
                                        drawable = getResources().getDrawable(R.drawable.icon_vip_o);
                                        break;
                                    case "2":
                                        drawable = getResources().getDrawable(R.drawable.icon_vip_t);
                                        break;
                                    case "3":
                                        drawable = getResources().getDrawable(R.drawable.icon_vip_h);
                                        break;
                                }
                                // setCompoundDrawables draws with the drawable's existing bounds,
                                // so they are set to its minimum size first.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mUserNickName.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Only onScrollChange acts; the scroll-state cases are left empty.
     */
    private class NewOnScroll implements NewNestedScrollView.AddScrollChangeListener {
        @Override
        public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
            switch (scrollState) {
                case DRAG:
                    break;
                case SCROLLING:
                    break;
                case IDLE:
                    break;
            }
        }

        @Override
        public void onScrollChange(int l, int t, int oldl, int oldt) {
            int scrollY = (int) nsView.getScrollY();/**滑动距离*/
            int height = (int) nsView.getHeight();/**scrollview的高度*/
            int scrollViewMeasuredHeight = (int) nsView.getChildAt(0).getMeasuredHeight();/**计算内容的总高度*/
            // Past 100 pixels of vertical scroll, the top bar turns white with the return icon and
            // a black title. At 100 or less it goes back to transparent with the white break icon
            // and a white title.
            if (scrollY > 100) {
                rlTop.setBackgroundColor(getResources().getColor(R.color.white));
                clearBreak.setBackground(getResources().getDrawable(R.drawable.user_return));
                typeTitle.setTextColor(getResources().getColor(R.color.black));
            } else {
                rlTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                clearBreak.setBackground(getResources().getDrawable(R.drawable.icon_break_white));
                typeTitle.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * Shows a centred success dialog with an item width factor of 0.76, whose picture depends on
     * type. Values 1, 2 and 3 each pick a different image; other values leave it blank. Touching
     * outside does not close it, so its cancel button is the way out. The dialog field is assigned
     * before show so that button can dismiss it.
     */
    private void showMenberDialog() {
        View dialogView = View.inflate(MemberActivity.this, R.layout.dialog_member, null);
        ImageView ivTip = dialogView.findViewById(R.id.ivTip);
        RelativeLayout cancelButton = dialogView.findViewById(R.id.cancel_button);
        switch (type) {
            case 1:
                ivTip.setBackgroundResource(R.drawable.icon_menber_h);
                break;
            case 2:
                ivTip.setBackgroundResource(R.drawable.icon_menber_t);
                break;
            case 3:
                ivTip.setBackgroundResource(R.drawable.icon_menber_o);
                break;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new CustomDialog.Builder(this)
                .setView(dialogView)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        dialog.show();
    }
}
