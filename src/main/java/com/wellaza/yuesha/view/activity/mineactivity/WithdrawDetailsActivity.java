/*
 * Shows the details of one wallet record (income, withdrawal, or withdrawal service fee) on a
 * single screen. initView reads the record id and type from the launching Intent, binds every
 * view, and then sends one request through MineApiFactory. The success callback keeps the returned
 * data in profitEntityData. It also shows exactly one of four info panels, chosen by the record
 * type and, for withdrawals, by the status. The three copy buttons share onClick, which reads the
 * same profitEntityData, so copying only works after a successful response has arrived.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserWalletPriceDetailsEntity;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity itself is the click listener for the three copy-number buttons. The back arrow uses
 * its own anonymous listener instead.
 */
public class WithdrawDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Record id passed as the "withdrawId" extra. It is null when the extra is absent.
     */
    private String withdrawId;
    /**
     * Data from the last successful response. It is written only when the code is 200 and is read
     * by onClick to pick the number to copy.
     */
    private UserWalletPriceDetailsEntity.DataBean profitEntityData;
    private NavigationNoMargin mNavigation;
    /**
     * Record type from the "withdrawType" extra. It is 0 when absent, and 1, 2 or 3 select the
     * income, withdrawal or fee views.
     */
    private int withdrawType;
    private TextView mTitleTextType;
    private TextView mPriceText;
    private TextView mTypeMessage;
    /**
     * Panel for a withdrawal with status 4, including the third-step time and the withdrawal
     * number row.
     */
    private LinearLayout mInfoWithdrawLayout;
    private ImageView mFirstStepImg;
    private ImageView mSecondStepImg;
    private ImageView mThirdStepImg;
    private TextView mFirstStepText;
    private TextView mFirstStepTime;
    private TextView mThirdStepText;
    private TextView mThirdStepTime;
    private RelativeLayout mWithdrawPriceLayout;
    private TextView mWithdrawPrice;
    private RelativeLayout mServicePriceLayout;
    private TextView mServicePrice;
    private RelativeLayout mInfoAccountLayout;
    private TextView mInfoAccount;
    private RelativeLayout mWithdrawTimeLayout;
    private TextView mWithdrawTime;
    private RelativeLayout mAccountingTimeLayout;
    private TextView mAccountingTime;
    private RelativeLayout mDealNumberLayout;
    private TextView mNumberText;
    private TextView mOrderNumber;
    private TextView mCopyNumber;
    private LinearLayout mInfoIncomeLayout;
    private RelativeLayout mIncomeAccountingTimeLayout;
    private TextView mIncomeAccountingTime;
    private RelativeLayout mIncomeDealNumberLayout;
    private TextView mIncomeNumberText;
    private TextView mIncomeOrderNumber;
    private TextView mIncomeCopyNumber;
    private LinearLayout mServiceIncomeLayout;
    private RelativeLayout mServiceTypeLayout;
    private TextView mServiceType;
    private RelativeLayout mServiceAccountingTimeLayout;
    private TextView mServiceAccountingTime;
    private RelativeLayout mServiceDealNumberLayout;
    private TextView mServiceNumberText;
    private TextView mServiceOrderNumber;
    private TextView mServiceCopyNumber;
    /**
     * Panel for a withdrawal with status 3. It duplicates the status-4 panel's steps and rows but
     * has no accounting time or number rows.
     */
    private LinearLayout mInfoWithdrawLayoutType;
    private ImageView mFirstStepImgType;
    private ImageView mSecondStepImgType;
    private ImageView mThirdStepImgType;
    private TextView mFirstStepTextType;
    private TextView mFirstStepTimeType;
    private TextView mThirdStepTextType;
    private TextView mThirdStepTimeType;
    private RelativeLayout mWithdrawPriceLayoutType;
    private TextView mWithdrawPriceType;
    private RelativeLayout mServicePriceLayoutType;
    private TextView mServicePriceType;
    private RelativeLayout mInfoAccountLayoutType;
    private TextView mInfoAccountType;
    private RelativeLayout mWithdrawTimeLayoutType;
    private TextView mWithdrawTimeType;

    /**
     * BaseActivity inflates this layout, so every id looked up in initView must exist in it, or
     * the casts get null views.
     */
    @Override
    protected int getLayoutID() {

        return R.layout.activity_withdraw_details;
    }

    /**
     * Setup order matters: the views are bound before the request is sent, because the response
     * callback writes to them.
     */
    @Override
    protected void initView() {
        withdrawId = getIntent().getStringExtra("withdrawId");
        // Any value other than 1, 2 or 3 (including the default 0) sets no title. It is still sent
        // to the server as the type.
        withdrawType = getIntent().getIntExtra("withdrawType", 0);

        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mTitleTextType = (TextView) findViewById(R.id.title_text_type);
        mPriceText = (TextView) findViewById(R.id.price_text);
        mTypeMessage = (TextView) findViewById(R.id.type_message);
        mInfoWithdrawLayout = (LinearLayout) findViewById(R.id.info_withdraw_layout);
        mFirstStepImg = (ImageView) findViewById(R.id.first_step_img);
        mSecondStepImg = (ImageView) findViewById(R.id.second_step_img);
        mThirdStepImg = (ImageView) findViewById(R.id.third_step_img);
        mFirstStepText = (TextView) findViewById(R.id.first_step_text);
        mFirstStepTime = (TextView) findViewById(R.id.first_step_time);
        mThirdStepText = (TextView) findViewById(R.id.third_step_text);
        mThirdStepTime = (TextView) findViewById(R.id.third_step_time);
        mWithdrawPriceLayout = (RelativeLayout) findViewById(R.id.withdraw_price_layout);
        mWithdrawPrice = (TextView) findViewById(R.id.withdraw_price);
        mServicePriceLayout = (RelativeLayout) findViewById(R.id.service_price_layout);
        mServicePrice = (TextView) findViewById(R.id.service_price);
        mInfoAccountLayout = (RelativeLayout) findViewById(R.id.info_account_layout);
        mInfoAccount = (TextView) findViewById(R.id.info_account);
        mWithdrawTimeLayout = (RelativeLayout) findViewById(R.id.withdraw_time_layout);
        mWithdrawTime = (TextView) findViewById(R.id.withdraw_time);
        mAccountingTimeLayout = (RelativeLayout) findViewById(R.id.accounting_time_layout);
        mAccountingTime = (TextView) findViewById(R.id.accounting_time);
        mDealNumberLayout = (RelativeLayout) findViewById(R.id.deal_number_layout);
        mNumberText = (TextView) findViewById(R.id.number_text);
        mOrderNumber = (TextView) findViewById(R.id.order_number);
        mCopyNumber = (TextView) findViewById(R.id.copy_number);
        mInfoIncomeLayout = (LinearLayout) findViewById(R.id.info_income_layout);
        mIncomeAccountingTimeLayout = (RelativeLayout) findViewById(R.id.income_accounting_time_layout);
        mIncomeAccountingTime = (TextView) findViewById(R.id.income_accounting_time);
        mIncomeDealNumberLayout = (RelativeLayout) findViewById(R.id.income_deal_number_layout);
        mIncomeNumberText = (TextView) findViewById(R.id.income_number_text);
        mIncomeOrderNumber = (TextView) findViewById(R.id.income_order_number);
        mIncomeCopyNumber = (TextView) findViewById(R.id.income_copy_number);

        mServiceIncomeLayout = (LinearLayout) findViewById(R.id.service_income_layout);
        mServiceTypeLayout = (RelativeLayout) findViewById(R.id.service_type_layout);
        mServiceType = (TextView) findViewById(R.id.service_type);
        mServiceAccountingTimeLayout = (RelativeLayout) findViewById(R.id.service_accounting_time_layout);
        mServiceAccountingTime = (TextView) findViewById(R.id.service_accounting_time);
        mServiceDealNumberLayout = (RelativeLayout) findViewById(R.id.service_deal_number_layout);
        mServiceNumberText = (TextView) findViewById(R.id.service_number_text);
        mServiceOrderNumber = (TextView) findViewById(R.id.service_order_number);
        mServiceCopyNumber = (TextView) findViewById(R.id.service_copy_number);

        mInfoWithdrawLayoutType = (LinearLayout) findViewById(R.id.info_withdraw_layout_type);
        mFirstStepImgType = (ImageView) findViewById(R.id.first_step_img_type);
        mSecondStepImgType = (ImageView) findViewById(R.id.second_step_img_type);
        mThirdStepImgType = (ImageView) findViewById(R.id.third_step_img_type);
        mFirstStepTextType = (TextView) findViewById(R.id.first_step_text_type);
        mFirstStepTimeType = (TextView) findViewById(R.id.first_step_time_type);
        mThirdStepTextType = (TextView) findViewById(R.id.third_step_text_type);
        mThirdStepTimeType = (TextView) findViewById(R.id.third_step_time_type);
        mWithdrawPriceLayoutType = (RelativeLayout) findViewById(R.id.withdraw_price_layout_type);
        mWithdrawPriceType = (TextView) findViewById(R.id.withdraw_price_type);
        mServicePriceLayoutType = (RelativeLayout) findViewById(R.id.service_price_layout_type);
        mServicePriceType = (TextView) findViewById(R.id.service_price_type);
        mInfoAccountLayoutType = (RelativeLayout) findViewById(R.id.info_account_layout_type);
        mInfoAccountType = (TextView) findViewById(R.id.info_account_type);
        mWithdrawTimeLayoutType = (RelativeLayout) findViewById(R.id.withdraw_time_layout_type);
        mWithdrawTimeType = (TextView) findViewById(R.id.withdraw_time_type);

        // All three copy buttons route to the same case in onClick and copy the same number,
        // whichever panel is visible.
        mCopyNumber.setOnClickListener(this);
        mServiceCopyNumber.setOnClickListener(this);
        mIncomeCopyNumber.setOnClickListener(this);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title follows the Intent type right away, before any data arrives. The panels are
        // switched later from the type string passed to the request.
        if (withdrawType == 1) {
            mNavigation.setTitle("收入详情");
        } else if (withdrawType == 2) {
            mNavigation.setTitle("提现详情");
        } else if (withdrawType == 3) {
            mNavigation.setTitle("提现服务费");
        }
        // String concatenation turns the int type into "1", "2" or "3", which the callback
        // compares with equals. A missing id becomes the text "null".
        getUserBalanceDetails("" + withdrawId, "" + withdrawType);
    }

    /**
     * Left empty because all setup, including the data request, happens in initView.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * No presenter is supplied. The request is built and subscribed directly in this activity
     * instead.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Builds the query from the logged-in user id, the record id and the type, then subscribes.
     * The type parameter is captured by the success callback to choose the layout.
     */
    private void getUserBalanceDetails(String user_wallet_detail_id, String type) {
        Map<String, Object> queryMaps = new HashMap<>();
        queryMaps.put("user_id", LoginUtil.getUid());
        queryMaps.put("user_wallet_detail_id", user_wallet_detail_id);
        queryMaps.put("type", type);
        // The subscription is handed to BaseActivity's addSubscription. Results arrive through the
        // two Consumers: one for the parsed response and one for errors.
        addSubscription(MineApiFactory.getUserBalanceDetails(queryMaps)
                .subscribe(new Consumer<UserWalletPriceDetailsEntity>() {
                    @Override
                    public void accept(UserWalletPriceDetailsEntity userWalletPriceDetailsEntity) throws Exception {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves profitEntityData as it was.
                        if (userWalletPriceDetailsEntity.getCode() == 200) {
                            profitEntityData = userWalletPriceDetailsEntity.getData();
                            // Each branch sets all four panels, so exactly one of the income,
                            // service, withdrawal and in-progress withdrawal panels stays visible.
                            if (type.equals("1")) {  // 1.收入 2.提现 3.提现服务费
                                mTypeMessage.setText("入账成功");
                                mServiceIncomeLayout.setVisibility(View.GONE);
                                mInfoWithdrawLayout.setVisibility(View.GONE);
                                mInfoIncomeLayout.setVisibility(View.VISIBLE);
                                mTypeMessage.setVisibility(View.VISIBLE);
                                mInfoWithdrawLayoutType.setVisibility(View.GONE);
                                // The timestamp is turned into text with + "" before
                                // DateTimeUitl.getStrTime formats it. The income view shows the
                                // update time, not the create time.
                                String strTime = DateTimeUitl.getStrTime(profitEntityData.getUpdate_time() + "");
                                // Joins the appointment type, duration and hour unit with no
                                // separator. For example, a duration of 2 gives the type text
                                // followed by "2小时".
                                mTitleTextType.setText(profitEntityData.getAppointment_type() + profitEntityData.getAppointment_duration() + "小时");
                                // Income shows the bare price, while the withdrawal and fee views
                                // prefix it with "-".
                                mPriceText.setText(profitEntityData.getPrice() + "");
                                mIncomeAccountingTime.setText(strTime);
                                mIncomeOrderNumber.setText(profitEntityData.getOrder_number());

                            } else if (type.equals("2")) {
                                // Status 3 fills the in-progress panel and status 4 fills the
                                // completed panel. Any other status changes no view, so the layout
                                // keeps its inflated state.
                                if (profitEntityData.getStatus() == 3) {
                                    mTypeMessage.setText("处理中");
                                    mTypeMessage.setVisibility(View.VISIBLE);
                                    mServiceIncomeLayout.setVisibility(View.GONE);
                                    mInfoWithdrawLayout.setVisibility(View.GONE);
                                    mInfoIncomeLayout.setVisibility(View.GONE);
                                    mInfoWithdrawLayoutType.setVisibility(View.VISIBLE);
                                    // Only the create time is known at this stage, so it fills
                                    // both the first-step time and the withdrawal time row.
                                    String strTime = DateTimeUitl.getStrTime(profitEntityData.getCreate_time() + "");
                                    mPriceText.setText("-" + profitEntityData.getPrice());
                                    mFirstStepTimeType.setText(strTime);
                                    mWithdrawTimeType.setText(strTime);
                                    // Two different prefixes are built from the same price. For
                                    // example, a price of 100 shows "-100" in the header and
                                    // "￥100" in the amount row.
                                    mWithdrawPriceType.setText("￥" + profitEntityData.getPrice());
                                    mServicePriceType.setText("￥" + profitEntityData.getPlatform_service_fee());
                                    // Transfer type 2 selects the first account label, and every
                                    // other value selects the second. The account text comes from
                                    // getWx, formatted by StringUtils.formatWeiXin.
                                    mInfoAccountType.setText((profitEntityData.getTransfer_type() == 2 ? "微信(" : "支付宝(") + StringUtils.formatWeiXin(profitEntityData.getWx()) + ")");
                                } else if (profitEntityData.getStatus() == 4) {
                                    mTypeMessage.setText("到账成功");
                                    mTypeMessage.setVisibility(View.VISIBLE);
                                    mServiceIncomeLayout.setVisibility(View.GONE);
                                    mInfoWithdrawLayout.setVisibility(View.VISIBLE);
                                    mInfoIncomeLayout.setVisibility(View.GONE);
                                    mInfoWithdrawLayoutType.setVisibility(View.GONE);
                                    String strTime = DateTimeUitl.getStrTime(profitEntityData.getCreate_time() + "");
                                    // The update time stands for completion. It fills the
                                    // third-step time and the accounting time, while the create
                                    // time fills the first step and the withdrawal time.
                                    String updateTime = DateTimeUitl.getStrTime(profitEntityData.getUpdate_time()+ "");
                                    mPriceText.setText("-" + profitEntityData.getPrice());
                                    mFirstStepTime.setText(strTime);
                                    mThirdStepTime.setText(updateTime);
                                    mWithdrawTime.setText(strTime);
                                    mAccountingTime.setText(updateTime);
                                    mWithdrawPrice.setText("￥" + profitEntityData.getPrice());
                                    mServicePrice.setText("￥" + profitEntityData.getPlatform_service_fee());
                                    mInfoAccount.setText((profitEntityData.getTransfer_type() == 2 ? "微信(" : "支付宝(") + StringUtils.formatWeiXin(profitEntityData.getWx()) + ")");
                                    // The number row shows the withdrawal number rather than the
                                    // order number, unlike the income panel.
                                    mOrderNumber.setText(profitEntityData.getWithdrawal_number());
                                }

                            } else if (type.equals("3")) {
                                // The fee view hides the status message. Its header amount is the
                                // platform service fee rather than the price; for example, a fee
                                // of 2 shows "-2".
                                mTitleTextType.setText("提现服务费");
                                mTypeMessage.setVisibility(View.GONE);
                                mServiceIncomeLayout.setVisibility(View.VISIBLE);
                                mInfoWithdrawLayout.setVisibility(View.GONE);
                                mInfoIncomeLayout.setVisibility(View.GONE);
                                mInfoWithdrawLayoutType.setVisibility(View.GONE);
                                mServiceType.setText("提现服务费");
                                String updateTime = DateTimeUitl.getStrTime(profitEntityData.getUpdate_time()+ "");
                                mPriceText.setText("-" + profitEntityData.getPlatform_service_fee());
                                mServiceAccountingTime.setText(updateTime);
                                // The fee record is identified by its withdrawal number, which is
                                // also what onClick falls back to when there is no order number.
                                mServiceOrderNumber.setText(profitEntityData.getWithdrawal_number());
                            }
                        } else {
                            // A non-200 response only shows the server message. No panel is
                            // switched.
                            ToastUtils.showShort(userWalletPriceDetailsEntity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged. The screen keeps whatever the layout
                        // shows by default and nothing can be copied.
                        RLog.e(throwable);
                    }
                }));

    }

    /**
     * The three copy ids share one case, so adding another copy button needs only a new case label
     * and a setOnClickListener call in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_number:
            case R.id.income_copy_number:
            case R.id.service_copy_number:

                // Before a successful response, or after a failed one, profitEntityData is null
                // and the tap does nothing, without a toast.
                if (profitEntityData != null) {
                    String orderNumber;
                    // The order number is preferred whenever it is non-null. Otherwise the
                    // withdrawal number is copied, which is the number the withdrawal and fee
                    // panels display.
                    if (profitEntityData.getOrder_number() != null) {
                        orderNumber = profitEntityData.getOrder_number();
                    } else {
                        orderNumber = profitEntityData.getWithdrawal_number();
                    }
                    // The number is put on the clipboard by Utils.copyText, and only then does the
                    // confirmation toast show.
                    Utils.copyText(this, orderNumber);
                    ToastUtils.showShort("已复制订单号");
                }

                break;
        }
    }
}
