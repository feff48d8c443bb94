/*
 * Shows another user's profile, identified by the "uid" intent extra, and lets the viewer follow
 * that user, hide from them, report them, chat with them or unlock their contact. initView binds
 * the views and starts getUserInfoxx. That request's success handler stores the profile in
 * detailsEntityData, fills the views, and chains a device-check request and a vip-badge request.
 * Membership checks decide which dialog showUserDetails builds. The customDialog field is shared
 * by those dialogs, the copy-record request and the EventBus handler. The scroll callback fades
 * the top bar in over the first mHeight pixels of scrolling.
 */
package com.wellaza.yuesha.view.activity.homeactivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.bean.PhotoEntity;

import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.adapter.MyFragmentPagerAdapter;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.bean.TKUtilsCallBackBean;
import com.wellaza.yuesha.tuikit.MyChatActivity;
import com.wellaza.yuesha.tuikit.TKUtils;
import com.wellaza.yuesha.tuikit.TUIUtils;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.Distance;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.UserPhotoAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MyInfoBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.mineactivity.MemberActivity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.fragment.UserDetailsIntroduceFragment;
import com.wellaza.yuesha.view.fragment.UserDetailsTypeFragment;
import com.wellaza.yuesha.widget.AutoHeightViewPager;
import com.wellaza.yuesha.widget.ObservableScrollView;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OpenVipDialog;
import com.wellaza.yuesha.widget.tablayout.SlidingScaleTabLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click and scroll listener, so onClick switches on view ids and
 * onObservableScrollViewListener receives the ObservableScrollView offsets directly.
 */
public class UserDetailsActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {

    private RecyclerView mPhotoAlbumRecyclerview;
    private TextView mTvCancel;
    private TextView mMoreCloaking;
    private TextView mMoreAttention;
    private TextView mAnonymityReport;
    private TextView mUserSelfPhoto;
    private TextView mUserRealName;
    private ImageView mUserHead;
    private TextView mUserNickName;
    private TextView mUserAddress;
    private TextView mUserJob;
    private TextView mUserWeight;
    private TextView mUserFigure;
    private TextView mUserDistance;
    private TextView mUserAge;
    private TextView mUserQueen;
    private TextView mUserPhoneNumber;
    private RelativeLayout mTopBg;
    /**
     * Scroll offset in pixels at which the top bar becomes fully opaque; set once in initView from
     * Utils.dip2px(this, 70) and used as the divisor in the scroll callback.
     */
    private float mHeight;
    private ObservableScrollView mScrollView;
    private ImageView mBlackImage;
    private ImageView mMoreImage;
    private ImageView mAttentionImage;
    private SlidingScaleTabLayout mUserDetailsTableLayout;
    private AutoHeightViewPager mUserDetailsViewPager;

    /**
     * Tab titles and pager pages, appended in pairs by the profile handler, so index i of titles
     * labels page i of fragmentList.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter adapter;
    private TextView mUserSig;
    private ImageView mHeadImage;
    private TextView mUserName;
    private LinearLayout mUserIsSelf;
    private LinearLayout llChat;
    private TextView mUserWechartNumer;
    private TextView mUserWechatNumber;
    private TextView mUserPhotoMessage;
    private ImageView mUnlockWxchat;
    private ImageView ivChat;
    private ImageView ivWatchUser;
    private RelativeLayout rlWatchUser;
    private RelativeLayout mWechatLayout;
    private TextView tvAllComments;

    /**
     * Holds the most recently built detail dialog; showUserDetails replaces it on each call, and
     * the close button, addVipUserCopyRecord and messageEvent dismiss whichever dialog it
     * currently points to.
     */
    private CustomDialog customDialog;
    /**
     * Static so the listener inside the more-options sheet can reach the sheet built by the latest
     * tap on the more icon; each such tap replaces it.
     */
    private static CustomDialog bottomDialog;
    /**
     * Profile owner's id from the intent; every request aimed at the other user sends this value,
     * while the viewer's id comes from LoginUtil.getUid().
     */
    private String uid;
    /**
     * Intent extra defaulting to 0; a value of 1, together with a stored viewer sex of "1", makes
     * the profile handler show a random distance and the city from SPUtils.getAMapLocation().
     */
    private int type = 0;
    /**
     * Set from the profile's wechat number, or "" when StringUtils.isEmpty reports it empty; the
     * device-check reply reads it to decide whether the contact rows appear.
     */
    private String wechatNumber = "";
    /**
     * Null until the profile request returns code 200; the chat and more-options taps return early
     * while it is null.
     */
    private UserDetailsEntity.DataBean detailsEntityData;

    private OpenVipDialog openVip;
    /**
     * When false, the next event with code 41 only resets it to true instead of reopening the
     * unlock-contact dialog; the unlock-chat button sets it false before opening MemberActivity.
     */
    private Boolean isShowDialog = true;
    /**
     * Set by the watch-user tap so that a 201 reply in addVipUserCopyRecord shows the chat-quota
     * message instead of the contact-quota one; that reply clears it again.
     */
    private Boolean chatClick = false;
    /**
     * Result of the device check: false on code 200, true on any other code; passed to
     * OpenVipDialog.isOppo each time the VIP dialog is built.
     */
    private Boolean isOPPO = false;
    /**
     * Records whether the conversation lookup found and opened an existing chat; it is reset
     * before each lookup so the friend request runs only when nothing matched.
     */
    private Boolean chatTask = false;
    /**
     * Intent extra; a value of 1 makes this screen finish itself after it opens a new chat through
     * the friend-request path.
     */
    private int messageClick = 0;

