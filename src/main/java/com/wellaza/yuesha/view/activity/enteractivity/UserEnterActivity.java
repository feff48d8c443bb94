/*
 * Runs the user-entry landing screen. The header fades from transparent to opaque white as the
 * page scrolls. Two links open H5 pages in WebviewH5Activity. The entry card, once the agreement
 * box is ticked, asks the server whether the user's avatar is certified, then either moves to
 * EnterSecondStepActivity or shows a dialog that leads to HeadCertificationActivity. The activity
 * subscribes to EventBus in initView and unsubscribes in onDestroy. The dialog field is shared by
 * the dialog's close icon and the event handler, and each of them dismisses it and sets it to
 * null.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAuthenticationEntity;
import com.wellaza.yuesha.view.activity.register.HeadCertificationActivity;
import com.wellaza.yuesha.wbase.BaseEvenBus;
import com.wellaza.yuesha.widget.ObservableScrollView;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户入驻
 */
public class UserEnterActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {

    /**
     * Reports every scroll offset to onObservableScrollViewListener, which recolours the header
     * and swaps its icons.
     */
    private ObservableScrollView mScrollView;
    /**
     * Shared by the click handlers and the network callback, and each of them overwrites it before
     * starting an activity.
     */
    private Intent intent;
    private CheckBox mTvCheck;
    private TextView mUserDeal;

    private RelativeLayout mTopLayout;
    private ImageView mBlackImage, mEnterNotice;
    private CardView mInfoEnter;
    /**
     * The certification dialog, or null when none is open; showAvatarCertification sets it, and
     * the close icon or event 67 clears it.
     */
    private CustomDialog dialog;


    //原始控件的高度
    private float mHeight;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {

        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this);
        }

        mScrollView = (ObservableScrollView) findViewById(R.id.scrollView);

        mTvCheck = (CheckBox) findViewById(R.id.tv_check);
        mUserDeal = (TextView) findViewById(R.id.user_deal);

        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mBlackImage = (ImageView) findViewById(R.id.black_image);
        mEnterNotice = (ImageView) findViewById(R.id.enter_notice);
        mInfoEnter = (CardView) findViewById(R.id.info_enter);

        mEnterNotice.setOnClickListener(this::onClick);
        mInfoEnter.setOnClickListener(this::onClick);
        mUserDeal.setOnClickListener(this::onClick);
        mBlackImage.setOnClickListener(this::onClick);
        // After this, mHeight is set to 70dp in pixels, the scroll offset at which the header
        // becomes fully opaque.
        mScrollView.setOnObservableScrollViewListener(this);
        //获取原始控件的高度
        mHeight = Utils.dip2px(this, 70);

    }

    @Override
    protected int getLayoutID() {
        // Applies the status bar styling before the layout ID is returned to the base class.
        StatusBarUtils.with(this).init();
        return R.layout.activity_user_enter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_image://返回
                finish();
                break;
            case R.id.enter_notice:
                intent = new Intent(UserEnterActivity.this, WebviewH5Activity.class);
                intent.putExtra("H5flag", "http://m.site.example/app/instructions-for-entry.html");
                startActivity(intent);
                break;
            case R.id.info_enter:
                // No request is sent until the agreement is accepted; otherwise a toast is shown
                // and the click ends here.
                if (!mTvCheck.isChecked()) {
                    ToastUtils.showShort("请先同意《用户入驻协议》");
                    return;
                }

                // The next screen is chosen later, in the response callback, not here.
                getUserAuthenticationStatus();
                break;
            case R.id.user_deal:
                // Ignores rapid repeat taps so the agreement page is not opened twice.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                intent = new Intent(this, WebviewH5Activity.class);
                intent.putExtra("H5flag", "http://m.site.example/app/user-entry-agreement.html");
                startActivity(intent);

                break;
        }
    }

    /**
     * t is the vertical scroll offset in pixels; the header has three bands: up to 100, between
     * 100 and mHeight, and beyond.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        //设置头部的滚动效果
        if (t <= 100) {
            // Near the top the header is fully transparent and uses the white icons.
            mTopLayout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.icon_break_white);
            mEnterNotice.setImageResource(R.drawable.enter_know);
        } else if (t > 100 && t < mHeight) {
            // Alpha is proportional to t/mHeight: with mHeight 210px, t=150 gives f≈0.714 and
            // alpha 182, and just past 100 it starts near 121 rather than 0; if mHeight is 100px
            // or less this band is empty.
            float f = t / mHeight;
            //计算公式y=0-255的动画透明度效果
            mTopLayout.setBackgroundColor(Color.argb((int) (255 * f), 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.user_return);
            mEnterNotice.setImageResource(R.drawable.black_enter_know);
        } else {
            // Past mHeight the header is solid white with the dark icons.
            mTopLayout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.user_return);
            mEnterNotice.setImageResource(R.drawable.black_enter_know);
        }
    }

    /**
     * 获取用户是否认证
     */
    private void getUserAuthenticationStatus() {

        // The request carries only the logged-in user's id.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());

        addSubscription(MineApiFactory.getUserAuthenticationStatus(map).subscribe((new Consumer<UserAuthenticationEntity>() {
                    @Override
                    public void accept(UserAuthenticationEntity userAuthenticationEntity) throws Exception {
                        // Only code 200 leads anywhere; other codes end silently with no message
                        // to the user.
                        if (userAuthenticationEntity.getCode() == 200) {
                            // The string "1" means certified and opens the second step; any other
                            // value opens the certification dialog.
                            if (userAuthenticationEntity.getData().getAvatar_certification().equals("1")) {
                                intent = new Intent(UserEnterActivity.this, EnterSecondStepActivity.class);
                                startActivity(intent);
                            } else {
                                showAvatarCertification();
                            }
                        }
                    }
                }), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the user gets no feedback and can tap again.
                        RLog.e(throwable);
                    }
                }

        ));
    }

    /**
     * Builds the certification prompt from its own layout; touch-outside and cancel are both
     * disabled, so only the close icon or event 67 can dismiss it.
     */
    private void showAvatarCertification() {
        final View view = View.inflate(UserEnterActivity.this, R.layout.dialog_avatar_certification, null);
        ImageView clearInvite = (ImageView) view.findViewById(R.id.clear_invite);
        TextView sureInvite = (TextView) view.findViewById(R.id.sure_invite);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText("你还没有真人头像认证，入驻仅对已认证用户开放，请先前往认证");

        sureInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens certification with type 1 but leaves the dialog on screen; it is closed
                // later by event 67 or by the close icon.
                Intent intent = new Intent(UserEnterActivity.this, HeadCertificationActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        clearInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field to null makes the event handler skip a dialog that is already
                // gone.
                dialog.dismiss();
                dialog = null;
            }
        });
        // A new dialog is built on each call and replaces whatever the field held.
        dialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        dialog.show();
    }


    /**
     * Message id 67 closes the certification dialog if it is showing; every other id is ignored.
     */
    @Subscribe
    public void getEvenMessage(BaseEvenBus message) {
        switch (message.getMessageId()) {
            case 67:
                // The null check is needed because the close icon may already have cleared the
                // field.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            default:

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
