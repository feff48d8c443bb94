/*
 * Shows a month-by-month list of invitation reward records with summary figures, filtered by a
 * reward-type label and a year-month label shown in two TextViews. initView wires the views and
 * dialogs and sets the time label to the current month in GMT+8, then initEventAndData loads page
 * 1. Each of the two dialogs and the adapter's load-more callback reads both labels back, turns
 * them into a type code and a "yyyy-MM" month_date, and calls getUserInvitationDetailList. That
 * request fills or appends to the adapter and writes the summary TextViews. The shared page field
 * tracks how far the list has loaded.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserInviteDetialAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.InvitationDetailListEntity;
import com.wellaza.yuesha.widget.MultipleStatusView;
import com.wellaza.yuesha.widget.dateselect.InviteDetialTypeDialog;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.SelectWallentTimeDialog;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AwardSubsidiaryActivity extends BaseActivity {
    
    
    private NavigationNoMargin mNavigation;
    private TextView mBalanceText;
    private TextView mMyBalance;
    private TextView mNowDayEarnings;
    private TextView mAllEarnings;
    private TextView mSelectType;
    private TextView mSelectTime;
    private MultipleStatusView mLayoutStatusView;
    private RecyclerView mRecordRecyclerview;
    private UserInviteDetialAdapter detialAdapter;
    
    //当前年份和月份
    private String mYear;
    /**
     * Holds the month number without zero padding (1 to 12). Padding to two digits happens only
     * when month_date is built.
     */
    private String mMonth;
    
    
    /**
     * Kept as a field so the dialog's own sure callback can dismiss it.
     */
    private InviteDetialTypeDialog typeDialog;
    
    
    
    @Override
    protected int getLayoutID() {
        return R.layout.activity_award_subsidiary;
    }
    
    /**
     * Number of the last page shown in the list. It starts at 1 and goes back to 1 whenever the
     * type or month changes. It only goes up after a later page comes back with rows, so a failed
     * or empty load-more leaves it unchanged.
     */
    private int page=1;
    
    /**
     * First load, always page 1. It reads mYear, mMonth and mSelectType, so it depends on initView
     * having run first. If the type label matches none of the five texts, no request is sent.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        
        String type = mSelectType.getText().toString();
        if (type.equals("全部")){
            // 1全部 2邀请奖励 3下单奖励 4 接单奖励 5 入驻奖励

            getUserInvitationDetailList("1",mYear+"-"+(mMonth.length()==1?"0"+mMonth:mMonth),page);
        }else if (type.equals("邀请奖励")){
            getUserInvitationDetailList("2",mYear+"-"+(mMonth.length()==1?"0"+mMonth:mMonth),page);
        }else if (type.equals("好友下单奖励")){
            getUserInvitationDetailList("3",mYear+"-"+(mMonth.length()==1?"0"+mMonth:mMonth),page);
        }else if (type.equals("好友接单奖励")){
            getUserInvitationDetailList("4",mYear+"-"+(mMonth.length()==1?"0"+mMonth:mMonth),page);
        }else if (type.equals("入驻奖励")){
            getUserInvitationDetailList("5",mYear+"-"+(mMonth.length()==1?"0"+mMonth:mMonth),page);
        }
    }

    /**
     * No presenter is used; every request goes straight through MineApiFactory inside this
     * activity.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }
    

    /**
     * Finds the views and attaches the listeners. It also sets mYear, mMonth and the time label,
     * which initEventAndData and every later query read.
     */
    @Override
    protected void initView() {
        
        mNavigation = findViewById(R.id.navigation);
        mBalanceText = findViewById(R.id.balance_text);
        mMyBalance = findViewById(R.id.my_balance);
        mNowDayEarnings = findViewById(R.id.now_day_earnings);
        mAllEarnings = findViewById(R.id.all_earnings);
        mSelectType = findViewById(R.id.select_type);
        mSelectTime = findViewById(R.id.select_time);
        mLayoutStatusView = findViewById(R.id.multipleStatusView);
        mRecordRecyclerview = findViewById(R.id.record_recyclerview);
        
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecordRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        detialAdapter = new UserInviteDetialAdapter();
        mRecordRecyclerview.setAdapter(detialAdapter);

        // The footer is inflated without a parent, so the layout params of its root are not
        // applied from a parent.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_footer_view,null);
        detialAdapter.addFooterView(footView);

        // The adapter calls this when the list scrolls to its end. It asks for page+1 and leaves
        // the field unchanged, so the response handler must advance it.
        detialAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (ButtonUtil.isFastDoubleClick()) return;
                // Only reached when the adapter has a data list. A fast repeat trigger is dropped
                // by the guard above.
                if (detialAdapter.getData()!=null){

                    String time = mSelectTime.getText().toString();
                    String type = mSelectType.getText().toString();
                    // Turns the label back into parts. For example, "yyyy年3月" becomes "yyyy-3",
                    // which splits into {"yyyy", "3"}. The month is then padded to "03", giving
                    // "yyyy-03". If the label lacked 年, split[1] would not exist.
                    String replace = time.replace("年", "-").replace("月", "");
                    String[] split = replace.split("-");

                    if (type.equals("全部")){
                        getUserInvitationDetailList("1",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page+1);
                    }else if (type.equals("邀请奖励")){
                        getUserInvitationDetailList("2",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page+1);
                    }else if (type.equals("好友下单奖励")){
                        getUserInvitationDetailList("3",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page+1);
                    }else if (type.equals("好友接单奖励")){
                        getUserInvitationDetailList("4",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page+1);
                    }else if (type.equals("入驻奖励")){
                        getUserInvitationDetailList("5",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page+1);
                    }
                

                }


            }
        },mRecordRecyclerview);
        
        

        mSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtil.isFastDoubleClick()) {return;}
                walletDetialTyepDialog(mSelectType.getText().toString());
            }
        });
        
        
        
        
        // Time zone is fixed to GMT+8, so the default month follows that zone rather than the
        // device's zone.
        Calendar ca = Calendar.getInstance();
        //根据格林尼治时取得当前的日期
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(ca.get(Calendar.YEAR));//获取年份
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        mMonth = String.valueOf(ca.get(Calendar.MONTH) + 1);
        
        // This year 年 month 月 format is the one every handler parses back with replace and split.
        mSelectTime.setText(mYear + "年" + mMonth + "月");
        
        mSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtil.isFastDoubleClick()) {return;}
                //年份
                List<String> years = new ArrayList<>();
                //月份
                List<String> months = new ArrayList<>();
                
                Calendar ca = Calendar.getInstance();
                //根据格林尼治时取得当前的日期
                ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                // The picker starts two years back. With yearIndex 2, the third entry, the current
                // year, is preselected.
                String yearNow = String.valueOf(ca.get(Calendar.YEAR) - 2);//获取年份
                String monthNow = String.valueOf(ca.get(Calendar.MONTH) + 1);
                
                int firstYear = Integer.parseInt(yearNow);
                // Adds exactly three years: current-2, current-1 and current.
                for (int i = firstYear; i <= firstYear + 2; i++) {
                    years.add(i + "");
                }
                
                // Month entries are always two digits, "01" to "12".
                for (int i = 1; i <= 12; i++) {
                    if (i < 10) {
                        months.add("0" + i);
                    } else {
                        months.add(i + "");
                    }
                }
                
                //弹出日期选择
                showSelectWalletTimeDialog(years, months, 2,
                        Integer.parseInt(monthNow),
                        "选择交易时间");
            }
        });
        
    }
    
    //年月选择
    private void showSelectWalletTimeDialog(List<String> years, List<String> months, int yearIndex, int monthIndex, String title) {
        // The picked values come back as a label string through onSure. Nothing is queried until
        // the user confirms.
        SelectWallentTimeDialog selectTimeDialog = new SelectWallentTimeDialog(this, years, months, yearIndex, monthIndex);
        selectTimeDialog.setTitle(title);
        selectTimeDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {

                // Resetting to 1 makes the response replace the list instead of appending to it.
                page=1;
                //设置要选择的时间
                mSelectTime.setText(date);
                //刷新数据
                
                String type = mSelectType.getText().toString();
                String time = mSelectTime.getText().toString();
                String replace = time.replace("年", "-").replace("月", "");
                // Same label parsing as in the load-more listener. The date string from the dialog
                // must keep the year 年 month 月 shape.
                String[] split = replace.split("-");
                mSelectType.setText(type);
                if (type.equals("全部")){
                    getUserInvitationDetailList("1",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (type.equals("邀请奖励")){
                    getUserInvitationDetailList("2",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (type.equals("好友下单奖励")){
                    getUserInvitationDetailList("3",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (type.equals("好友接单奖励")){
                    getUserInvitationDetailList("4",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (type.equals("入驻奖励")){
                    getUserInvitationDetailList("5",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }
                
                // The dialog is dismissed only after the request has been started.
                selectTimeDialog.dismiss();
                
            }
        });
        selectTimeDialog.show();
    }
    
    
    /**
     * 选择交易明细的类型
     */
    private void walletDetialTyepDialog(String type) {
        // A new dialog is built on each click, preselected with the current type label.
        typeDialog = new InviteDetialTypeDialog(this, type);
        typeDialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {
                // A type change restarts paging from page 1 for the month already shown.
                page=1;
                String time = mSelectTime.getText().toString();
                
                String replace = time.replace("年", "-").replace("月", "");
                // The label is updated before the query, so later load-more calls read the new
                // type.
                mSelectType.setText(date);
                String[] split = replace.split("-");
                if (date.equals("全部")){
                    getUserInvitationDetailList("1",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (date.equals("邀请奖励")){
                    getUserInvitationDetailList("2",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (date.equals("好友下单奖励")){
                    getUserInvitationDetailList("3",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (date.equals("好友接单奖励")){
                    getUserInvitationDetailList("4",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }else if (date.equals("入驻奖励")){
                    getUserInvitationDetailList("5",split[0]+"-"+(split[1].length()==1?"0"+split[1]:split[1]),page);
                }
                typeDialog.dismiss();
            }
        });
        typeDialog.show();
    }
    
    //用户邀请奖励列表接口
    private void getUserInvitationDetailList( String type, String month_date,int page) {
        // Builds the request body. type is the code "1" to "5" and page is the requested page
        // number. month_date is "yyyy-MM".
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("type", type);
        map.put("page", page);
        map.put("month_date", month_date);
        // The subscription is handed to the base activity. Results arrive in the first consumer
        // and errors in the second.
        addSubscription(MineApiFactory
                .getUserInvitationDetailList(map)
                .subscribe(new Consumer<InvitationDetailListEntity>() {
                    @Override
                    public void accept(InvitationDetailListEntity invitationDetailListEntity) throws Exception {
                        // The content state is shown first, even if the code below then switches
                        // to the empty state.
                        mLayoutStatusView.showContent();
                        if (invitationDetailListEntity.getCode()==200){

                            if (invitationDetailListEntity.getData()!=null && invitationDetailListEntity.getData().size()>0){
                                // Here page is the method parameter, the page that was requested.
                                // The field is reached through AwardSubsidiaryActivity.this.
                                if (page>1){
                                    // The field goes up by one only when a later page arrived with
                                    // rows. For example, field 1 and a request for 2 with rows
                                    // leave the field at 2.
                                    AwardSubsidiaryActivity.this.page++;
                                    detialAdapter.addData(invitationDetailListEntity.getData());
                                    detialAdapter.loadMoreComplete();

                                }else {
                                    detialAdapter.setNewData(
                                            invitationDetailListEntity.getData()
                                    );
                                }

                            }else {
                                // An empty page 1 clears the list. Any empty page marks the end,
                                // so load-more stops firing.
                                if (page==1) detialAdapter.setNewData(null);
                                detialAdapter.loadMoreEnd(true);
                            }
                            
                            // Summary figures are refreshed on every 200 response, on later pages
                            // too.
                            mMyBalance.setText(invitationDetailListEntity.getSumprice()+"");

                            // Today's earnings are parsed as float and cut to an int with a "+"
                            // prefix. For example, "12.9" shows "+12". This needs getCount() to
                            // have at least one entry. RxJava sends an exception thrown in this
                            // consumer to the error consumer below.
                            mNowDayEarnings.setText(
                                    "+"
                                    +(int) Float.parseFloat(invitationDetailListEntity.getCount().get(0).getDayprice())
                            );
                            // getCountid from the same first count entry fills the total text.
                            mAllEarnings.setText(invitationDetailListEntity.getCount().get(0).getCountid()+"");
                            
                            
                        }else {
                            // A code other than 200 on the first page switches to the empty state.
                            // On later pages it only ends load-more.
                            if (page==1){
                                detialAdapter.setNewData(null);
                                mLayoutStatusView.showEmpty();
                                // The empty view must contain info_invite. Tapping it closes the
                                // activity.
                                TextView infoInvite = mLayoutStatusView.findViewById(R.id.info_invite);
                                infoInvite.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }else {
                                // A failed later page leaves the field page as it was.
                                detialAdapter.loadMoreEnd(true);
                            }
                            
                            
                        }
                        
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors, including exceptions thrown in the success consumer, are only
                        // logged. The list and page stay as they were.
                        RLog.e(throwable);
                    }
                })
        );
    }
    
}
