/*
 * Builds the signed-in user's profile tab: a header with avatar, nickname, counters and membership
 * status, and a four-column grid of menu entries. The grid's set depends on the user's sex,
 * settled status, whether the server allows entering an invite code and whether a settlement audit
 * has passed. Each onResume fires two independent requests; the profile request fills the header
 * and then calls isShowInvitation, which rebuilds the grid from paired icon and label arrays. Grid
 * taps dispatch on the label text to activities, dialogs, the invite-code binding chain or the
 * customer-chat login chain. EventBus events 48 and 51 re-run the profile request or the
 * settlement audit.
 */
package com.wellaza.yuesha.view.fragment.homefragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.kefu.ChatActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.HMSPushHelper;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.SPUtlilsEnter;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManagementActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterResultActivity;
import com.wellaza.yuesha.view.activity.enteractivity.UserEnterActivity;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.MineAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.bean.InviteCodeShowEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MineMoreBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.AuthenticationActivity;
import com.wellaza.yuesha.view.activity.mineactivity.CouponUserActivity;
import com.wellaza.yuesha.view.activity.mineactivity.MemberActivity;
import com.wellaza.yuesha.view.activity.mineactivity.MyWalletActivity;
import com.wellaza.yuesha.view.activity.mineactivity.ServiceMineAddressActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserAttentionFansActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserFootprintActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserInviteActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserMineHomeActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserPhoneActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserVisitorsRecordActivity;
import com.wellaza.yuesha.view.activity.mineactivity.WithDrawActivity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.BindYaInvitaEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.GetisInvitationEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMineEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VerificationPaymentEntity;
import com.wellaza.yuesha.view.activity.settingactivity.SettingActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself so every header view shares the single switch in onClick.
 */