    /**
     * Assigned in initView and cleared in onDestroy, so other code can reach the live instance
     * through this static field only while the screen exists.
     */
    public static UserDetailsActivity userDetailsActivity;


    /**
     * Reads uid, type and messageClick from the intent before starting the request, because
     * getUserInfoxx and the later handlers depend on them; then binds views, routes taps to
     * onClick and starts the profile request.
     */
    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so messageEvent receives events only
        // while this screen exists.
        EventBusUtil.register(this);
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 0);
        messageClick = getIntent().getIntExtra("messageClick", 0);
        mScrollView = findViewById(R.id.scrollView);
        mTopBg = findViewById(R.id.top_bg);
        mBlackImage = findViewById(R.id.black_image);
        mMoreImage = findViewById(R.id.more_image);
        mUserDetailsTableLayout = findViewById(R.id.user_details_tableLayout);
        mUserDetailsViewPager = findViewById(R.id.user_details_viewPager);
        mUserHead = findViewById(R.id.user_head);
        mUserNickName = findViewById(R.id.user_nick_name);
        mHeadImage = findViewById(R.id.head_image);
        mUserName = findViewById(R.id.user_name);
        mAttentionImage = findViewById(R.id.attention_image);
        mPhotoAlbumRecyclerview = findViewById(R.id.photo_album_recyclerview);
        mUserAddress = findViewById(R.id.user_address);
        mUserJob = findViewById(R.id.user_job);
        mUserWeight = findViewById(R.id.user_weight);
        mUserFigure = findViewById(R.id.user_figure);
        mUserSig = findViewById(R.id.user_sig);
        mUserDistance = findViewById(R.id.user_distance);
        mUserWechatNumber = findViewById(R.id.user_wechat_number);
        mUserAge = findViewById(R.id.user_age);
        mUserQueen = findViewById(R.id.user_queen);
        mUserPhotoMessage = findViewById(R.id.user_photo_message);
        mUserRealName = findViewById(R.id.user_real_name);
        mUserSelfPhoto = findViewById(R.id.user_self_photo);
        mUserPhoneNumber = findViewById(R.id.user_phone_number);
        mUserWechartNumer = findViewById(R.id.user_wechart_number);
        mUnlockWxchat = findViewById(R.id.unlock_wxchat);
        mUserIsSelf = findViewById(R.id.user_is_self);
        mWechatLayout = findViewById(R.id.wechat_layout);
        ivChat = findViewById(R.id.ivChat);
        llChat = findViewById(R.id.llChat);
        ivWatchUser = findViewById(R.id.ivWatchUser);
        rlWatchUser = findViewById(R.id.rlWatchUser);




        mBlackImage.setOnClickListener(this);
        mMoreImage.setOnClickListener(this);
        mAttentionImage.setOnClickListener(this);
        mUserRealName.setOnClickListener(this);
        mUserSelfPhoto.setOnClickListener(this);
        mUserPhoneNumber.setOnClickListener(this);
        mUserWechartNumer.setOnClickListener(this);
        mUnlockWxchat.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivWatchUser.setOnClickListener(this);

        mScrollView.setOnObservableScrollViewListener(this);
        // Threshold for the top-bar fade; it must be set before the first scroll callback, which
        // divides the offset by it.
        mHeight = Utils.dip2px(UserDetailsActivity.this, 70);

        // Cleared before the request because the profile handler appends tab titles and fragments
        // rather than replacing them.
        titles.clear();
        fragmentList.clear();
        getUserInfoxx(uid);
        userDetailsActivity = this;

    }

    /**
     * Initializes the status bar helper as a side effect before returning the layout id to the
     * base class.
     */
    @Override
    protected int getLayoutID() {
        StatusBarUtils.with(this).init();
        return R.layout.activity_user_details;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * Maps the vertical offset t to the top bar's look. At t of 0 or less, the bar is transparent
     * with the light icons, and the small avatar and nickname are hidden. Inside (0, mHeight), the
     * white background's alpha grows linearly with dark icons. At mHeight or beyond, the bar is
     * fully opaque.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {

        if (t <= 0) {
            mTopBg.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.icon_return);
            mMoreImage.setImageResource(R.drawable.icon_more);
            mUserHead.setVisibility(View.GONE);
            mUserNickName.setVisibility(View.GONE);

        } else if (t > 0 && t < mHeight) {
            // Example: with mHeight 210 and t 105, scale is 0.5 and alpha is (int) 127.5 = 127;
            // the cast truncates, so alpha reaches 255 only in the else branch.
            float scale = t / mHeight;
            int alpha = (int) (255 * scale);
            mTopBg.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.user_return);
            mMoreImage.setImageResource(R.drawable.black_more);
            mUserHead.setVisibility(View.VISIBLE);
            mUserNickName.setVisibility(View.VISIBLE);
        } else {
            mTopBg.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.user_return);
            mMoreImage.setImageResource(R.drawable.black_more);
            mUserHead.setVisibility(View.VISIBLE);
            mUserNickName.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dispatches taps from the views wired in initView; most cases drop a tap that
     * ButtonUtil.isFastDoubleClick flags as a rapid repeat before doing any work.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_image:
                finish();
                break;
            case R.id.user_wechart_number:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Membership check with type 0: non-members get the wechat-verified dialog with an
                // upgrade button, and members get the same details with a copy button.
                getMemberOpeningPage(0);
                break;
            case R.id.unlock_wxchat:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                getMemberOpeningPage(0);
                break;
            case R.id.ivChat:

                // Without the profile there is no uid or nickname to look up or open a chat with.
                if (detailsEntityData == null){
                    return;
                }

                // Reset so that a match found on an earlier tap does not suppress the friend
                // request below.
                chatTask = false;

                // Fetches the viewer's existing conversations; the callback either opens a
                // matching one or falls back to adding the user as a friend and then opening a new
                // chat.
                TKUtils.INSTANCE.getConversation(new TKUtils.TKUtilsCallBack() {
                    @Override
                    public void tKUtilsCallBack(TKUtilsCallBackBean tkUtilsCallBackBean) {

                        List<ConversationInfo> list = tkUtilsCallBackBean.getConversationList();
                        if(list.size() != 0){
                            for (int i = 0; i < list.size(); i++) {
                                // Conversation ids are compared with the profile uid as a string,
                                // for example uid 1024 matches id "1024"; the first match opens
                                // that chat and returns, which skips the friend request.
                                if(list.get(i).getId().equals(String.valueOf(detailsEntityData.getUid()))){
                                    TKUtils.INSTANCE.startChatActivity(UserDetailsActivity.this,list.get(i),detailsEntityData.getNickname(),""+detailsEntityData.getUid());
                                    chatTask = true;
                                    return;
                                }
                            }
                        }

                        if(!chatTask){

                            // No conversation matched, so the user is added as a friend first, and
                            // the chat screen is started only from the success callback.
                            TUIUtils.addFriend(String.valueOf(detailsEntityData.getUid()), new TUIUtils.AddFriendCallback() {
                                @Override
                                public void addFriendCallbackSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                    // Finishes any chat screen still alive before starting a new
                                    // one with this user's id, nickname and uid extras.
                                    if(MyChatActivity.Companion.getMyChatActivity() != null){
                                        MyChatActivity.Companion.getMyChatActivity().finish();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("chatId", "" + detailsEntityData.getUid());
                                    bundle.putString("chatName", detailsEntityData.getNickname());
                                    bundle.putInt("chatType", 1);

                                    Intent intent = new Intent(UserDetailsActivity.this, MyChatActivity.class);
                                    intent.putExtras(bundle);
                                    intent.putExtra("isMember", 1);
                                    intent.putExtra("sex", SPUtils.getUserSex());
                                    intent.putExtra("uid", ""+detailsEntityData.getUid());
                                    startActivity(intent);

                                    // When this screen was opened with messageClick 1, it closes
                                    // itself after handing over to the chat screen.
                                    if(messageClick == 1){
                                        finish();
                                    }

                                }

                                @Override
                                public void addFriendCallbackError(int i, String s) {
                                    // The failure toast appends the message text from the IM call
                                    // to a fixed prefix.
                                    ToastUtils.showLongToastSafe(" 用户未注册IM账号 "+s);
                                }
                            });

                        }
                    }
                });

                break;
            case R.id.ivWatchUser:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Marks the flow as a chat unlock so that a 201 reply from the copy-record request
                // shows the chat-quota text; the membership check itself still runs with type 0.
                chatClick = true;
                getMemberOpeningPage(0);
                break;
            case R.id.user_real_name:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The three badge taps share one dialog builder; the title passed in selects the
                // branch inside showUserDetails.
                if(detailsEntityData != null){
                    showUserDetails("实名认证",detailsEntityData);
                }
                break;
            case R.id.user_self_photo:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                if(detailsEntityData != null){
                    showUserDetails("头像认证",detailsEntityData);
                }
                break;
            case R.id.user_phone_number:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                if(detailsEntityData != null){
                    showUserDetails("手机认证",detailsEntityData);
                }
                break;
            case R.id.more_image:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }

                if (detailsEntityData == null){
                    return;
                }

                // The sheet's views are inflated fresh on each tap and kept in fields, which
                // addFollow and the invisibility requests later update when their replies arrive.
                View view = View.inflate(this, R.layout.dialog_move_user_date, null);
                mAnonymityReport = view.findViewById(R.id.anonymity_report);
                mMoreAttention = view.findViewById(R.id.more_attention);
                mMoreCloaking = view.findViewById(R.id.more_cloaking);
                mTvCancel = view.findViewById(R.id.tv_cancel);

                // Labels follow the cached profile: follower 0 offers follow and any other value
                // offers unfollow; is_invisible 0 offers hiding and any other value offers undoing
                // it.
                if (detailsEntityData.getFollower() == 0) {
                    mMoreAttention.setText("关注");
                } else {
                    mMoreAttention.setText("取消关注");
                }
                if (detailsEntityData.getIs_invisible() == 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.no_is_cloaking);
                    // setCompoundDrawables draws with the bounds as given, so the bounds are first
                    // set to the drawable's own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreCloaking.setCompoundDrawables(null, drawable, null, null);
                    mMoreCloaking.setText("对Ta隐身");
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.is_cloaking);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreCloaking.setCompoundDrawables(null, drawable, null, null);
                    mMoreCloaking.setText("解除隐身");
                }
                // One listener serves all four sheet entries; it reads detailsEntityData at tap
                // time, so a follow or invisibility change made by a reply is picked up without
                // rebuilding the sheet.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.anonymity_report:
                                Intent intent = new Intent(UserDetailsActivity.this, ReportUserActivity.class);
                                // ReportUserActivity receives the profile uid under
                                // "reportUserId", and the sheet closes right after the screen is
                                // started.
                                intent.putExtra("reportUserId", detailsEntityData.getUid());
                                startActivity(intent);
                                bottomDialog.dismiss();
                                break;
                            //关注或取消
                            case R.id.more_attention:
                                // addFollow(0) follows and addFollow(1) unfollows, chosen from the
                                // cached follower flag.
                                if (detailsEntityData.getFollower() == 0) {
                                    addFollow(0);
                                } else {
                                    addFollow(1);
                                }
                                break;
                            //隐身
                            case R.id.more_cloaking:
                                // The request chosen here flips the flag and the label on success,
                                // so the next tap sends the opposite request.
                                if (detailsEntityData.getIs_invisible() == 0) {
                                    addInvisibleSet();
                                } else {
                                    cancelInvisibleSet();
                                }
                                break;
                            case R.id.tv_cancel:
                                bottomDialog.dismiss();
                                break;
                        }
                    }
                };
                mAnonymityReport.setOnClickListener(onClickListener);
                mMoreAttention.setOnClickListener(onClickListener);
                mMoreCloaking.setOnClickListener(onClickListener);
                mTvCancel.setOnClickListener(onClickListener);
                // Builds the sheet at full item width and dismissable by touching outside; the
                // instance replaces the static bottomDialog that the report and cancel entries
                // dismiss.
                bottomDialog = new CustomDialog.Builder(this)
                        .setView(view)
                        .setTouchOutside(true)
                        .setItemWidth(1f)
                        .setDialogGravity(80)
                        .build();
                bottomDialog.show();
                break;
            case R.id.attention_image:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The follow icon always sends a follow; addFollow hides the icon when that
                // succeeds.
                addFollow(0);
                break;
            default:
        }
    }

    /**
     * 个人信息
     */
    private void getUserInfoxx(String uid) {
        // Sends the profile id as "uid" and the viewer's id as "user_id"; the success handler
        // drives the rest of the screen, and errors are only logged.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("user_id", LoginUtil.getUid());
        addSubscription(HomeApiFactory.getUserInfoxx(params).subscribe(new Consumer<UserDetailsEntity>() {
            @Override
            public void accept(UserDetailsEntity userDetailsEntity) throws Exception {
                Logger.json(new Gson().toJson(userDetailsEntity));
                // The device-check request starts on each reply the observable delivers, whether
                // or not its code is 200.
                getAndroidArraignment();
                if (userDetailsEntity.getCode() == 200) {
                    // Stored first because the badge request started on the next step reads its
                    // uid.
                    detailsEntityData = userDetailsEntity.getData();

                    // The no-argument overload fetches the profile owner's vip level to decorate
                    // the name; it is not the viewer membership check.
                    getMemberOpeningPage();

                    GlideUtil.load(UserDetailsActivity.this, detailsEntityData.getAvatar(), mHeadImage);

                    mUserName.setText(detailsEntityData.getNickname());
                    mUserAddress.setText(detailsEntityData.getCity());

                    String heights = "";
                    String weights = "";
                    // Units are appended only when missing: "170" becomes "170cm" and "170cm"
                    // stays as it is, giving text such as "170cm/50kg".
                    if(detailsEntityData.getHeight().contains("cm")){
                        heights = detailsEntityData.getHeight();
                    }else {
                        heights = detailsEntityData.getHeight()+"cm";
                    }
                    if(detailsEntityData.getWeight().contains("kg")){
                        weights = detailsEntityData.getWeight();
                    }else {
                        weights = detailsEntityData.getWeight()+"kg";
                    }
                    mUserWeight.setText(heights + "/" + weights);

                    mUserFigure.setText(detailsEntityData.getFigure());
                    mUserSig.setText(detailsEntityData.getSig());
                    mUserJob.setText(detailsEntityData.getOccupation());
                    // settled_status 0 hides the tabs and pager; the device-check reply also sets
                    // their visibility when it arrives.
                    if(detailsEntityData.getSettled_status() == 0){
                        mUserDetailsTableLayout.setVisibility(View.GONE);
                        mUserDetailsViewPager.setVisibility(View.GONE);
                    }else {
                        mUserDetailsTableLayout.setVisibility(View.VISIBLE);
                        mUserDetailsViewPager.setVisibility(View.VISIBLE);
                    }
                    if (detailsEntityData.getAvatar_certification() == 1) {
                        mUserIsSelf.setVisibility(View.VISIBLE);
                    } else {
                        mUserIsSelf.setVisibility(View.GONE);
                    }
                    // Cached for getAndroidArraignment, which shows the contact rows only when
                    // this is non-empty.
                    if (StringUtils.isEmpty(detailsEntityData.getWechat_number())) {
                        wechatNumber = "";
                    } else {
                        wechatNumber = detailsEntityData.getWechat_number();
                    }
                    // identity_authentication is compared as the string "1", while
                    // avatar_certification is numeric; each controls its own badge.
                    if (detailsEntityData.getIdentity_authentication().equals("1")) {
                        mUserRealName.setVisibility(View.VISIBLE);
                    } else {
                        mUserRealName.setVisibility(View.GONE);
                    }
                    if (detailsEntityData.getAvatar_certification() == 1) {
                        mUserSelfPhoto.setVisibility(View.VISIBLE);
                    } else {
                        mUserSelfPhoto.setVisibility(View.GONE);
                    }

                    // Age is the current year minus the first four characters of birthday read as
                    // an integer, so month and day are not considered. The same year picks a
                    // generation label: 2000 and later, then five-year buckets down to 1980, then
                    // 1971 to 1979. A year of 1970 or earlier hides the label.
                    String birthday = detailsEntityData.getBirthday();
                    if (birthday != null) {
                        mUserAge.setVisibility(View.VISIBLE);
                        Calendar c = Calendar.getInstance();
                        int xxx = c.get(Calendar.YEAR);

                        Integer oldyear = Integer.valueOf(birthday.substring(0, 4));
                        int old = xxx - oldyear;
                        mUserAge.setText(old + "岁");
                        if (oldyear >= 2000) {
                            mUserQueen.setVisibility(View.VISIBLE);
                            mUserQueen.setText("00后");
                        } else if (oldyear >= 1995 && oldyear <= 1999) {
                            mUserQueen.setVisibility(View.VISIBLE);
                            mUserQueen.setText("95后");
                        } else if (oldyear >= 1990 && oldyear <= 1994) {
                            mUserQueen.setVisibility(View.VISIBLE);
                            mUserQueen.setText("90后");
                        } else if (oldyear >= 1985 && oldyear <= 1989) {
                            mUserQueen.setVisibility(View.VISIBLE);
                            mUserQueen.setText("85后");
                        } else if (oldyear >= 1980 && oldyear <= 1984) {
                            mUserQueen.setVisibility(View.VISIBLE);
                            mUserQueen.setText("80后");
                        } else if (oldyear > 1970 && oldyear <= 1979) {
                            mUserQueen.setVisibility(View.VISIBLE);
                            mUserQueen.setText("70后");
                        } else {
                            mUserQueen.setVisibility(View.GONE);
                        }
                    } else {
                        mUserAge.setVisibility(View.GONE);
                        mUserQueen.setVisibility(View.GONE);
                    }


                    // follower 1 means already followed, so the follow icon is hidden; any other
                    // value shows it with the not-followed image.
                    if (detailsEntityData.getFollower() == 1) {
                        mAttentionImage.setVisibility(View.GONE);
                    } else {
                        mAttentionImage.setVisibility(View.VISIBLE);
                        mAttentionImage.setImageResource(R.drawable.no_attention_n);
                    }
                    // The displayed number goes through StringUtils.formatWeiXin, while
                    // addVipUserCopyRecord copies the raw value.
                    mUserWechatNumber.setText(StringUtils.formatWeiXin(detailsEntityData.getWechat_number()));
                    Glide.with(UserDetailsActivity.this)
                            .load(detailsEntityData.getAvatar())
                            .circleCrop()
                            .into(mUserHead);
                    mUserNickName.setText(detailsEntityData.getNickname());

                    // The photo section is hidden for a null or empty list; otherwise a
                    // four-column grid is filled with the raw entries.
                    if (detailsEntityData.getAvatar_img() == null || detailsEntityData.getAvatar_img().size() == 0) {
                        mUserPhotoMessage.setVisibility(View.GONE);
                    } else {
                        mUserPhotoMessage.setVisibility(View.VISIBLE);
                        mPhotoAlbumRecyclerview.setLayoutManager(new GridLayoutManager(UserDetailsActivity.this, 4) {
                            @Override
                            public boolean canScrollVertically() {
                                //禁止滑动
                                return false;
                            }
                        });
                        UserPhotoAdapter userPhotoAdapter = new UserPhotoAdapter();
                        mPhotoAlbumRecyclerview.setAdapter(userPhotoAdapter);
                        userPhotoAdapter.addData(detailsEntityData.getAvatar_img());
                        // Builds a parallel list for the full-screen viewer. Each url has "!72"
                        // replaced by "!p" and is paired with the entry's getWhether_i value. The
                        // tapped grid position indexes straight into this list.
                        List<PhotoEntity> list = new ArrayList<>();
                        for (int i = 0; i < detailsEntityData.getAvatar_img().size(); i++) {
                            String picture = detailsEntityData.getAvatar_img().get(i).getAvatar_img().replace("!72", "!p");
                            list.add(new PhotoEntity(detailsEntityData.getAvatar_img().get(i).getWhether_i(), picture));
                        }
                        userPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //大图显示
                                LoginUtil.showBigpicList(UserDetailsActivity.this, list, position);
                            }
                        });
                    }

                    // Tabs are built only when the stored viewer sex is "1"; for other values the
                    // pager gets no adapter.
                    if(SPUtils.getUserSex().equals("1")){
                        titles.add("她提供的约会");
                        titles.add("约会须知");
                        // The first page receives the profile's appointment types and uid, and the
                        // second page takes no arguments.
                        fragmentList.add(new UserDetailsTypeFragment(detailsEntityData.getAppointment_type(), detailsEntityData.getUid()));
                        fragmentList.add(new UserDetailsIntroduceFragment());
                        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
                        mUserDetailsViewPager.setAdapter(adapter);
                        mUserDetailsViewPager.setOffscreenPageLimit(1);
                        mUserDetailsViewPager.addOnPageChangeListener(viewPagerChangeListener);
                        mUserDetailsTableLayout.setViewPager(mUserDetailsViewPager);
                        // Marks tab 0 as selected right after the tab layout is bound to the
                        // pager.
                        mUserDetailsTableLayout.onPageSelected(0);
                    }

                    // A distance is computed only when both points have coordinates: the profile's
                    // come from the response and the viewer's from SPManager.
                    if (detailsEntityData != null && StringUtils.isNotEmpty(detailsEntityData.getLongitude()) && !detailsEntityData.getLongitude().equals("")
                            && StringUtils.isNotEmpty(detailsEntityData.getLatitude()) && !detailsEntityData.getLatitude().equals("")
                            && !SPManager.get().getStringValue("longitude").equals("") && !SPManager.get().getStringValue("latitude").equals("")) {
                        // Each point is passed as longitude then latitude, parsed from strings
                        // with Double.parseDouble.
                        double distance = Distance.getDistance(Double.parseDouble(detailsEntityData.getLongitude()), Double.parseDouble(detailsEntityData.getLatitude()), Double.parseDouble(SPManager.get().getStringValue("longitude")), Double.parseDouble(SPManager.get().getStringValue("latitude")));

                        // Values under 1000 are shown as truncated whole metres, and larger ones
                        // are divided by 1000 with two decimals; for example 850.7 shows "850m"
                        // and 1534.2 shows "1.53km".
                        if (distance < 1000) {
                            mUserDistance.setText((int) distance + "m");
                        } else {
                            mUserDistance.setText(String.format("%.2f", distance / 1000) + "km");
                        }
                        mUserDistance.setVisibility(View.VISIBLE);
                    } else {
                        mUserDistance.setVisibility(View.GONE);
                    }

                    // For type 1 with viewer sex "1", the distance text is replaced by a random
                    // value. nextDouble lies in [0, 1), so the value lies in (1, 20]. For example,
                    // nextDouble 0.5 gives 20 - 9.5 = 10.5, shown as "10.50km".
                    if(type == 1 && SPUtils.getUserSex().equals("1")){
                        Random random = new Random();
                        double value =20.00- random.nextDouble()*19;
                        DecimalFormat df = new DecimalFormat("#.00");//保留两位小数

                        mUserDistance.setText(df.format(value)+"km");
                        mUserDistance.setVisibility(View.VISIBLE);

                        mUserAddress.setText(SPUtils.getAMapLocation().getCity());

                    }else {
                        mUserDistance.setVisibility(View.VISIBLE);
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
     * 关注或取消
     */
    private void addFollow(int type) {
        // The argument shadows the intent-derived field of the same name; only the argument
        // chooses the request type sent here.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("user_id", LoginUtil.getUid());
        if (type == 0) {
            //1关注  2取消
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        addSubscription(HomeApiFactory.addFollow(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                // On success the cached follower flag, the follow icon and the sheet label are
                // flipped together, so later taps send the opposite request; any other code shows
                // the server's message.
                if (simpleResponse.code == 200) {
                    if (type == 0) {
                        com.rayhahah.rbase.utils.base.ToastUtils.showShort("关注成功");
                        detailsEntityData.setFollower(1);
                        mAttentionImage.setVisibility(View.GONE);
                        mMoreAttention.setText("取消关注");
                    } else {
                        com.rayhahah.rbase.utils.base.ToastUtils.showShort("已取消关注");
                        detailsEntityData.setFollower(0);
                        mAttentionImage.setVisibility(View.VISIBLE);
                        mMoreAttention.setText("关注");
                    }
                } else {
                    com.rayhahah.rbase.utils.base.ToastUtils.showShort(simpleResponse.msg);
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
     * 对TA隐身
     */
    private void addInvisibleSet() {
        // Sends the viewer as user_id and the profile as other_id. On success it shows a centred
        // custom toast and switches the sheet entry to its undo state. Any other code opens the
        // VIP dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("other_id", uid);
        addSubscription(HomeApiFactory.addInvisibleSet(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    View layout = getLayoutInflater().inflate(R.layout.correct_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                    SpannableStringBuilder ssb = new SpannableStringBuilder("已对" + detailsEntityData.getNickname() + "设置隐身访问");
                    // The highlight starts at index 2, just after the two-character prefix, and
                    // spans the nickname; for example, a four-character nickname is coloured over
                    // [2, 6).
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF43B2FF")), 2, 2 + detailsEntityData.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView msg = (TextView) layout.findViewById(R.id.text);
                    msg.setText(ssb);
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                    Drawable drawable = getResources().getDrawable(R.drawable.is_cloaking);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreCloaking.setCompoundDrawables(null, drawable, null, null);
                    mMoreCloaking.setText("解除隐身");
                    // Cached so that the next tap on the sheet entry calls cancelInvisibleSet
                    // instead.
                    detailsEntityData.setIs_invisible(1);
                } else {
                    com.rayhahah.rbase.utils.base.ToastUtils.showShort("需会员特权");
                    openVipDialog();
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
     * 解除对TA隐身
     */
    private void cancelInvisibleSet() {
        // Mirrors addInvisibleSet with the opposite request, label, icon and cached flag.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("other_id", uid);
        addSubscription(HomeApiFactory.cancelInvisibleSet(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    View layout = getLayoutInflater().inflate(R.layout.correct_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                    SpannableStringBuilder ssb = new SpannableStringBuilder("已解除对" + detailsEntityData.getNickname() + "的隐身访问");
                    // The prefix here is four characters long, so the span runs from 4 to 4 plus
                    // the nickname length.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF43B2FF")), 4, 4 + detailsEntityData.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextView msg = (TextView) layout.findViewById(R.id.text);
                    msg.setText(ssb);
                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    Drawable drawable = getResources().getDrawable(R.drawable.no_is_cloaking);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mMoreCloaking.setCompoundDrawables(null, drawable, null, null);
                    mMoreCloaking.setText("对Ta隐身");
                    detailsEntityData.setIs_invisible(0);
                } else {
                    com.rayhahah.rbase.utils.base.ToastUtils.showShort("需会员特权");
                    openVipDialog();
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
     * Records a copy with the viewer as user_id and the profile as fz_id. Code 200 puts the wechat
     * number on the clipboard. Code 201 reports that today's quota is used up, choosing the text
     * by chatClick.
     */
    private void addVipUserCopyRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("fz_id", uid);
        addSubscription(HomeApiFactory.addVipUserCopyRecord(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(detailsEntityData.getWechat_number());
                    com.rayhahah.rbase.utils.base.ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    com.rayhahah.rbase.utils.base.ToastUtils.showShortSafe("已复制微信号");
                } else if (simpleResponse.code == 201) {
                    com.rayhahah.rbase.utils.base.ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    if (chatClick) {
                        chatClick = false;
                        com.rayhahah.rbase.utils.base.ToastUtils.showShort("今日解锁聊天次数已用完");
                    } else {
                        com.rayhahah.rbase.utils.base.ToastUtils.showShort("今日添加微信次数已用完");
                    }
                }
                // Runs after any reply code, so the detail dialog closes whether or not the copy
                // went through.
                customDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }

    /**
     * Handles only code 41, on the main thread. It closes an open detail dialog and then reopens
     * the unlock-contact dialog. If the unlock-chat button had just sent the viewer to
     * MemberActivity, it only resets the flag for next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MessageEvent messageEvent) {
        if (41 == messageEvent.getCode()) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }

            if (isShowDialog) {
                showUserDetails("解锁联系方式", detailsEntityData);
            } else {
                isShowDialog = true;
            }
        }
    }

    /**
     * Undoes the EventBus registration from initView and drops the static self reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        userDetailsActivity = null;
    }

    /**
     * Sends a fixed code "1", the device brand and the channel name ("" when null); the reply sets
     * isOPPO and decides which contact and tab views stay visible.
     */
    private void getAndroidArraignment() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", "1");
        params.put("brand", SystemUtil.getDeviceBrand());
        params.put("usersource", SystemUtil.getChannelName(this) == null?"":SystemUtil.getChannelName(this));
        Logger.d(params);

        addSubscription(HomeApiFactory.getAndroidArraignment(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                Logger.e(new Gson().toJson(simpleResponse));
                if (simpleResponse.code == 200) {
                    // Code 200 shows the contact rows, watch-user row, tabs and pager only when a
                    // wechat number was cached; without one, only the watch-user row is hidden.
                    isOPPO = false;
                    if (!StringUtils.isEmpty(wechatNumber)) {
                        mWechatLayout.setVisibility(View.VISIBLE);
                        mUserWechartNumer.setVisibility(View.VISIBLE);
                        rlWatchUser.setVisibility(View.VISIBLE);
                        mUserDetailsTableLayout.setVisibility(View.VISIBLE);
                        mUserDetailsViewPager.setVisibility(View.VISIBLE);
                    } else {
                        rlWatchUser.setVisibility(View.GONE);
                    }
                } else {
                    // Any other code sets isOPPO and hides the tabs and pager; the contact rows
                    // are hidden only when the channel name equals the literal checked here.
                    isOPPO = true;
                    if (SystemUtil.getChannelName(UserDetailsActivity.this).equals("OPPO")){
                        mWechatLayout.setVisibility(View.GONE);
                        mUserWechartNumer.setVisibility(View.GONE);
                        rlWatchUser.setVisibility(View.GONE);
                    }

                    mUserDetailsTableLayout.setVisibility(View.GONE);
                    mUserDetailsViewPager.setVisibility(View.GONE);
                    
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
     * Builds a new VIP dialog on each call, passing isOPPO as last set by the device check; its
     * confirm listener has an empty body.
     */
    private void openVipDialog(){
        openVip = new OpenVipDialog(this);
        openVip.setTitle("VIP会员");
        openVip.isOppo(isOPPO);
        openVip.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String isOpenAuto) {

            }
        });
        openVip.show();
    }

    /**
     * Inflates one dialog layout and fills it according to the title; a title not listed here
     * leaves the layout's defaults. The new dialog replaces customDialog, which the close button
     * and the other handlers then dismiss.
     */
    private void showUserDetails(String title, UserDetailsEntity.DataBean data) {
        final View v = View.inflate(this, R.layout.dialog_user_detail_message, null);
        ImageView detailsBg = v.findViewById(R.id.details_bg);
        ImageView cancelDetails = v.findViewById(R.id.cancel_details);
        TextView typeMessage = v.findViewById(R.id.type_message);
        TextView detailsMessage = v.findViewById(R.id.details_message);
        TextView infoMember = v.findViewById(R.id.info_member);

        if(title.equals("实名认证")){
            infoMember.setVisibility(View.GONE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.user_certification));
            typeMessage.setText("实名已认证");
            // The real-name branch shows the stored full name and id number, with the member
            // button hidden.
            detailsMessage.setText("姓名："+data.getFull_name()+ "\n\n身份证号："+data.getId_number()+ "\n");
        }else if(title.equals("头像认证")){
            infoMember.setVisibility(View.GONE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.user_image_authentication));
            typeMessage.setText("头像已认证");
            detailsMessage.setGravity(2);
            detailsMessage.setText("通过AI人脸识别比对，确认头像照\n片为本人\n");
        }else if(title.equals("手机认证")){
            infoMember.setVisibility(View.GONE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.user_phone_authentication));
            typeMessage.setText("手机已认证");
            detailsMessage.setText("手机号："+data.getPhone()+ "\n\n");
        }else if(title.equals("微信认证")){
            infoMember.setVisibility(View.GONE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.user_wechat_certification_n));
            infoMember.setVisibility(View.VISIBLE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.user_wechat_certification_n));
            typeMessage.setText("微信已认证");
            detailsMessage.setText("微信号："+StringUtils.formatWeiXin(data.getWechat_number()));
            infoMember.setText("升级会员,免费解锁");
            infoMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openVipDialog();
                }
            });
        }else if(title.equals("解锁联系方式")){
            infoMember.setVisibility(View.VISIBLE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.user_wechat_certification_n));
            typeMessage.setText("微信已认证");
            detailsMessage.setText("微信号："+StringUtils.formatWeiXin(data.getWechat_number()));
            infoMember.setText("复制微信号");
            infoMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addVipUserCopyRecord();
                }
            });
        }else if(title.equals("解锁聊天方式")){
            infoMember.setVisibility(View.VISIBLE);
            detailsBg.setImageDrawable(getResources().getDrawable(R.drawable.icon_wechat_certification));
            typeMessage.setText("解锁聊天方式");
            detailsMessage.setText("私聊可以解锁TA的更多未知秘密哦");
            infoMember.setText("升级会员,免费解锁");
            infoMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    // Cleared so that the code-41 event handled by messageEvent does not reopen
                    // the unlock-contact dialog this time.
                    isShowDialog = false;
                    Intent intent = new Intent(UserDetailsActivity.this, MemberActivity.class);
                    startActivity(intent);
                }
            });
        }

        v.findViewById(R.id.cancel_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        // Centred at 0.76 of the item width and dismissable by touching outside; the close button
        // calls dismiss on customDialog.
        customDialog = new CustomDialog.Builder(this)
                .setView(v)
                .setTouchOutside(true)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(17)
                .build();
        customDialog.show();
    }

    /**
     * Re-requests layout on each page selection so the auto-height pager is measured again; the
     * other two callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            //切换页面后重新测量高度
            mUserDetailsViewPager.requestLayout();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Checks whether the viewer is a member (is_member 0 means not) and, once the profile is
     * loaded, opens the matching flow. For type 0 it shows the wechat-verified upgrade dialog or
     * the unlock-contact dialog. For type 1 it shows the unlock-chat dialog or records a copy
     * directly. Replies other than code 200 do nothing.
     */
    private void getMemberOpeningPage(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getMemberOpeningPage(params).subscribe(new Consumer<UserMemberOpenEntity>() {
            @Override
            public void accept(UserMemberOpenEntity userMemberOpenEntity) throws Exception {
                Logger.json(new Gson().toJson(userMemberOpenEntity));
                if (userMemberOpenEntity.getCode() == 200) {
                    if (userMemberOpenEntity.getData().getUserinfo().getIs_member() == 0) {
                        if (detailsEntityData != null) {
                            if (type == 0) {
                                showUserDetails("微信认证", detailsEntityData);
                            }else if(type == 1){
                                showUserDetails("解锁聊天方式", detailsEntityData);
                            }
                        }
                    } else {
                        if (detailsEntityData != null) {
                            if(type == 0){
                                showUserDetails("解锁联系方式", detailsEntityData);
                            }else if(type == 1){
                                addVipUserCopyRecord();
                            }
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
     * Asks for the profile owner's info by detailsEntityData's uid, so it must run after that
     * field is set. It draws a badge to the right of the name for vip_level "1", "2" or "3". An
     * empty level clears the name's drawables.
     */
    private void getMemberOpeningPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", detailsEntityData.getUid());
        addSubscription(MineApiFactory.myInfo(params).subscribe(new Consumer<MyInfoBean>() {
            @Override
            public void accept(MyInfoBean myInfoBean) throws Exception {
                Logger.json(new Gson().toJson(myInfoBean));
                if (myInfoBean.getCode() == 200) {
                    if (StringUtils.isEmpty(myInfoBean.getData().getVip_level())) {
                        mUserName.setCompoundDrawables(null,null,null,null);
                    } else {
                        Drawable drawable = null;
                        switch (myInfoBean.getData().getVip_level()) {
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
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mUserName.setCompoundDrawables(null, null, drawable, null);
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
     * No presenter is used; requests go through the api factories and are registered with
     * addSubscription.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }
}
