/*
 * Shows the logged-in user's wallet figures and sends the user on to the wallet detail, wallet
 * management or withdrawal screens. initView binds the views and click handlers, then loads the
 * wallet once through MineApiFactory and fills the text fields. Tapping withdraw does not open the
 * withdrawal screen directly: it first asks the server whether a payment password is set, and
 * either opens WithDrawActivity or shows a dialog that leads to setting one. The activity is
 * registered on the event bus from initView until onDestroy and closes itself when it receives
 * event code 37.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserWalletEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VerificationPaymentEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBalanceText;//余额
    private TextView mMyBalance;//简介：可提现余额
    private TextView mInfoWalletDetail;//钱包明细
    private TextView mNowDayEarnings;//今日收益
    private TextView mAllEarnings;
    private TextView mFreezeMoney;
    private TextView mCanMoney;
    private LinearLayout mWalletAdministration;
    private LinearLayout mWalletWithdraw;
    private NavigationNoMargin mNavigation;
    private ImageView mMoreImage;
    /**
     * Kept as a field so the dialog's own buttons can dismiss it and so a later showClearService
     * call can dismiss the dialog that is already open.
     */
    private CustomDialog customDialog;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy; isLogin only receives events posted
        // between these two calls.
        EventBusUtil.register(this);
        mNavigation = findViewById(R.id.navigation);
        mBalanceText = findViewById(R.id.balance_text);
        mMyBalance = findViewById(R.id.my_balance);
        mInfoWalletDetail = findViewById(R.id.info_wallet_detail);
        mNowDayEarnings = findViewById(R.id.now_day_earnings);
        mAllEarnings = findViewById(R.id.all_earnings);
        mFreezeMoney = findViewById(R.id.freeze_money);
        mMoreImage = findViewById(R.id.more_image);
        mCanMoney = findViewById(R.id.can_money);
        mWalletAdministration = findViewById(R.id.wallet_administration);
        mWalletWithdraw = findViewById(R.id.wallet_withdraw);
        //点击事件
        mInfoWalletDetail.setOnClickListener(this);
        mWalletAdministration.setOnClickListener(this);
        mWalletWithdraw.setOnClickListener(this);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The wallet is requested only here, so figures are not reloaded when the user comes back
        // from the detail, management or withdrawal screens.
        getUserWallet();
    }

    /**
     * Sends the current user id and, on a reply with code 200, copies five values from the reply's
     * data into the text views; any other code shows the server message as a toast.
     */
    private void getUserWallet() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());

        addSubscription(MineApiFactory.getUserWallet(map).subscribe(new Consumer<UserWalletEntity>() {
            @Override
            public void accept(UserWalletEntity walletEntity) throws Exception {
                if (walletEntity.getCode() == 200) {
                    // Concatenating with an empty string turns each value into text, so a numeric
                    // value is shown as digits rather than going to the setText overload that
                    // takes a resource id.
                    mMyBalance.setText("" + walletEntity.getData().getAvailable_balance());
                    mNowDayEarnings.setText("" + walletEntity.getData().getProfit());
                    mFreezeMoney.setText("" + walletEntity.getData().getFrozen_amount());
                    mAllEarnings.setText("" + walletEntity.getData().getAccumulated_balance());
                    mCanMoney.setText("" + walletEntity.getData().getWithdrawal_amount());
                } else {
                    ToastUtils.showShort(walletEntity.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parsing failure is only logged; the text views keep whatever the
                // layout shows.
                RLog.e(throwable);
            }
        }));
    }


    /**
     * Asks the server whether the user may withdraw; a data value of 0 leads to the set-password
     * dialog, 1 opens WithDrawActivity, and any other value or a code other than 200 leaves the
     * screen unchanged.
     */
    private void getVerificationPayment() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getVerificationPayMent(map).subscribe(new Consumer<VerificationPaymentEntity>() {
            @Override
            public void accept(VerificationPaymentEntity entity) throws Exception {
                if (entity.getCode() == 200) {

                    if (entity.getData() == 0) {
                        showClearService();
                    } else if (entity.getData() == 1) {
                        Intent intent = new Intent(MyWalletActivity.this, WithDrawActivity.class);
                        startActivity(intent);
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
     * Builds the prompt from the dialog_clear_service layout, setting its title, message and
     * button texts in code.
     */
    private void showClearService() {
        View itemView = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView mTvTitle = itemView.findViewById(R.id.tv_title);
        TextView mTvCancel = itemView.findViewById(R.id.tv_cancel);
        TextView mTvAgree = itemView.findViewById(R.id.tv_agree);
        TextView mTextDocument = itemView.findViewById(R.id.text_document);

        mTvTitle.setText("提现");
        mTextDocument.setText("余额提现需先设置支付密码，请前往\n设置后再提现");
        mTvCancel.setText("稍后设置");
        mTvAgree.setText("去设置");

        itemView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        itemView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View v) {
                // The "setPayPassOne" type extra is what this screen passes to UserPhoneActivity
                // to start the payment-password flow.
                intent = new Intent(MyWalletActivity.this, UserPhoneActivity.class);
                intent.putExtra("type", "setPayPassOne");
                startActivity(intent);
                customDialog.dismiss();
            }
        });

        // Closes any dialog left from an earlier tap before the field is replaced, so at most one
        // prompt is on screen.
        if (customDialog != null) {
            customDialog.dismiss();
        }
        // Touching outside and the back key are both disabled, so only the two buttons can close
        // the dialog.
        customDialog = new CustomDialog.Builder(this)
                .setView(itemView)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();

    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        if (37 == event.getCode()) {
            finish();
        }
    }

    /**
     * No presenter is used; the network calls are made from the activity itself.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.info_wallet_detail://钱包明细
                intent = new Intent(this, UserWalletDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_administration://钱包管理
                intent = new Intent(this, WalletAdministrationActivity.class);
                startActivity(intent);
                break;
            // Withdrawal goes through getVerificationPayment first, so a server round trip happens
            // before any screen opens.
            case R.id.wallet_withdraw://提现

                getVerificationPayment();

                break;
        }

    }
}
