/*
 * Shows the current user's wallet records for one month: a month income/withdrawal summary and a
 * paged list of transactions, filtered by a type label and a "年…月" time label. Both labels are the
 * only query state. Every path re-parses the time label into a zero-padded "year-MM" string and
 * maps the type text to a code from 1 to 7 before calling getUserMonthProfit and
 * getBalanceDetailsList. The page field is reset to 1 for each new filter and advanced only when a
 * later page returns rows. The two dialogs rewrite the labels and then re-run both requests.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserWalletDetialAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.BalanceDetailsEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMonthProfitEntity;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.SelectWallentTimeDialog;
import com.wellaza.yuesha.widget.dateselect.WalletDetialTypeDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * description: 用户提现/明细
 */
public class UserWalletDetailActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private TextView mSelectType;
    private TextView mSelectTime;
    private TextView mIncomeMoney;
    private TextView mWithdrawMoney;
    private RecyclerView mMoneyDetialRecyclerview;
    /**
     * Year and month as unpadded strings, e.g. month "3" rather than "03"; padding is added only
     * when the request string is built.
     */
    private String mYear;
    private String mMonth;
    private UserWalletDetialAdapter userWalletDetialAdapter;
    /**
     * Highest page loaded so far for the current filter: reset to 1 by each new query and advanced
     * only after a later page returns a non-empty list.
     */
    private int page = 1;
    /**
     * Kept in a field so the sure callback can dismiss the dialog it belongs to.
     */
    private WalletDetialTypeDialog typeDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter: both requests go straight through MineApiFactory and are registered with
        // addSubscription.
        return null;
    }

    /**
     * Uses mYear, mMonth and mSelectType, so initView must already have set them, or the first
     * dereference throws. Month "3" is padded to "03", giving "<year>-03" for both requests.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //用户月收支情况
        getUserMonthProfit(mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth));
        // Start the list from the first page for the initial load.
        page = 1;
        // Type text comes from the layout. If it matches none of the seven labels below, only the
        // monthly summary is requested and the list stays empty.
        String type = mSelectType.getText().toString();
        //交易明细列表
        if (type.equals("全部交易类型")) {
            // Label-to-code map: all=1, income=2, withdrawal=3, 4 to 7 for the reward kinds. The
            // same map is repeated in the load-more and dialog handlers, so all copies must change
            // together.
            getBalanceDetailsList("1", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        } else if (type.equals("提现")) {
            getBalanceDetailsList("3", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        } else if (type.equals("收入")) {
            getBalanceDetailsList("2", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        } else if (type.equals("邀请奖励")) {
            getBalanceDetailsList("4", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        } else if (type.equals("好友下单奖励")) {
            getBalanceDetailsList("5", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        } else if (type.equals("好友接单奖励")) {
            getBalanceDetailsList("6", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        } else if (type.equals("入驻奖励")) {
            getBalanceDetailsList("7", mYear + "-" + (mMonth.length() == 1 ? "0" + mMonth : mMonth), page);
        }

    }

    @Override
    protected void initView() {
        mNavigation = findViewById(R.id.navigation);
        mSelectType = findViewById(R.id.select_type);
        mSelectTime = findViewById(R.id.select_time);
        mIncomeMoney = findViewById(R.id.income_money);
        mWithdrawMoney = findViewById(R.id.withdraw_money);
        mMoneyDetialRecyclerview = findViewById(R.id.moeny_detial_recyclerview);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        //设置中国时区
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // The year and month are read in the fixed GMT+8 zone set above, not the device zone, so
        // near midnight at month end the shown month can differ from the device clock.
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // This "年…月" format is what the load-more and dialog handlers split back apart, so
        // changing it breaks their parsing.
        mSelectTime.setText(mYear + "年" + mMonth + "月");
        mMoneyDetialRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        userWalletDetialAdapter = new UserWalletDetialAdapter();
        mMoneyDetialRecyclerview.setAdapter(userWalletDetialAdapter);
        // Next-page loading asks for page + 1. It does not change the page field itself; only a
        // non-empty response advances it, so a failed or empty load repeats the same page number
        // next time.
        userWalletDetialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //防止快速双击
                if (ButtonUtil.isFastDoubleClick())
                    return;
                // The query is rebuilt from the visible labels rather than mYear/mMonth, since the
                // time dialog updates only the label.
                if (userWalletDetialAdapter.getData() != null) {
                    String time = mSelectTime.getText().toString();
                    String type = mSelectType.getText().toString();
                    // "<year>年3月" becomes "<year>-3" and splits into ["<year>", "3"]. arr[1] then
                    // gets a leading zero when it is one character long.
                    String[] arr = time.replace("年", "-").replace("月", "").split("-");
                    if (type.equals("全部交易类型")) {//全部
                        getBalanceDetailsList("1", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    } else if (type.equals("提现")) {//提现
                        getBalanceDetailsList("3", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    } else if (type.equals("收入")) {//收入
                        getBalanceDetailsList("2", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    } else if (type.equals("邀请奖励")) {//邀请奖励
                        getBalanceDetailsList("4", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    } else if (type.equals("好友下单奖励")) {//好友下单奖励
                        getBalanceDetailsList("5", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    } else if (type.equals("好友接单奖励")) {//好友接单奖励
                        getBalanceDetailsList("6", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    } else if (type.equals("入驻奖励")) {//入驻奖励
                        getBalanceDetailsList("7", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page + 1);
                    }
                }
            }
        }, mMoneyDetialRecyclerview);
        // Type picker, guarded against fast repeated taps; the current label is passed in so the
        // dialog can start on it.
        mSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止快速双击
                if (ButtonUtil.isFastDoubleClick())
                    return;
                walletDetialTyepDialog(mSelectType.getText().toString());
            }
        });
        mSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the current year and the two before it, with months "01" to "12".
                List<String> yearList = new ArrayList<>();
                List<String> monthList = new ArrayList<>();
                //获取当前时间
                Calendar calendar = Calendar.getInstance();
                //设置中国时区
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                // The year list is built from the current year minus 2, so index 2 always points
                // to the current year. The current month number (e.g. 3) is passed as the second
                // index.
                int year = Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR) - 2));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                //设置年列表
                for (int i = year; i <= year + 2; i++) {
                    yearList.add(i + "");
                }
                //设置月列表
                for (int i = 1; i <= 12; i++) {
                    if (i < 10) {
                        monthList.add("0" + i);
                    } else {
                        monthList.add(i + "");
                    }
                }
                //显示选择时间
                showSelectWalletTimeDialog(yearList, monthList, 2, Integer.parseInt(month), "选择交易时间");
            }
        });
        // Rows of type 4 to 7 (reward kinds) do nothing on tap. Every other type opens
        // WithdrawDetailsActivity.
        userWalletDetialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //4=邀请奖励,5=好友下单奖励,6=好友接单奖励,7=入驻奖励
                if (userWalletDetialAdapter.getItem(position).getType() != 4
                        && userWalletDetialAdapter.getItem(position).getType() != 5
                        && userWalletDetialAdapter.getItem(position).getType() != 6
                        && userWalletDetialAdapter.getItem(position).getType() != 7){
                    //跳转到提现详情
                    Intent intent = new Intent(UserWalletDetailActivity.this, WithdrawDetailsActivity.class);
                    // The record id is sent as a string, while the type on the next line is sent
                    // as its raw value.
                    intent.putExtra("withdrawId", userWalletDetialAdapter.getItem(position).getUser_wallet_detail_id() + "");
                    intent.putExtra("withdrawType", userWalletDetialAdapter.getItem(position).getType());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 获取用户月收支情况
     *
     * @param year_month
     */
    private void getUserMonthProfit(String year_month) {
        // Summary request keyed by the logged-in user id and the padded "year-MM" month.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        //选择月份：年-月
        map.put("month_date", year_month);
        // The subscription goes to addSubscription. The response handler writes straight into the
        // two summary TextViews.
        addSubscription(MineApiFactory.getUserMonthProfit(map)
                .subscribe(new Consumer<UserMonthProfitEntity>() {
                    @Override
                    public void accept(UserMonthProfitEntity userMonthProfitEntity) throws Exception {
                        // Only code 200 fills the amounts, shown as "收入 ￥<income>" and "提现
                        // ￥<withdrawal>". Any other code shows the server message as a toast and
                        // keeps the previous amounts.
                        if (userMonthProfitEntity.getCode() == 200) {
                            //收入
                            mIncomeMoney.setText("收入 ￥" + userMonthProfitEntity.getData().getIncome());
                            //提现
                            mWithdrawMoney.setText("提现 ￥" + userMonthProfitEntity.getData().getWithdrawal());
                        } else {
                            ToastUtils.showShort(userMonthProfitEntity.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures are only logged; the UI is left as it was.
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 获取明细列表
     *
     * @param type       类型 1=全部,2=收入,3=提现,4=邀请奖励,5=好友下单奖励,6=好友接单奖励,7=入驻奖励
     * @param year_month 选择月份：年-月
     * @param page       第几页
     */
    private void getBalanceDetailsList(String type, String year_month, int page) {
        // Request body: user id, type code string, page number and padded month, e.g. type "3",
        // page 2.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("type", type);
        map.put("page", page);
        map.put("month_date", year_month);
        addSubscription(MineApiFactory.getBalanceDetailsList(map)
                .subscribe(new Consumer<BalanceDetailsEntity>() {
                    @Override
                    public void accept(BalanceDetailsEntity balanceDetailsEntity) throws Exception {
                        // Inside this callback, page is the method parameter (the requested page),
                        // not the field. That is why the field is written through
                        // UserWalletDetailActivity.this below.
                        if (balanceDetailsEntity.getCode() == 200) {
                            if (balanceDetailsEntity.getData() != null
                                    && balanceDetailsEntity.getData().size() > 0) {
                                // A later page appends rows and advances the field. For page 1,
                                // setNewData replaces the list, so switching filters drops the old
                                // rows.
                                if (page > 1) {
                                    // Advances to the page that was just loaded: after page 2
                                    // succeeds the field becomes 2, so the next load asks for 3.
                                    UserWalletDetailActivity.this.page += 1;
                                    userWalletDetialAdapter.addData(balanceDetailsEntity.getData());
                                    userWalletDetialAdapter.loadMoreComplete();
                                } else {
                                    userWalletDetialAdapter.setNewData(balanceDetailsEntity.getData());
                                }
                            } else {
                                // An empty or null data list ends loading for any page, including
                                // page 1. In that case the rows from the previous filter are not
                                // replaced.
                                userWalletDetialAdapter.loadMoreEnd();
                            }
                        } else {
                            // A non-200 code on the first page empties the list; on later pages it
                            // only stops further loading.
                            if (page == 1) {
                                userWalletDetialAdapter.getData().clear();
                                userWalletDetialAdapter.notifyDataSetChanged();
                            } else {
                                userWalletDetialAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so the load-more footer is not told that the
                        // request finished.
                        RLog.e(throwable);
                    }
                }));

    }

    /**
     * 显示选择交易时间
     */
    private void showSelectWalletTimeDialog(List<String> yearList, List<String> monthList, int index1, int index2, String title) {
        // Builds a new dialog on each call. index1 and index2 are the initial selections prepared
        // by the time label's click handler.
        SelectWallentTimeDialog selectTimeDialog = new SelectWallentTimeDialog(this, yearList, monthList, index1, index2);
        //设置标题
        selectTimeDialog.setTitle(title);
        //设置回掉函数
        selectTimeDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String text) {
                // A new month restarts paging at page 1.
                page = 1;
                mSelectTime.setText(text);
                String type = mSelectType.getText().toString();
                String time = mSelectTime.getText().toString();
                // text is expected in the "<year>年<month>月" form. Without "年" the split gives one
                // element and arr[1] throws.
                String[] arr = time.replace("年", "-").replace("月", "").split("-");
                // Writes back the same type text, so the type filter stays as it was.
                mSelectType.setText(type);
                //用户月收支情况
                getUserMonthProfit(arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]));
                //请求交易明细
                if (type.equals("全部交易类型")) {
                    getBalanceDetailsList("1", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (type.equals("提现")) {
                    getBalanceDetailsList("3", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (type.equals("收入")) {
                    getBalanceDetailsList("2", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (type.equals("邀请奖励")) {//邀请奖励
                    getBalanceDetailsList("4", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (type.equals("好友下单奖励")) {//好友下单奖励
                    getBalanceDetailsList("5", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (type.equals("好友接单奖励")) {//好友接单奖励
                    getBalanceDetailsList("6", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (type.equals("入驻奖励")) {//入驻奖励
                    getBalanceDetailsList("7", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                }
                //隐藏
                selectTimeDialog.dismiss();
            }

        });
        // The dialog is dismissed in its own sure callback after both requests start.
        selectTimeDialog.show();
    }

    /**
     * 显示钱包明细类型
     */
    private void walletDetialTyepDialog(String initType) {
        // The new dialog replaces any earlier one in typeDialog, and the sure callback dismisses
        // through this field.
        typeDialog = new WalletDetialTypeDialog(this, initType);
        typeDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String text) {
                // A new type restarts paging at page 1; the month comes from the time label as it
                // stands.
                page = 1;
                String time = mSelectTime.getText().toString();
                // Same "年…月" parsing as in the time dialog, with the same reliance on the label
                // format.
                String[] arr = time.replace("年", "-").replace("月", "").split("-");
                // The label is updated before the requests, so later load-more calls read the new
                // type.
                mSelectType.setText(text);
                //用户月收支情况
                getUserMonthProfit(arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]));
                //请求交易明细
                if (text.equals("全部交易类型")) {
                    getBalanceDetailsList("1", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (text.equals("收入")) {
                    getBalanceDetailsList("2", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (text.equals("提现")) {
                    getBalanceDetailsList("3", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (text.equals("邀请奖励")) {//邀请奖励
                    getBalanceDetailsList("4", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (text.equals("好友下单奖励")) {//好友下单奖励
                    getBalanceDetailsList("5", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (text.equals("好友接单奖励")) {//好友接单奖励
                    getBalanceDetailsList("6", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                } else if (text.equals("入驻奖励")) {//入驻奖励
                    getBalanceDetailsList("7", arr[0] + "-" + (arr[1].length() == 1 ? "0" + arr[1] : arr[1]), page);
                }
                // Dismissed only after the summary and list requests have been started.
                typeDialog.dismiss();
            }
        });
        typeDialog.show();
    }
}