public class HomeMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by the contact dialog and the set-payment-password dialog; it holds whichever was
     * built last, and both dialogs' buttons dismiss through this field.
     */
    private CustomDialog customDialog;
    private TextView mUserNickName;
    private TextView mUserId;
    private CircleImageView mUserHead;
    /**
     * Reused by onClick for each launch that needs extras; it only ever holds the most recent
     * intent.
     */
    private Intent intent;
    private RelativeLayout mUserLayout;
    private TextView mMineWallet;
    private TextView mMineDeposit;
    private TextView mMineCoupon;
    private LinearLayout mInfoVisitorRecord;
    private LinearLayout mInfoFootprint;
    private LinearLayout mInfoAttention;
    private LinearLayout mInfoFans;
    private TextView mFollowNumber;
    private TextView mFansNumber;
    private LinearLayout mInfoMineHome;
    private TextView mVisitorNumber;
    private TextView mFootprintNumber;
    private RecyclerView mRecyclerviewLayout;
    private TextView mInfoMember;
    private TextView mUserMemberTime;
    private ImageView ivVip;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-time settlement notice; set to null after every dismissal so getResidentAuditDialog can
     * tell whether one is still open.
     */
    private CustomDialog customKnowDialog;
    /**
     * Starts false and is set true only when the audit requested through event 51 answers code
     * 200; nothing here sets it back. For settled women it picks the grid variant that includes
     * the date-management entry.
     */
    private Boolean resident = false;

    /**
     * Static handle to the last instance whose initView ran; assigned at the end of initView.
     */
    public static HomeMineFragment homeMineFragment;
    /**
     * Spinner shown while the chat login chain runs; cleared to null by dismissLoadingDialog.
     */
    private CustomDialog loadingDialog;


    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_home_mine;
    }

    /**
     * Icon and label arrays are read in pairs by index, so each icon array must match its label
     * array in length and order. The labels are also the keys of the grid click dispatch, so
     * renaming one breaks its tap. This pair has 9 entries, for a settled woman with the
     * invite-code entry and a passed audit.
     */
    int[] ladyEnInArray = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_enter,//个人入驻
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_regulator,//约会管理
            R.drawable.mine_address,//我的地址
            R.drawable.invite_code_icon,//填写邀请码
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置

    /**
     * Same as ladyEnInArray without the date-management entry (8 entries); used while resident is
     * still false.
     */
    int[] ladyEnInArrayRes = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_enter,//个人入驻
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_address,//我的地址
            R.drawable.invite_code_icon,//填写邀请码
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置

    /**
     * Labels for ladyEnInArray; that loop is bounded by the icon array's length and indexes this
     * one with it.
     */
    String[] ladyEnInTeArray = new String[]{"邀请赚钱", "个人入驻", "认证中心", "约会管理", "我的地址", "填写邀请码", "在线客服", "联系我们", "设置"};
    /**
     * Labels for ladyEnInArrayRes; here the loop is bounded by this array's length and the icon
     * array is indexed with it.
     */
    String[] ladyEnInTeArrayRes = new String[]{"邀请赚钱", "个人入驻", "认证中心", "我的地址", "填写邀请码", "在线客服", "联系我们", "设置"};

    /**
     * Settled woman, no invite-code entry, audit passed: 8 entries, date management included.
     */
    int[] ladyEnArray = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_enter,//个人入驻
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_regulator,//约会管理
            R.drawable.mine_address,//我的地址
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置

    /**
     * Settled woman, no invite-code entry, audit not passed: 7 entries.
     */
    int[] ladyEnArrayRes = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_enter,//个人入驻
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_address,//我的地址
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置
    String[] ladyEnTeArray = new String[]{"邀请赚钱", "个人入驻", "认证中心", "约会管理", "我的地址", "在线客服", "联系我们", "设置"};

    String[] ladyEnTeArrayRes = new String[]{"邀请赚钱", "个人入驻", "认证中心", "我的地址", "在线客服", "联系我们", "设置"};

    /**
     * Unsettled woman without the invite-code entry: 7 entries, the same icons in the same order
     * as ladyEnArrayRes.
     */
    int[] ladyArray = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_enter,//个人入驻
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_address,//我的地址
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置
    String[] ladyTeArray = new String[]{"邀请赚钱", "个人入驻", "认证中心", "我的地址", "在线客服", "联系我们", "设置"};

    /**
     * Unsettled woman with the invite-code entry: 8 entries.
     */
    int[] ladyInArray = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_enter,//个人入驻
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_address,//我的地址
            R.drawable.invite_code_icon,//填写邀请码
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置
    String[] ladyInTeArray = new String[]{"邀请赚钱", "个人入驻", "认证中心", "我的地址", "填写邀请码", "在线客服", "联系我们", "设置"};
    //男
    int[] manInArray = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_address,//我的地址
            R.drawable.invite_code_icon,//填写邀请码
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置
    /**
     * Men's variants drop the settlement entry; with the invite-code entry this pair has 7
     * entries.
     */
    String[] manInTeArray = new String[]{"邀请赚钱", "认证中心", "我的地址", "填写邀请码", "在线客服", "联系我们", "设置"};

    /**
     * Men without the invite-code entry: 6 entries.
     */
    int[] manArray = new int[]{R.drawable.invite_user_icon,//邀请赚钱
            R.drawable.mine_ac,//认证中心
            R.drawable.mine_address,//我的地址
            R.drawable.mine_contact,//在线客服
            R.drawable.relation_our_icon,//联系我们
            R.drawable.mine_setting};//设置
    String[] manTeArray = new String[]{"邀请赚钱", "认证中心", "我的地址", "在线客服", "联系我们", "设置"};
    /**
     * Backing list for the grid, cleared and refilled on every isShowInvitation response.
     */
    private List<MineMoreBean> list = new ArrayList<>();

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter; every request here goes directly through the API factories and is handed
        // to addSubscription.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Unregistering first lets initView run again without registering the same subscriber
        // twice for the event handler isLogin.
        EventBusUtil.unregister(this);
        EventBusUtil.register(this);
        mUserHead = mRootView.findViewById(R.id.user_head);
        mUserNickName = mRootView.findViewById(R.id.user_nickname);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        mUserLayout = mRootView.findViewById(R.id.user_layout);
        mMineWallet = mRootView.findViewById(R.id.mine_wallet);
        mMineDeposit = mRootView.findViewById(R.id.mine_deposit);
        mMineCoupon = mRootView.findViewById(R.id.mine_coupon);
        mInfoVisitorRecord = mRootView.findViewById(R.id.info_visitor_record);
        mInfoFootprint = mRootView.findViewById(R.id.info_footprint);
        mInfoAttention = mRootView.findViewById(R.id.info_attention);
        mInfoFans = mRootView.findViewById(R.id.info_fans);
        mFollowNumber = mRootView.findViewById(R.id.follow_number);
        mFansNumber = mRootView.findViewById(R.id.fans_number);
        mVisitorNumber = mRootView.findViewById(R.id.visitor_number);
        mFootprintNumber = mRootView.findViewById(R.id.footprint_number);
        mInfoMineHome = mRootView.findViewById(R.id.info_mine_home);
        mUserId = mRootView.findViewById(R.id.user_id);
        ivVip = mRootView.findViewById(R.id.iv_vip);
        mRecyclerviewLayout = mRootView.findViewById(R.id.recyclerview_layout);
        mInfoMember = mRootView.findViewById(R.id.info_member);
        mUserMemberTime = mRootView.findViewById(R.id.user_member_time);

        mMineWallet.setOnClickListener(this);
        mMineDeposit.setOnClickListener(this);
        mMineCoupon.setOnClickListener(this);
        mInfoVisitorRecord.setOnClickListener(this);
        mInfoFootprint.setOnClickListener(this);
        mInfoAttention.setOnClickListener(this);
        mInfoFans.setOnClickListener(this);
        mInfoMineHome.setOnClickListener(this);
        mUserLayout.setOnClickListener(this);
        mMineCoupon.setOnClickListener(this);
        mInfoMember.setOnClickListener(this);
        // The user number comes from local login data and is set once here; the profile request
        // does not update it.
        mUserId.setText(LoginUtil.userNumber());

        // When logged in, getUserDataxq stops the spinner itself; otherwise it is stopped here so
        // the pull gesture never leaves it spinning.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LoginUtil.isLogin()) {
                    getUserDataxq();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        homeMineFragment = this;
    }

    //联系添加客服
    private void showEnter() {
        // Contact dialog; the number shown comes from the dialog layout itself.
        final View view = View.inflate(getActivity(), R.layout.dialog_user_add_service, null);
        TextView numberText = view.findViewById(R.id.text_number);
        TextView infoAdd = view.findViewById(R.id.info_add);
        ImageView cancelEnter = view.findViewById(R.id.cancel_enter);
        view.findViewById(R.id.cancel_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        view.findViewById(R.id.info_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed number to the clipboard, then tries to bring up the chat
                // app through openApp before closing the dialog.
                Utils.copyText(getActivity(), numberText.getText().toString());
                ToastUtils.showShort("已复制QQ号");
                openApp("com.tencent.mobileqq");
                customDialog.dismiss();
            }
        });

        customDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(true)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the deposit entry does not open a screen directly; it first asks the server whether
        // a payment password exists.
        switch (v.getId()) {
            case R.id.mine_wallet://我的钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.mine_deposit://提现
                getVerificationPayment();
                break;
            case R.id.mine_coupon://优惠券
                startActivity(new Intent(getActivity(), CouponUserActivity.class));
                break;
            case R.id.info_visitor_record://谁看过我
                intent = new Intent(getActivity(), UserVisitorsRecordActivity.class);
                // Passes the counter text as currently displayed, so the value is whatever the
                // last successful profile response wrote, or the layout's default text.
                intent.putExtra("numberCount", mVisitorNumber.getText().toString());
                startActivity(intent);
                break;
            case R.id.info_footprint://我的足迹
                intent = new Intent(getActivity(), UserFootprintActivity.class);
                startActivity(intent);
                break;
            case R.id.info_attention://我的关注
                intent = new Intent(getActivity(), UserAttentionFansActivity.class);
                intent.putExtra("FansNumber", mFansNumber.getText().toString());
                intent.putExtra("attentionNumber", mFollowNumber.getText().toString());
                startActivity(intent);
                break;
            case R.id.info_fans://我的粉丝
                intent = new Intent(getActivity(), UserAttentionFansActivity.class);
                // The fans launch differs from the attention launch only by the type extra; both
                // pass both counters.
                intent.putExtra("type", "fans");
                intent.putExtra("FansNumber", mFansNumber.getText().toString());
                intent.putExtra("attentionNumber", mFollowNumber.getText().toString());
                startActivity(intent);
                break;
            case R.id.info_mine_home://我的个人主页
            // Tapping the header block and the home entry open the same screen.
            case R.id.user_layout:
                startActivity(new Intent(getActivity(), UserMineHomeActivity.class));
                break;
            case R.id.info_member://立即开通
                startActivity(new Intent(getActivity(), MemberActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume and answer in no fixed order; they update disjoint
        // views, so order does not matter.
        getUserDataxq();
        getMemberOpeningPage();//VIP
    }

    /**
     * vip
     */
    private void getMemberOpeningPage() {
        // Non-200 responses and errors leave the membership row as it was.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getMemberOpeningPage(map)
                .subscribe(new Consumer<UserMemberOpenEntity>() {
                    @Override
                    public void accept(UserMemberOpenEntity memberOpenEntity) throws Exception {
                        Logger.json(new Gson().toJson(memberOpenEntity));
                        if (memberOpenEntity.getCode() == 200) {
                            //未缴纳会员
                            if (memberOpenEntity.getData().getUserinfo().getIs_member() == 0) {//0 我不是个会员
                                mUserMemberTime.setText("开通会员享专享特权");
                                mInfoMember.setText("立即开通");
                                ivVip.setVisibility(View.GONE);
                            } else {
                                ivVip.setVisibility(View.VISIBLE);
                                // The member expiry timestamp is formatted by DateTimeUitl and
                                // embedded in the status line; any is_member value other than 0
                                // counts as a member.
                                String time = DateTimeUitl.stampToTime(memberOpenEntity.getData().getUserinfo().getMembertime());
                                mUserMemberTime.setText("已开通" + time + "到期");
                                mInfoMember.setText("立即续费");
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
     * Decides where the settlement entry leads: 201 opens the application form, 200, 202 and 203
     * open the result screen, and any other code or an error does nothing.
     */
    private void getResidentAudit() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getResidentAudit(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse codeEntity) throws Exception {
                        if (codeEntity.code == 200) {
                            // The whole response goes in as the code extra, so the result screen
                            // tells 200, 202 and 203 apart from it; putExtra with an object
                            // requires SimpleResponse to be Serializable or Parcelable.
                            Intent intent = new Intent(getContext(), EnterResultActivity.class);
                            intent.putExtra("code", codeEntity);
                            startActivity(intent);
                        } else if (codeEntity.code == 201) {
                            //可以注册申请
                            startActivity(new Intent(getContext(), UserEnterActivity.class));
                        } else if (codeEntity.code == 202) {
                            Intent intent = new Intent(getContext(), EnterResultActivity.class);
                            intent.putExtra("code", codeEntity);
                            startActivity(intent);
                        } else if (codeEntity.code == 203) {
                            Intent intent = new Intent(getContext(), EnterResultActivity.class);
                            intent.putExtra("code", codeEntity);
                            startActivity(intent);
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
     * Public and triggered by event 51; unlike getResidentAudit it never navigates, it only
     * records the audit result and may show the one-time notice.
     */
    public void getResidentAuditDialog() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getResidentAudit(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            // The grid is not rebuilt here; the flag takes effect the next time
                            // isShowInvitation runs, for example after the next resume.
                            resident = true;
                            if (LoginUtil.getUserSex().equals("2")) {//只有女的才弹窗 并且一次
                                if (isFirstIn()) {
                                    // Closes any notice still open before building a new one, so
                                    // at most one instance is showing.
                                    if (customKnowDialog != null && customKnowDialog.isShowing()) {
                                        customKnowDialog.dismiss();
                                        customKnowDialog = null;
                                    }
                                    showIsEnter();
                                }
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
     * 判断是否是第一次
     */
    private boolean isFirstIn() {
        // True until setEnterFirstIn has stored a mark for the current uid, so the check is per
        // account.
        return !SPUtils.getEnterFirstIn(LoginUtil.getUid());
    }

    /**
     * 个人入驻弹窗
     */
    private void showIsEnter() {
        // Marked before the dialog is built, so the notice counts as shown even if the user leaves
        // without tapping either button.
        SPUtils.setEnterFirstIn(LoginUtil.getUid());

        View view = View.inflate(getActivity(), R.layout.dialog_user_is_enter, null);
        TextView knowEnter = view.findViewById(R.id.know_is_enter);

        view.findViewById(R.id.info_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customKnowDialog.dismiss();
                customKnowDialog = null;
                // Writes a separate preference through SPUtlilsEnter; isFirstIn does not read it.
                SPUtlilsEnter.setParam(getActivity(), "isEnterFirstIn", false);
                startActivity(new Intent(getActivity(), DateManagementActivity.class));
            }
        });

        view.findViewById(R.id.rlLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customKnowDialog.dismiss();
                customKnowDialog = null;
                SPUtlilsEnter.setParam(getActivity(), "isEnterFirstIn", false);
            }
        });

        // Outside touches do not close this dialog; its two buttons dismiss it and clear the
        // field.
        customKnowDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customKnowDialog.show();
    }

    /**
     * 个人提现
     */

    private void getVerificationPayment() {
        // Withdrawal gate: data 0 means no payment password yet and shows the set-password prompt,
        // data 1 opens the withdrawal screen, anything else does nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getVerificationPayMent(map)
                .subscribe(new Consumer<VerificationPaymentEntity>() {
                    @Override
                    public void accept(VerificationPaymentEntity paymentEntity) throws Exception {
                        if (paymentEntity.getCode() == 200) {
                            if (paymentEntity.getData() == 0) {
                                showClearService();//设置支付密码
                            } else if (paymentEntity.getData() == 1) {//设置密码
                                startActivity(new Intent(getContext(), WithDrawActivity.class));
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
     * 判断是否显示邀请码(1 显示)
     */
    private void isShowInvitation(int settledStatus) {
        // settledStatus comes from the profile response, with 0 meaning not settled; the server's
        // data value 1 adds the invite-code entry.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        addSubscription(MineApiFactory.isShowInvitation(map)
                .subscribe(new Consumer<InviteCodeShowEntity>() {
                    @Override
                    public void accept(InviteCodeShowEntity codeShowEntity) throws Exception {
                        // Cleared before the code check, so a non-200 answer leaves the list empty
                        // without rebuilding the grid.
                        list.clear();
                        if (codeShowEntity.code == 200) {

                            // Only "1" takes the men's branch; every other value, including "2",
                            // builds one of the women's menus.
                            if (LoginUtil.getUserSex().equals("1")) {//男

                                if (codeShowEntity.data == 1) {//显示
                                    for (int i = 0; i < manInArray.length; i++) {
                                        list.add(new MineMoreBean(manInTeArray[i], manInArray[i]));
                                    }
                                } else {
                                    for (int i = 0; i < manArray.length; i++) {
                                        list.add(new MineMoreBean(manTeArray[i], manArray[i]));
                                    }
                                }

                            } else {//女
                                if (settledStatus == 0) {//未入驻
                                    if (codeShowEntity.data == 1) {//显示
                                        for (int i = 0; i < ladyInArray.length; i++) {
                                            list.add(new MineMoreBean(ladyInTeArray[i], ladyInArray[i]));
                                        }
                                    } else {
                                        for (int i = 0; i < ladyArray.length; i++) {
                                            list.add(new MineMoreBean(ladyTeArray[i], ladyArray[i]));
                                        }
                                    }
                                } else {//入驻
                                    if (codeShowEntity.data == 1) {//显示
                                        // Example: a woman with settled_status 1 and data 1 gets 8
                                        // entries while resident is false; after event 51 returns
                                        // audit code 200, the next rebuild gives 9, with date
                                        // management at index 3.
                                        if (resident == false) {
                                            for (int i = 0; i < ladyEnInTeArrayRes.length; i++) {
                                                list.add(new MineMoreBean(ladyEnInTeArrayRes[i], ladyEnInArrayRes[i]));
                                            }
                                        } else {
                                            for (int i = 0; i < ladyEnInArray.length; i++) {
                                                list.add(new MineMoreBean(ladyEnInTeArray[i], ladyEnInArray[i]));
                                            }
                                        }

                                    } else {//不显示
                                        if (resident == false) {
                                            for (int i = 0; i < ladyEnTeArrayRes.length; i++) {
                                                list.add(new MineMoreBean(ladyEnTeArrayRes[i], ladyEnArrayRes[i]));
                                            }
                                        } else {
                                            for (int i = 0; i < ladyEnArray.length; i++) {
                                                list.add(new MineMoreBean(ladyEnTeArray[i], ladyEnArray[i]));
                                            }
                                        }

                                    }
                                }
                            }
                            // Four columns with vertical scrolling disabled; 8 entries therefore
                            // lay out as two full rows.
                            mRecyclerviewLayout.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            // A fresh adapter and layout manager are created on every response;
                            // the click listener is attached after the list is set.
                            MineAdapter mineAdapter = new MineAdapter(getContext());
                            mRecyclerviewLayout.setAdapter(mineAdapter);
                            mineAdapter.setList(list);
                            mineAdapter.notifyDataSetChanged();
                            mineAdapter.setOnClickItemListener(new MineAdapter.OnClickItemListener() {
                                @Override
                                public void onClickItem(int position, String content) {
                                    // Dispatch is by label text, so each string here must equal
                                    // the corresponding entry in the label arrays; unmatched
                                    // labels do nothing.
                                    if (content.equals("个人入驻")) {
                                        //入驻跳页面判断
                                        getResidentAudit();
                                    } else if (content.equals("认证中心")) {
                                        startActivity(new Intent(getActivity(), AuthenticationActivity.class));
                                    } else if (content.equals("约会管理")) {
                                        startActivity(new Intent(getActivity(), DateManagementActivity.class));
                                    } else if (content.equals("我的地址")) {
                                        startActivity(new Intent(getActivity(), ServiceMineAddressActivity.class));
                                    } else if (content.equals("邀请赚钱")) {
                                        startActivity(new Intent(getActivity(), UserInviteActivity.class));
                                    } else if (content.equals("填写邀请码")) {
                                        getisInvitation();
                                    } else if (content.equals("在线客服")) {
                                        hxLogin();
                                    } else if (content.equals("联系我们")) {
                                        showEnter();
                                    } else if (content.equals("设置")) {
                                        startActivity(new Intent(getActivity(), SettingActivity.class));
                                    }
                                }
                            });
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
        // Code 48 re-fetches the profile and rebuilds the grid; code 51 runs the settlement audit
        // for the one-time notice. Other codes are ignored.
        if (48 == event.getCode()) {
            getUserDataxq();
        }
        if (51 == event.getCode()) {
            getResidentAuditDialog();
        }

    }

    /**
     * 获取用户更多详情
     */
    private void getUserDataxq() {
        // The spinner is stopped as soon as the request starts, not when the response arrives.
        refreshLayout.setRefreshing(false);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserDataxq(map)
                .subscribe(new Consumer<UserMineEntity>() {
                    @Override
                    public void accept(UserMineEntity mineEntity) throws Exception {
                        if (mineEntity.getCode() == 200) {
                            // Loads the avatar with Glide scoped to the host activity.
                            Glide.with(getActivity()).load(mineEntity.getData().getAvatar()).into(mUserHead);
                            mUserNickName.setText(mineEntity.getData().getNickname());
                            // Concatenating with "" turns each counter into a string; if a counter
                            // is an int, passing it directly would pick setText's resource-id
                            // overload.
                            mFollowNumber.setText("" + mineEntity.getData().getFollower());
                            mFansNumber.setText("" + mineEntity.getData().getFans());
                            mVisitorNumber.setText("" + mineEntity.getData().getVisitor());
                            mFootprintNumber.setText("" + mineEntity.getData().getFootprint());
                            //判断是否显示邀请码
                            isShowInvitation(mineEntity.getData().getSettled_status());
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
     * 启动to包名
     */
    private void openApp(String packageName) {
        // Lists every launcher activity on the device and starts each one whose package name
        // contains the given name; with no match nothing happens.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = mContext.getPackageManager();

        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        /* 类的排序规则 */
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo ri : activities) {
            String pkgname = ri.activityInfo.packageName;
            String apkname = ri.activityInfo.name;
            System.out.println("pkg---" + pkgname);
            if (pkgname.contains(packageName)) {//注意：使用包含匹配，包名相似的应用可能会连带打开
                ComponentName cn = new ComponentName(pkgname, apkname);
                Intent intent2 = new Intent();
                intent2.setComponent(cn);
                // NEW_TASK lets the launch work from a context that is not an activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent2);
            }
        }
    }


    /**
     * Prompt shown when withdrawal needs a payment password; it reuses the shared customDialog
     * field.
     */
    private void showClearService() {
        final View view = View.inflate(getActivity(), R.layout.dialog_clear_service, null);
        TextView mTitleText = view.findViewById(R.id.tv_title);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView agree = view.findViewById(R.id.tv_agree);
        TextView documentText = view.findViewById(R.id.text_document);
        mTitleText.setText("提现");
        documentText.setText("余额提现需先设置支付密码，请前往\n设置后再提现");
        cancel.setText("稍后设置");
        agree.setText("去设置");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone screen with type setPayPassOne, then closes the prompt.
                Intent intent = new Intent(getActivity(), UserPhoneActivity.class);
                intent.putExtra("type", "setPayPassOne");
                startActivity(intent);
                customDialog.dismiss();
            }
        });

        customDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Confirmation dialog showing the inviter found by bindingYzInvitation.
     */
    private CustomDialog customDialogInvite;
    /**
     * Invite-code entry dialog opened by getisInvitation on code 400.
     */
    private CustomDialog customDialogInviteCode;

    /**
     * 填写邀请码弹窗
     */
    private void showInviteCodeDialog() {
        // The confirm button starts disabled and is enabled only while the trimmed input is
        // exactly 6 characters.
        View view = View.inflate(getActivity(), R.layout.dialog_edit_invite_code, null);
        //邀请码输入框
        EditText editCode = view.findViewById(R.id.edit_invite_code);
        TextView sureEdit = view.findViewById(R.id.sure_invite_text);
        ImageView clearInvite = view.findViewById(R.id.clear_invite);
        sureEdit.setEnabled(false);
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured after trimming: "ab12cd" gives 6 and enables binding, while
                // "ab12c" gives 5, switches to the disabled style and keeps it off.
                int number = editCode.getText().toString().trim().length();
                if (number > 0) {
                    editCode.setPadding(0, 0, 0, 0);
                    editCode.setGravity(Gravity.CENTER);
                    if (number == 6) {//可绑定
                        Drawable drawable = getResources().getDrawable(R.drawable.bing_user_invite_style);
                        sureEdit.setBackground(drawable);
                        sureEdit.setEnabled(true);
                    } else {//不可绑定
                        Drawable drawable = getResources().getDrawable(R.drawable.invite_code_style);
                        sureEdit.setBackground(drawable);
                        sureEdit.setEnabled(false);
                    }
                } else {
                    sureEdit.setEnabled(false);
                    editCode.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    // An empty field goes back to start alignment with a 56dp left padding,
                    // undoing the centred layout used while text is present.
                    editCode.setPadding(Utils.dp2px(56), 0, 0, 0);
                }
            }
        });

        view.findViewById(R.id.clear_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogInviteCode.dismiss();
            }
        });

        view.findViewById(R.id.sure_invite_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed, without the trim used for the length check.
                bindingYzInvitation(editCode.getText().toString());
            }
        });

        // Unlike the other dialogs here, this one closes on an outside touch or cancel.
        customDialogInviteCode = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(true)
                .setCancel(true)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialogInviteCode.show();
    }

    /**
     * 验证邀请码有无
     */
    private void bindingYzInvitation(String code) {
        // Checks the entered code with the server; code 200 returns the inviter's data, any other
        // code shows the server message as a toast.
        Map map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("invitation_code", code);
        Logger.d("验证邀请码   bindingYzInvitation    ====   " + map);
        addSubscription(MineApiFactory.bindingYzInvitation(map)
                .subscribe(new Consumer<BindYaInvitaEntity>() {
                    @Override
                    public void accept(BindYaInvitaEntity bindYaInvitaEntity) throws Exception {
                        if (bindYaInvitaEntity.getCode() == 200) {
                            // The entry dialog is closed before the confirmation dialog opens, so
                            // only one is visible.
                            customDialogInviteCode.dismiss();
                            showBindInviteDialog(bindYaInvitaEntity.getData());
                        } else
                            ToastUtils.showShort(bindYaInvitaEntity.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 获取绑定邀请码信息
     */
    private void getisInvitation() {
        // Code 200 means an inviter is already bound and shows a toast naming them; code 400 opens
        // the entry dialog; other codes and errors do nothing.
        Map map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        Logger.d("验证邀请码   getisInvitation   ====   " + map);
        addSubscription(MineApiFactory.getisInvitation(map)
                .subscribe(new Consumer<GetisInvitationEntity>() {
                    @Override
                    public void accept(GetisInvitationEntity getisInvitationEntity) throws Exception {
                        if (getisInvitationEntity.getCode() == 200) {
                            View view = getLayoutInflater().inflate(R.layout.correct_toast,
                                    (ViewGroup) mRootView.findViewById(R.id.toast_layout_root));

                            String userNickName = getisInvitationEntity.getData().getNickname();

                            // The prefix "已成功绑定" is 5 characters, so the colour span starts at
                            // index 5; for a nickname "Amy" it covers indices 5 to 8, colouring
                            // only the name.
                            SpannableStringBuilder builder = new SpannableStringBuilder("已成功绑定" + userNickName);
                            //前景色
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.
                                    parseColor("#FF43B2FF"));
                            builder.setSpan(foregroundColorSpan, 5, 5 + userNickName.length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                            TextView text1 = view.findViewById(R.id.text);
                            text1.setText(builder);

                            // A Toast with a custom view, built from the application context and
                            // shown centred vertically for the long duration.
                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(view);
                            toast.show();
                        }
                        if (getisInvitationEntity.getCode() == 400) {
                            showInviteCodeDialog();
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
     * 完成绑定邀请
     */
    private void showBindInviteDialog(BindYaInvitaEntity.DataBean invitaEntity) {
        // Shows the inviter's avatar, cropped to a circle, and nickname, and waits for the user to
        // confirm.
        View view = View.inflate(getActivity(), R.layout.dialog_bind_user_invite, null);
        ImageView userHead = view.findViewById(R.id.user_head);
        ImageView clearInvite = view.findViewById(R.id.clear_invite);
        TextView userName = view.findViewById(R.id.user_name);
        TextView sureText = view.findViewById(R.id.sure_invite);

        Glide.with(getActivity()).load(invitaEntity.getAvatar()).circleCrop().into(userHead);
        userName.setText(invitaEntity.getNickname());

        view.findViewById(R.id.clear_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogInvite.dismiss();
            }
        });

        view.findViewById(R.id.sure_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding uses the inviter's user_id from the verification response, not the typed
                // code.
                bindingInvitation(invitaEntity);
            }
        });

        // Closed only through its own buttons; outside touches are ignored.
        customDialogInvite = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialogInvite.show();
    }

    /**
     * 绑定邀请
     */
    private void bindingInvitation(BindYaInvitaEntity.DataBean invitaEntity) {
        // Sends both the current uid and the inviter's user_id; on 200 it closes the dialog, shows
        // the coloured toast and reloads the profile, otherwise it toasts the server message.
        Map map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("user_id", invitaEntity.getUser_id());
        Logger.d("验证邀请码   bindingInvitation   ====   " + map);
        addSubscription(MineApiFactory.bindingInvitation(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {

                            customDialogInvite.dismiss();

                            View view = getLayoutInflater().inflate(R.layout.correct_toast,
                                    (ViewGroup) mRootView.findViewById(R.id.toast_layout_root));
                            String userNickName = invitaEntity.getNickname();
                            SpannableStringBuilder builder = new SpannableStringBuilder("已成功绑定" + userNickName);
                            //前景色
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.
                                    parseColor("#FF43B2FF"));
                            builder.setSpan(foregroundColorSpan, 5, 5 + userNickName.length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                            TextView text1 = view.findViewById(R.id.text);
                            text1.setText(builder);

                            Toast toast = new Toast(getActivity().getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(view);
                            toast.show();
                            // Reloading the profile also rebuilds the grid, so the menu reflects
                            // the new binding state as the server reports it.
                            getUserDataxq();//重新调用接口更新界面
                        } else
                            ToastUtils.showShort(simpleResponse.msg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    //------启用环信--------------

    private void hxLogin() {
        // Entry to customer chat: reuse an existing chat session, or register the phone number as
        // the chat account and then log in; every failure closes the spinner.
        showLoadingDialog();
        if (ChatClient.getInstance().isLoggedInBefore()) {//已经登录过
            toChatActivity();
        } else {
            // The account name is the user's phone number from local login data.
            final String account = LoginUtil.getUserPhone();

            ChatClient.getInstance().register(account, "123456", new Callback() {
                @Override
                public void onSuccess() {
                    Logger.e("onSuccess");
                    // Login is posted to the UI thread rather than run directly inside the
                    // register callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            login(account, "123456");
                        }
                    });
                }

                /**
                 *  203  错误码 :服务器已经注册过了，回调后立刻执行登录操作
                 */
                @Override
                public void onError(int code, String errorMessage) {
                    Logger.e("onError");
                    if (code == 203) {
                        // With code 203 login runs directly inside the error callback, without
                        // posting to the UI thread.
                        login(account, "123456");
                    } else {
                        dismissLoadingDialog();
                    }

                }

                @Override
                public void onProgress(int progress, String status) {
                    Logger.e("onProgress");
                }
            });
        }
    }

    private void login(String account, String password) {
        // On success the chat screen opens; on error only the spinner is closed and the failure is
        // logged.
        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                Logger.e("demo login success!");
                toChatActivity();
            }

            @Override
            public void onError(int code, String message) {
                Logger.e("login fail,code:" + code + ",error:" + message);
                dismissLoadingDialog();

            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.e("onProgress");
            }
        });
    }

    /**
     * Closes the spinner first, then on the UI thread requests the push token and opens the chat
     * screen through IntentBuilder.
     */
    private void toChatActivity() {
        Logger.e("toChatActivity");
        dismissLoadingDialog();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取Pushtoken
                HMSPushHelper.getInstance().getHMSToken(getActivity());

                // Builds the chat intent with ChatActivity as target, a fixed title and the
                // configured service number.
                Intent intent = new IntentBuilder(getActivity())
                        .setTargetClass(ChatActivity.class)
                        .setTitleName("约啥 客服")
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//客服IM服务号
                        .build();
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Builds a fresh loading dialog and stores it in loadingDialog, replacing the previous
     * reference.
     */
    private void showLoadingDialog() {
        final View view = View.inflate(mContext, R.layout.dialog_loading, null);
        loadingDialog = new CustomDialog.Builder(getActivity())
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // The null and isShowing checks make repeated calls harmless, which matters because both
        // the error paths and toChatActivity call this.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
