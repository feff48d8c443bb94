/*
 * Shows the signed-in user's invitation page. On creation it binds the views, sends every
 * clickable one to the single onClick dispatcher, and fetches the invite code, invitee count,
 * earned amount and a ranking list for the recycler view. While the screen is resumed, a
 * main-thread Handler repeatedly runs a countdown runnable. Each time the countdown runs out, it
 * re-fetches one user entry and slides it into the banner, and onPause removes those callbacks so
 * polling stops in the background. Clicks open rule and detail screens, share a download link
 * carrying the displayed invite code, copy that code and then offer a dialog that launches another
 * installed app, or play a looping course video in a modal dialog.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.shinichi.library.ButtonUtil;

import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.ShareUtils;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserRevenueRankeAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.RandListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.ShareBean;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAddInviteEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.wellaza.yuesha.widget.dateselect.OpenVipDialog;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****************************************************
 * 我的邀请详情
 */
public class UserInviteActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mTopLayout;
    private ImageView mBrakeImage;
    private LinearLayout mShareLayout;
    private TextView mInviteRuleText;
    private TextView mSeeInviteDetails;
    private TextView mSeeInviteAward;
    private RelativeLayout mInviteLayout;
    private TextView mTextTitle;
    private LinearLayout mAwardIconLayout;
    private TextView mLinkShare;
    private TextView mPosterShare;
    private LinearLayout mUserInviteCodeLayout;
    private TextView mInviteCode;
    private TextView mCopyCode;
    private RelativeLayout mInviteCourse;
    private RelativeLayout mMyInviteLayout;
    private TextView mMyTextTitle;
    private TextView mInviteCount;
    private TextView mInviteMoney;
    private RelativeLayout mMyInviteEarningsLayout;
    private TextView mEarningsTextTitle;
    private RecyclerView mRecordRecyclerview;
    private SwipeRefreshLayout mRefreshLayout;
    private MultipleStatusView mLayoutStatusView;
    /**
     * Share-app chooser dialog, rebuilt on every showShareLoad call; its two item listeners
     * dismiss whichever instance this field holds at click time.
     */
    private CustomDialog customDialog;
    /**
     * Course-video dialog, rebuilt each time showInviteCourse runs; the close button dismisses it
     * through this field.
     */
    private CustomDialog seeInviteCourse;
    private UserRevenueRankeAdapter rankeAdapter;
    /**
     * Milliseconds left before the next banner fetch. The runnable subtracts 1000 per tick and
     * reloads only when the value is exactly 0, then resets it to 2000, so it has to stay a
     * multiple of 1000 for the equality check to fire.
     */
    private long countdownTime = 2000;
    private LinearLayout mBannerLayout;
    private ImageView mUserImage;
    private TextView mUserMessage;
    private OpenVipDialog openVip;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_invite;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter is used; every request is made directly through MineApiFactory and
        // registered with addSubscription.
        return null;
    }

    @Override
    protected void initView() {
        mTopLayout = findViewById(R.id.top_layout);
        mBrakeImage = findViewById(R.id.brake_image);
        mShareLayout = findViewById(R.id.share_layout);
        mInviteRuleText = findViewById(R.id.invite_rule_text);
        mInviteLayout = findViewById(R.id.invite_layout);
        mTextTitle = findViewById(R.id.text_title);
        mAwardIconLayout = findViewById(R.id.award_icon_layout);
        mLinkShare = findViewById(R.id.link_share);
        mPosterShare = findViewById(R.id.poster_share);
        mUserInviteCodeLayout = findViewById(R.id.user_invite_code_layout);
        mInviteCode = findViewById(R.id.invite_code);
        mCopyCode = findViewById(R.id.copy_code);
        mInviteCourse = findViewById(R.id.invite_course);
        mMyInviteLayout = findViewById(R.id.my_invite_layout);
        mMyTextTitle = findViewById(R.id.my_text_title);
        mInviteCount = findViewById(R.id.invite_count);
        mSeeInviteDetails = findViewById(R.id.see_invite_details);
        mInviteMoney = findViewById(R.id.invite_money);
        mSeeInviteAward = findViewById(R.id.see_invite_award);
        mMyInviteEarningsLayout = findViewById(R.id.my_invite_earnings_layout);
        mEarningsTextTitle = findViewById(R.id.earnings_text_title);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mLayoutStatusView = findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = findViewById(R.id.record_recyclerview);
        mBannerLayout = findViewById(R.id.banner_layout);
        mUserImage = findViewById(R.id.user_image);
        mUserMessage = findViewById(R.id.user_message);
        mInviteRuleText.setOnClickListener(this::onClick);
        mBrakeImage.setOnClickListener(this::onClick);
        mShareLayout.setOnClickListener(this::onClick);
        mLinkShare.setOnClickListener(this::onClick);
        mPosterShare.setOnClickListener(this::onClick);
        mSeeInviteDetails.setOnClickListener(this::onClick);
        mSeeInviteAward.setOnClickListener(this::onClick);
        mCopyCode.setOnClickListener(this::onClick);
        mInviteCourse.setOnClickListener(this::onClick);
        // Fetched once here, not on resume, so the invite code, counts and ranking load only when
        // the activity is created. The share, poster and copy actions read the code back from
        // mInviteCode, which keeps its layout text until this request succeeds.
        addInvitation();
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner data is fetched immediately on every resume, and the runnable starts ticking two
        // seconds later.
        getRandList();
        // onPause clears all callbacks, so only one runnable chain is queued at a time.
        // countdownTime is not reset here, so a chain stopped at 1000 fetches on its first tick
        // after resuming.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onClick(View v){
        // Taps arriving in quick succession are dropped, so a double tap cannot open two screens
        // or two dialogs.
        if (ButtonUtil.isFastDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.invite_rule_text: //邀请规则
                Intent intent = new Intent(UserInviteActivity.this, WebviewH5Activity.class);
                intent.putExtra("H5flag","http://m.sample-host.example/app/invitation-rules.html");
                startActivity(intent);
                break;
            case R.id.brake_image: //返回
                finish();
                break;
            case R.id.share_layout: //分享
            case R.id.link_share: //链接分享
                // Both share entries build the same link from the currently displayed invite code
                // plus fixed title and description text, and hand it to ShareUtils with a null
                // first argument.
                ShareUtils.shareWithChat(null,UserInviteActivity.this,new ShareBean("http://m.sample-host.example/app/downloadApp.html?invitationcode=" +
                        mInviteCode.getText().toString(),"","","想约啥，就约啥！","约啥-高质量的同城约会平台",0));
                break;
            case R.id.poster_share: //海报分享
                Intent intent1 = new Intent(UserInviteActivity.this,SharePosterActivity.class);
                intent1.putExtra("inviteCode",mInviteCode.getText().toString());
                startActivity(intent1);
                break;
            case R.id.see_invite_details: //邀请详情
                startActivity(new Intent(UserInviteActivity.this,UserInviteCountActivity.class));
                break;
            case R.id.see_invite_award: //我的收益
                startActivity(new Intent(UserInviteActivity.this,AwardSubsidiaryActivity.class));
                break;
            case R.id.copy_code: //复制邀请码
                // The code is copied as plain text from the TextView, so whatever it shows at that
                // moment is what lands on the clipboard, including the layout default before the
                // fetch returns.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mInviteCode.getText().toString());
                // After copying, the chooser dialog offers to jump straight into another app where
                // the code can be pasted.
                showShareLoad();
                break;
            case R.id.invite_course: //我的邀请教程
                showInviteCourse();
                break;
        }
    }


    /****************************************************
     * 根据用户id获取邀请码
     */
    private void addInvitation() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.addInvitation(map)
                .subscribe(new Consumer<UserAddInviteEntity>() {
                    @Override
                    public void accept(UserAddInviteEntity userVipPackageEntity) throws Exception {
                        // Any code other than 200 is ignored: the status view, labels and adapter
                        // are left as they were.
                        if (userVipPackageEntity.getCode() == 200) {
                            mLayoutStatusView.showContent();
                            mInviteCode.setText(userVipPackageEntity.getData().getInvitation_code());
                            mInviteCount.setText(userVipPackageEntity.getData().getInvitees_number() + "");
                            mInviteMoney.setText(userVipPackageEntity.getData().getInvitation_amount() + "");
                            // A fresh adapter is attached on each success, so a repeated call
                            // replaces the ranking list rather than appending to it.
                            rankeAdapter = new UserRevenueRankeAdapter();
                            mRecordRecyclerview.setAdapter(rankeAdapter);
                            // A null or empty list switches the status view to its empty state,
                            // overriding the showContent call above.
                            if (userVipPackageEntity.getList() != null && userVipPackageEntity.getList().size() > 0){
                                rankeAdapter.setNewData(userVipPackageEntity.getList());
                            }else {
                                mLayoutStatusView.showEmpty();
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


    /****************************************************
     * 获取滚动展示的用户信息
     */
    private void getRandList() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getRandList(map)
                .subscribe(new Consumer<RandListEntity>() {
                    @Override
                    public void accept(RandListEntity randListEntity) throws Exception {
                        if (randListEntity.getCode() == 200) {
                            // Each fetch reloads the avatar cropped to a circle and sets the
                            // message to the nickname followed directly by the type text, with no
                            // separator.
                            Glide.with(UserInviteActivity.this).load(randListEntity.getData().getAvatar()).circleCrop().into(mUserImage);
                            mUserMessage.setText(randListEntity.getData().getNickname()+randListEntity.getData().getType());
                            // The banner is pushed 100 pixels down and animated back to 0 over 500
                            // ms, so every new entry visibly slides up into place.
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(
                                    ObjectAnimator.ofFloat(mBannerLayout, "translationY", 100, 0)
                            );
                            animatorSet.setDuration(500).start();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }


    private void showShareLoad() {
        View view = View.inflate(this, R.layout.dialog_user_share, null);
        TextView mWechart = view.findViewById(R.id.share_wechart);
        TextView mQqLink = view.findViewById(R.id.share_qq);
        // Each button first dismisses the dialog held in customDialog, then calls openApp with a
        // fixed package key.
        view.findViewById(R.id.share_wechart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                openApp("com.tencent.mm");
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                openApp("com.tencent.mobileqq");
            }
        });
        // Built and shown anew each time, with outside touch and cancel enabled so the user can
        // back out without choosing an app.
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(true)
                .setCancel(true)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /****************************************************
     * 我的邀请教程
     */
    private void showInviteCourse() {
        View view = View.inflate(this, R.layout.dialog_invite_course, null);
        ImageView mClear = view.findViewById(R.id.clear_dialog);

        VideoView mVideoview = view.findViewById(R.id.videoview);
        MediaController mc = new MediaController(this) ;
        mc.setVisibility(View.GONE);//隐藏播放控制条
        mVideoview.setMediaController(mc);
        mVideoview.setVideoPath("http://media.sample-host.example/video/course.mp4");
        // Playback starts once the media is prepared, and the completion listener below restarts
        // it, so the video loops until the close button stops it.
        mVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoview.start();
            }
        });
        mVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoview.start();
            }
        });

        view.findViewById(R.id.clear_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before dismissing, so the looping player does not keep
                // running after the dialog closes.
                mVideoview.stopPlayback();
                seeInviteCourse.dismiss();
            }
        });
        // Outside touches and back are disabled, which leaves the close button as the only way out
        // and so guarantees that stopPlayback runs.
        seeInviteCourse = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        seeInviteCourse.show();
    }


    /****************************************************
     * 跳转第三方app
     */
    private void openApp(String appKey) {
        // Queries every installed launcher activity (ACTION_MAIN with CATEGORY_LAUNCHER), sorts
        // them by display label, and starts those whose package name contains appKey.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pManager = mContext.getPackageManager();
        //获取手机内所有应用
        List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pManager));
        for (ResolveInfo app : apps) {
            String packageName = app.activityInfo.packageName;
            String className = app.activityInfo.name;
            //跳转到指定应用
            if (packageName.contains(appKey)) {
                ComponentName componentName = new ComponentName(packageName, className);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // NEW_TASK puts the launched app in its own task rather than on this activity's
                // back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending runnable and message on this handler, ending banner
        // polling until the next onResume.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The field is initialized as the activity is constructed on the main thread, so the handler
     * uses the main looper and the runnable's UI work runs there.
     */
    Handler handler = new Handler();

    /**
     * Ticks once per second while queued. Trace: resume fetches at 0 s and posts this at 2 s,
     * where 2000 becomes 1000 with no fetch. At 3 s the value hits 0, so it fetches and resets to
     * 2000; at 4 s it is 1000 again, and at 5 s it fetches again. After the first three seconds,
     * the banner therefore reloads every two seconds.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            countdownTime -= 1000;
            if (countdownTime == 0) {
                getRandList();
                countdownTime = 2000;
            }
            // Reposting itself unconditionally keeps the chain alive; only
            // removeCallbacksAndMessages in onPause breaks it.
            handler.postDelayed(this, 1000);
        }
    };
}
