/*
 * Presents a dialog with four wheels (day, hour, minute and service length) for choosing a service
 * start time, and shows the end time that results in a text label. The constructor receives the
 * day labels, one hour list per day (entry i belongs to day i), the minute labels, the length
 * labels and the order data. onCreate inflates the layout, fills the wheels, sets up the listeners
 * and places the window at the bottom at full screen width. Scrolling the day or hour wheel
 * rebuilds the shared minuteTimeList in place from the order's booked slots, the current GMT+8
 * time and the order's appointment_date. Each of the four wheel listeners then recomputes the
 * end-time text from the current selections. The sure button passes that text, the chosen calendar
 * date, an H:mm start, and the length and day labels to the registered OnSureSelectTimeLisener.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.orderactivity.bean.OrderHourBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @description 自定义时间选择器
 */

public class UserSelectPickServiceTimeDialog extends Dialog {

    private String title;

    /**
     * Day labels shown on the first wheel. The listeners test them against 今天, 明天 and 后天, and the
     * list's size (one to three) decides which entry of hourOtherList a label maps to.
     */
    private ArrayList<String> dayOtherList = new ArrayList<>();

    /**
     * One hour list per offered day, kept parallel to dayOtherList. Entry 0 must exist and must
     * not be empty, because initView reads get(0).get(0) without any check.
     */
    private ArrayList<ArrayList<OrderHourBean>> hourOtherList = new ArrayList<>();

    /**
     * Single buffer behind the minute wheel. Every rebuild clears and refills this same list
     * object, which is the list the caller passed in, so the caller sees its contents change.
     * Labels are built as j followed by 分, except that 0 gets an extra 0 so it reads 00分.
     */
    private ArrayList<String> minuteTimeList = new ArrayList<>();
    /**
     * Minute of the GMT+8 clock taken when initView runs. The first round-up overwrites it with
     * the next multiple of ten, for example 23 becomes 30 and 0 becomes 10. Rounding a multiple of
     * ten leaves it unchanged, so later rebuilds reuse the same value. A minute from 51 to 59
     * matches no branch and keeps its value.
     */
    private int nowMiute;
    /**
     * Order data that supplies the booked slots through getXz_time and the allowed range through
     * getAppointment_date. It and its slot list must be non-null, since initView and the listeners
     * call size() and split() on them directly.
     */
    private UserOrderInfoEntity.DataBean data;

    /**
     * Service-length labels for the fourth wheel. The end-time code drops each label's last two
     * characters and parses the rest as a float, so the number part may carry a .5 fraction.
     */
    private ArrayList<String> LongTime=new ArrayList<>();
    private ArrayList<String> list=new ArrayList<String>();


    /**
     * Invoked only from the sure button. While it is null, pressing sure does nothing.
     */
    private OnSureSelectTimeLisener onSureLisener;
    private OnChangeLisener onChangeLisener;

    private String messge;
    private TextView sure;
    private TextView cancel;
    private WheelPicker mWheelServiceDay;
    private WheelPicker mWheelServiceHour;
    private WheelPicker mWheelServiceMinute;
    private WheelPicker mWheelLongTime;
    private TextView titleTv;

    /**
     * Displays the computed end time. Its current text is also the first argument handed to
     * onSure, which is why every wheel listener refreshes it.
     */
    private TextView mLastStopTime;

    /**
     * Stores the caller's lists by plain assignment, without copying them, and reads nothing yet.
     * All wheel setup waits until onCreate.
     */
    public UserSelectPickServiceTimeDialog(Context context, ArrayList<String> dayOther, ArrayList<ArrayList<OrderHourBean>> hourOtherList,ArrayList<String> minuteTimeList, ArrayList<String> list, UserOrderInfoEntity.DataBean data) {
        super(context, R.style.dialog_style);
        this.dayOtherList = dayOther;
        this.hourOtherList = hourOtherList;
        this.minuteTimeList=minuteTimeList;
        LongTime=list;
        this.data=data;
    }

    /**
     * The title is applied only inside initView, so it must be set before the dialog is first
     * shown. A null or empty title leaves the layout's own text in place.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * 值改变
     */
    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    /**
     * 点击确认按钮
     */
    public void setOnSureLisener(OnSureSelectTimeLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }


    /**
     * initView has to follow setContentView because it looks views up in the inflated layout.
     * Dialog runs onCreate once, when the dialog is first shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_select_service_time_dialog);
        initView();
        initParas();
    }

    /**
     * Runs once from onCreate. In order, it looks up the views, loads the initial wheel data,
     * builds the first minute list and end-time text, then attaches the four wheel listeners and
     * the two button listeners. Every listener and the sure button read each wheel's current item,
     * so each wheel must hold at least one item.
     */
    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        mWheelServiceDay = (WheelPicker) findViewById(R.id.wheel_picker_service_day);
        mWheelServiceHour = (WheelPicker) findViewById(R.id.wheel_picker_service_hour);
        mWheelServiceMinute = (WheelPicker) findViewById(R.id.wheel_picker_service_minute);
        mWheelLongTime = (WheelPicker) findViewById(R.id.wheel_picker_long_time);
        titleTv = (TextView) findViewById(R.id.title_text);
        mLastStopTime = (TextView) findViewById(R.id.last_stop_time);

        if (title != null && !title.equals("")) {
            titleTv.setText(title);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        /**
         * 当前小时+2, 用于判断滚轮上的第一个可选小时
         *
         */
        Calendar c = Calendar.getInstance();
        // Reading HOUR_OF_DAY and MINUTE after setTimeZone yields GMT+8 clock values whatever the
        // device's zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Label for the current hour plus two in the same 点 form as the hour labels, for example
        // 13 o'clock gives 15点. The sum is not wrapped, so from 22:00 onward it becomes 24点 or
        // 25点.
        String simpleDateFormat = String.valueOf(c.get(Calendar.HOUR_OF_DAY)+2)+"点";
        nowMiute = Integer.parseInt(String.valueOf(c.get(Calendar.MINUTE)));

        mWheelServiceDay.setData(dayOtherList);
        // The hour wheel starts on the first day's hours to match the day wheel's initial data.
        mWheelServiceHour.setData(hourOtherList.get(0));

        //Todu 通过判断是不是已预约过该日期来显示预约过 没有的显示分钟列表与上面的一样
        if (data.getXz_time().size()!=0){

            // With booked slots, each slot is tested in order against the first hour of the first
            // day's list. The first slot that matches a rule sets the minute list and stops the
            // loop. A slot that matches nothing resets the list to the full six labels.
            minuteTimeList.clear();

            for (int i=0;i<data.getXz_time().size();i++){

                UserOrderInfoEntity.DataBean.XzTimeBean xzTimeBean = data.getXz_time().get(i);
                // stringEnd holds the formatted appointment start and stringStart the formatted
                // end. Splitting on a space gives the date at [0] and the clock at [1], and
                // splitting the clock on ':' gives the hour at [0] and the minute at [1].
                String stringEnd = DateTimeUitl.getStrTimeService(xzTimeBean.getAppointment_start_time()+"");
                String stringStart = DateTimeUitl.getStrTimeService(xzTimeBean.getAppointment_end_time()+"");

                String[] split = stringEnd.split(" ");
                String[] split1 = stringStart.split(" ");

                String[] split2 = split[1].split(":");
                String[] split3 = split1[1].split(":");

                // 已约时段开始前3小时: 分钟只到开始的分钟
                if(hourOtherList.get(0).get(0).getOrderHour().equals(Integer.parseInt(split2[0])-3+"点")&&hourOtherList.get(0).get(0).getOrderYear().equals(split[0])){

                    // The hour label equals the slot's start hour minus 3 and the date matches the
                    // start date. parseInt runs before the concatenation, so an hour of 14 gives
                    // 11点. With a start minute of 30 the list becomes 00分, 10分, 20分, 30分.
                    Integer integer = Integer.parseInt(split2[1]);

                    minuteTimeList.clear();

                    for (int j=0;j<=integer;j+=10){

                        minuteTimeList.add(j==0?j+"0分":j+"分");
                    }

                    mWheelServiceMinute.setData(minuteTimeList);

                    // This repeats the enclosing test, so it always holds and the loop ends at
                    // this slot.
                    if (hourOtherList.get(0).get(0).getOrderHour().equals(Integer.parseInt(split2[0])-3+"点")&&hourOtherList.get(0).get(0).getOrderYear().equals(split[0])) {
                        break;
                    }
                    // 已约时段结束后1小时: 分钟从结束的分钟开始
                    }else if (hourOtherList.get(0).get(0).getOrderHour().equals(Integer.parseInt(split3[0])+1+"点")&&hourOtherList.get(0).get(0).getOrderYear().equals(split1[0])){

                    // The hour label is the slot's end hour plus one on the end date, so the
                    // minutes run from the end minute up to 50. An end minute of 20 gives 20分 to
                    // 50分; one of 15 keeps its offset and gives 15分, 25分, 35分, 45分.
                    Integer integer = Integer.parseInt(split3[1]);
                    minuteTimeList.clear();

                    for (int j=integer;j<=50;j+=10){

                        minuteTimeList.add(j==0?j+"0分":j+"分");
                    }

                    mWheelServiceMinute.setData(minuteTimeList);

                    if (hourOtherList.get(0).get(0).getOrderHour().equals(Integer.parseInt(split3[0])+1+"点")&&hourOtherList.get(0).get(0).getOrderYear().equals(split1[0])){
                        break;
                    }
                    // 已约时段结束日期的次日0点
                }else if (hourOtherList.get(0).get(0).getOrderHour().equals("0点")&&hourOtherList.get(0).get(0).getOrderYear().equals(DateTimeUitl.getFutureFromTarget(split1[0]))){

                    // The first hour is 0点 on the date DateTimeUitl.getFutureFromTarget returns
                    // for the slot's end date, so the minutes start at the end minute. Unlike the
                    // listeners, this branch does not check whether the end hour is 00.
                    Integer integer = Integer.parseInt(split3[1]);
                    minuteTimeList.clear();

                    for (int j=integer;j<=50;j+=10){

                        minuteTimeList.add(j==0?j+"0分":j+"分");
                    }

                    mWheelServiceMinute.setData(minuteTimeList);

                    if (hourOtherList.get(0).get(0).getOrderHour().equals("0点")&&hourOtherList.get(0).get(0).getOrderYear().equals(DateTimeUitl.getFutureFromTarget(split1[0]))){
                        break;
                    }

                }else {

                    // No rule matched this slot, so the full list 00分 to 50分 is used and the loop
                    // continues; a later slot can still replace it.
                    minuteTimeList.clear();

                    for (int k=0;k<=50;k+=10){

                        minuteTimeList.add(k==0?k+"0分":k+"分");
                    }
                    mWheelServiceMinute.setData(minuteTimeList);

                }



            }

         // This check runs after the slot loop, so it overrides the slot result. When the first
         // hour is the GMT+8 hour plus two and the first day is 今天, the rounded list wins.
         if (hourOtherList.get(0).get(0).getOrderHour().equals(simpleDateFormat)&&dayOtherList.get(0).equals("今天")){

             minuteTimeList.clear();

             // 分钟数向上取整到整十
             if(nowMiute>=0&&nowMiute<=10){

                 nowMiute=10;

             }else if (nowMiute>10&&nowMiute<=20){

                 nowMiute=20;

             }else if (nowMiute>20&&nowMiute<=30){

                 nowMiute=30;

             }else if (nowMiute>30&&nowMiute<=40){

                 nowMiute=40;
             }else if (nowMiute>40&&nowMiute<=50){

                 nowMiute=50;
             }

             // The list runs from the rounded minute to 50 in steps of ten, so a clock minute of
             // 23 gives 30分, 40分, 50分. A clock minute of 55 stays 55, the loop body never runs,
             // and the list is empty.
             for (int j=nowMiute;j<=50;j+=10){

                 minuteTimeList.add(j==0?j+"0分":j+"分");
             }

             mWheelServiceMinute.setData(minuteTimeList);

         }

        }else {

            // Without booked slots only the now-plus-two rule applies. The list is cleared first
            // so both paths append to an empty buffer.
            minuteTimeList.clear();

            if (hourOtherList.get(0).get(0).getOrderHour().equals(simpleDateFormat)&&dayOtherList.get(0).equals("今天")){

                // 分钟数向上取整到整十
                if(nowMiute>=0&&nowMiute<=10){

                    nowMiute=10;

                }else if (nowMiute>10&&nowMiute<=20){

                    nowMiute=20;

                }else if (nowMiute>20&&nowMiute<=30){

                    nowMiute=30;

                }else if (nowMiute>30&&nowMiute<=40){

                    nowMiute=40;
                }else if (nowMiute>40&&nowMiute<=50){

                    nowMiute=50;
                }

                for (int j=nowMiute;j<=50;j+=10){

                    minuteTimeList.add(j==0?j+"0分":j+"分");
                }



            }else{

                // The default case offers all six labels, 00分 to 50分.
                for (int k=0;k<=50;k+=10){

                    minuteTimeList.add(k==0?k+"0分":k+"分");
                }

            }

            mWheelServiceMinute.setData(minuteTimeList);

        }



        mWheelServiceDay.setVisibleItemCount(3);//设置屏幕显示条目数
        mWheelServiceDay.setAtmospheric(true);//设置液体效果
        mWheelServiceDay.setCurved(true);//设置弯曲
        mWheelServiceDay.setSelectedItemTextColor(Color.parseColor("#FF222222"));//设置选中项字体颜色
        mWheelServiceDay.setItemTextColor(Color.parseColor("#FFAEAEAE"));//设置items字体颜色
        mWheelServiceDay.setItemTextColor(Color.parseColor("#FFAEAEAE"));

        mWheelServiceHour.setAtmospheric(true);//设置液体效果
        mWheelServiceHour.setVisibleItemCount(3);//设置屏幕显示条目数
        mWheelServiceHour.setCurved(true);//设置弯曲
        mWheelServiceHour.setSelectedItemTextColor(Color.parseColor("#FF222222"));//设置选中项字体颜色
        mWheelServiceHour.setItemTextColor(Color.parseColor("#FFAEAEAE"));//设置items字体颜色
        mWheelServiceHour.setItemTextColor(Color.parseColor("#FFAEAEAE"));

        mWheelServiceMinute.setAtmospheric(true);//设置液体效果
        mWheelServiceMinute.setVisibleItemCount(3);//设置屏幕显示条目数
        mWheelServiceMinute.setCurved(true);//设置弯曲
        mWheelServiceMinute.setSelectedItemTextColor(Color.parseColor("#FF222222"));//设置选中项字体颜色
        mWheelServiceMinute.setItemTextColor(Color.parseColor("#FFAEAEAE"));//设置items字体颜色
        mWheelServiceMinute.setItemTextColor(Color.parseColor("#FFAEAEAE"));

        // Lengths are loaded here so that the initial end-time computation below can read the
        // fourth wheel's current item. An empty list would make that read fail.
        mWheelLongTime.setData(LongTime);
        mWheelLongTime.setAtmospheric(true);//设置液体效果
        mWheelLongTime.setCurved(true);//设置弯曲
        mWheelLongTime.setVisibleItemCount(3);//设置屏幕显示条目数
        mWheelLongTime.setSelectedItemTextColor(Color.parseColor("#FF222222"));//设置选中项字体颜色
        mWheelLongTime.setItemTextColor(Color.parseColor("#FFAEAEAE"));//设置items字体颜色
        mWheelLongTime.setItemTextColor(Color.parseColor("#FFAEAEAE"));

        /**
         *            //Todo 显示最后预约时间
         * */
        String serviceDay = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());
        // Fills the end-time label from the current items before any scroll happens. The four
        // listeners repeat the same arithmetic on their own readings.
        OrderHourBean serviceHour = (OrderHourBean) mWheelServiceHour.getData().get(mWheelServiceHour.getCurrentItemPosition());
        String serviceMinute = (String) mWheelServiceMinute.getData().get(mWheelServiceMinute.getCurrentItemPosition());
        String longTime = (String) mWheelLongTime.getData().get(mWheelLongTime.getCurrentItemPosition());

        // Each label loses its suffix before parsing: 14点 becomes 14 and 30分 becomes 30, while the
        // length label loses its final two characters.
        Float integerHour = Float.parseFloat(serviceHour.getOrderHour().substring(0,serviceHour.getOrderHour().length()-1));
        Float integerMinute = Float.parseFloat(serviceMinute.substring(0,serviceMinute.length()-1));
        Float longNumber = Float.parseFloat(longTime.substring(0,longTime.length()-2));

        // String.valueOf(2.5f) is 2.5, so half-hour lengths take this branch. A whole length such
        // as 2 prints as 2.0 and goes to the else branch. The half hour is added to the minute,
        // and the whole part through the (int) cast of hour plus length.
        if (String.valueOf(longNumber).contains(".5")){

            // Minute plus 30 is exactly 60, so the hour carries and the minute prints as 00. For
            // 14点, 30分 and 2.5: (int)(14+2.5+1) = 17, giving 17点00结束.
            if (integerMinute+30==60){

                // Carrying past midnight moves the day word one ahead (今天 to 明天, 明天 to 后天, 后天 to
                // 大后天) and subtracts 24. For 22点, 30分 and 1.5: (int)(23.5)+1 = 24, giving
                // 明天0点00结束. Any other day label leaves the text unchanged.
                if ((int)(integerHour+longNumber)+1>=24){

                    if (serviceDay.equals("今天")){

                        mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                    }else if (serviceDay.equals("明天")){

                        mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                    }else if (serviceDay.equals("后天")){

                        mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点00结束");
                    }

                }else {

                    mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点00结束");

                }

            }else if (integerMinute+30>60){

                // A minute of 40 or 50 overflows, so the hour goes up by one and the minute
                // becomes minute+30-60. For 14点, 40分 and 2.5 that gives 17 and 10, so 17点10结束. The
                // minute prints as a bare number without padding.
                if ((int)(integerHour+longNumber)+1>=24){

                    if (serviceDay.equals("今天")){

                        mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                    }else if (serviceDay.equals("明天")){

                        mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                    }else if (serviceDay.equals("后天")){

                        mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                    }

                }else {

                    mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点"+(int)(integerMinute+30-60)+"结束");

                }

            }else {

                // A minute of 0 to 20 causes no carry, and the minute shows minute+30. For 14点,
                // 10分 and 2.5: (int)16.5 = 16, giving 16点40结束.
                if ((int)(integerHour+longNumber)>=24){

                    if (serviceDay.equals("今天")){

                        mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                    }else if (serviceDay.equals("明天")){

                        mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                    }else if (serviceDay.equals("后天")){

                        mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                    }

                }else {

                    mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+(int)(integerMinute+30)+"结束");

                }

            }

        }else {

            // For whole-hour lengths the minute label is appended as it is, keeping its 分 suffix.
            // A sum of exactly 24 becomes 0点 under the next day word, so 今天, 22点, 30分 and 2 give
            // 明天0点30分结束.
            if ((int)(integerHour+longNumber)==24){

                if (serviceDay.equals("今天")){

                    mLastStopTime.setText("明天0点"+serviceMinute+"结束");

                }else if (serviceDay.equals("明天")){

                    mLastStopTime.setText("后天0点"+serviceMinute+"结束");


                }else if (serviceDay.equals("后天")){

                    mLastStopTime.setText("大后天0点"+serviceMinute+"结束");

                }

            }else if ((int)(integerHour+longNumber)>24){

                // A sum past 24 uses the next day word with the hour minus 24, so 今天, 23点 and 3
                // give 明天2点 followed by the minute label.
                if (serviceDay.equals("今天")){


                    mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+serviceMinute+"结束");

                }else if (serviceDay.equals("明天")){

                    mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+serviceMinute+"结束");

                }else if (serviceDay.equals("后天")){

                    mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+serviceMinute+"结束");

                }

            }else {

                // Same-day result: the chosen day label, the summed hour and the minute label. 今天,
                // 14点, 10分 and 2 give 今天16点10分结束.
                mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+serviceMinute+"结束");

            }


        }




        // A new day swaps the hour wheel's data, rebuilds the minutes for the selected hour,
        // applies the appointment_date end-hour limit and then refreshes the end text. Each step
        // reads what the one before it left on the wheels.
        mWheelServiceDay.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            // Holds the last hour label of the last day's list. It is assigned only in the
            // booked-slot branch and read in the no-slot branch, where it is still null unless the
            // booked branch has run; String.equals(null) returns false.
            private String orderHour;

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {

                //Todo 选中的天数
                String day = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());

                // Chooses an hour list by the number of days offered. With one day, list 0 is
                // always used. With two, 明天 takes list 1 when the first day is 今天 and list 0
                // otherwise, and 后天 takes list 1. With three, 今天, 明天 and 后天 take lists 0, 1 and 2.
                // Other labels or sizes keep the previous hour data.
                if (dayOtherList.size()==1){

                    mWheelServiceHour.setData(hourOtherList.get(0));//将数据源放入滚轮

                }else if (dayOtherList.size()==2){

                    if (day.equals("今天")){

                        mWheelServiceHour.setData(hourOtherList.get(0));//将数据源放入滚轮

                    }else if (day.equals("明天")){

                        if (dayOtherList.get(0).equals("今天")){

                            mWheelServiceHour.setData(hourOtherList.get(1));//将数据源放入滚轮

                        }else {

                            mWheelServiceHour.setData(hourOtherList.get(0));//将数据源放入滚轮

                        }

                    }else if (day.equals("后天")){

                        mWheelServiceHour.setData(hourOtherList.get(1));//将数据源放入滚轮

                    }
                }else if (dayOtherList.size()==3){

                    if (day.equals("今天")){

                        mWheelServiceHour.setData(hourOtherList.get(0));//将数据源放入滚轮


                    }else if (day.equals("明天")){

                        mWheelServiceHour.setData(hourOtherList.get(1));//将数据源放入滚轮

                    }else if (day.equals("后天")){

                        mWheelServiceHour.setData(hourOtherList.get(2));//将数据源放入滚轮

                    }
                }

                // Read after the swap, so the bean comes from the new day's list at the hour
                // wheel's current position.
                OrderHourBean integer = (OrderHourBean) mWheelServiceHour.getData().get(mWheelServiceHour.getCurrentItemPosition());

                if (data.getXz_time().size()!=0){

                    minuteTimeList.clear();

                    // 记下最后一天小时列表中的最后一个小时
                    for (int l=0;l<hourOtherList.size();l++) {

                        // Each pass overwrites orderHour, so after the loop it holds the last
                        // label of the last list. An empty inner list throws here.
                        orderHour = hourOtherList.get(l).get(hourOtherList.get(l).size()-1).getOrderHour();

                    }

                    // Uses the same three slot rules as initView, but tests the selected hour bean
                    // and its date instead of the first hour of the first day.
                    for (int i=0;i<data.getXz_time().size();i++){

                        UserOrderInfoEntity.DataBean.XzTimeBean xzTimeBean = data.getXz_time().get(i);
                        String stringEnd = DateTimeUitl.getStrTimeService(xzTimeBean.getAppointment_start_time()+"");
                        String stringStart = DateTimeUitl.getStrTimeService(xzTimeBean.getAppointment_end_time()+"");

                        String[] split = stringEnd.split(" ");
                        String[] split1 = stringStart.split(" ");

                        String[] split2 = split[1].split(":");
                        String[] split3 = split1[1].split(":");

                        // 已约时段开始前3小时: 分钟只到开始的分钟
                        if (integer.getOrderHour().equals(Integer.parseInt(split2[0])-3+"点")&&integer.getOrderYear().equals(split[0])){

                            // Start-minus-three rule: the minutes run 00 up to the start minute,
                            // so a start of 14:30 with 11点 selected gives 00分 to 30分.
                            Integer integer1 = Integer.parseInt(split2[1]);

                            minuteTimeList.clear();

                            for (int j=0;j<=integer1;j+=10){

                                minuteTimeList.add(j==0?j+"0分":j+"分");
                            }


                            mWheelServiceMinute.setData(minuteTimeList);

                            // This repeats the enclosing test, so it always holds and the first
                            // matching slot ends the loop.
                            if (integer.getOrderHour().equals(Integer.parseInt(split2[0])-3+"点")&&integer.getOrderYear().equals(split[0])) {
                                break;
                            }

                            // 已约时段结束后1小时: 分钟从结束的分钟开始
                        } else if (integer.getOrderHour().equals(Integer.parseInt(split3[0])+1+"点")&&integer.getOrderYear().equals(split1[0])){

                            // End-plus-one rule: the minutes run from the end minute to 50, so an
                            // end of 16:20 with 17点 selected gives 20分 to 50分.
                            Integer integer1 = Integer.parseInt(split3[1]);
                            minuteTimeList.clear();
                            for (int j=integer1;j<=50;j+=10){

                                minuteTimeList.add(j==0?j+"0分":j+"分");
                            }

                            mWheelServiceMinute.setData(minuteTimeList);

                            if (integer.getOrderHour().equals(Integer.parseInt(split3[0])+1+"点")&&integer.getOrderYear().equals(split1[0])){
                                break;
                            }

                            // 已约时段结束日期的次日0点
                        }else if (integer.getOrderHour().equals("0点")&&integer.getOrderYear().equals(DateTimeUitl.getFutureFromTarget(split1[0]))){

                            // Next-day 0点 rule: the minutes start at the end minute only when the
                            // end hour is exactly 00; any other end hour gets the full list. An
                            // end of 00:20 gives 20分 to 50分, while an end of 23:40 gives all six
                            // labels.
                            Integer integer1 = Integer.parseInt(split3[1]);
                            minuteTimeList.clear();

                            if (split3[0].equals("00")){

                                for (int j=integer1;j<=50;j+=10){

                                    minuteTimeList.add(j==0?j+"0分":j+"分");

                                }

                            }else {

                                for (int j=0;j<=50;j+=10){

                                    minuteTimeList.add(j==0?j+"0分":j+"分");

                                }

                            }

                            mWheelServiceMinute.setData(minuteTimeList);

                            if (integer.getOrderHour().equals("0点")&&integer.getOrderYear().equals(DateTimeUitl.getFutureFromTarget(split1[0]))){
                                break;
                            }
                            //Todo 如果不是判断预约时间里面的任何一个都显示正常
                        }else {

                            // This slot matches no rule, so the full list is set and the loop
                            // moves on to the next slot.
                            minuteTimeList.clear();

                            for (int k=0;k<=50;k+=10){

                                minuteTimeList.add(k==0?k+"0分":k+"分");
                            }

                            mWheelServiceMinute.setData(minuteTimeList);



                        }

                    }

                    // Applied after the slots and checked against the selected day label, not the
                    // first day. The selected hour equal to now-plus-two on 今天 replaces the slot
                    // result with the rounded list.
                    if (integer.getOrderHour().equals(simpleDateFormat)&&day.equals("今天")){

                        minuteTimeList.clear();

                        // 分钟数向上取整到整十
                        if(nowMiute>=0&&nowMiute<=10){

                            nowMiute=10;

                        }else if (nowMiute>10&&nowMiute<=20){

                            nowMiute=20;

                        }else if (nowMiute>20&&nowMiute<=30){

                            nowMiute=30;

                        }else if (nowMiute>30&&nowMiute<=40){

                            nowMiute=40;
                        }else if (nowMiute>40&&nowMiute<=50){

                            nowMiute=50;
                        }

                        for (int j=nowMiute;j<=50;j+=10){

                            minuteTimeList.add(j==0?j+"0分":j+"分");
                        }

                        mWheelServiceMinute.setData(minuteTimeList);

                    }




                }else {

                    // No booked slots: the list is filled here and pushed to the wheel once at the
                    // end of this branch.
                    minuteTimeList.clear();

                    if (integer.getOrderHour().equals(simpleDateFormat)&&day.equals("今天")){

                        // 分钟数向上取整到整十
                        if(nowMiute>=0&&nowMiute<=10){

                            nowMiute=10;

                        }else if (nowMiute>10&&nowMiute<=20){

                            nowMiute=20;

                        }else if (nowMiute>20&&nowMiute<=30){

                            nowMiute=30;

                        }else if (nowMiute>30&&nowMiute<=40){

                            nowMiute=40;
                        }else if (nowMiute>40&&nowMiute<=50){

                            nowMiute=50;
                        }

                        for (int l=nowMiute;l<=50;l+=10){

                            minuteTimeList.add(l==0?l+"0分":l+"分");
                        }

                    }else if (integer.getOrderHour().equals(orderHour)){

                        // When the selected hour equals orderHour, the loop stops after 10, so
                        // only 00分 and 10分 are offered.
                        for (int m=0;m<=10;m+=10){

                            minuteTimeList.add(m==0?m+"0分":m+"分");
                        }

                    }else {

                        for (int k=0;k<=50;k+=10){

                            minuteTimeList.add(k==0?k+"0分":k+"分");
                        }

                    }

                    mWheelServiceMinute.setData(minuteTimeList);

                }



                // 选中预约时段结束的小时时, 分钟只保留00分
                String startStr = data.getAppointment_date().split("-")[0];
                // appointment_date is split on '-' into a start and an end, and each of those on
                // ':'; only the pieces at [0] are compared, as hours. A value with no '-' makes
                // [1] throw.
                String endStr = data.getAppointment_date().split("-")[1];

                //Todo 截取预约开始时间 与 结束时间
                    String[] start =startStr.split(":");
                    String[] end = endStr.split(":");


                int currentItemPosition = mWheelServiceHour.getCurrentItemPosition();//获取滚轮上选中项的位置
                int size = mWheelServiceHour.getData().size();//获取滚轮上的数据集合的大小

                if (start[0].equals(end[0])){//开始与结束的小时相同时, 只处理滚轮上的最后一项

                    // When start and end hours are equal, the limit applies only to the last item
                    // of the hour wheel.
                    if (currentItemPosition == size-1 ) {

                        // The end hour plus 点 is compared with the label and with 0 placed in
                        // front of it, so an end of 09 matches 9点 as well as 09点. On a match, the
                        // loop runs once because m<10, leaving only 00分.
                        if ((end[0] + "点").equals((integer.getOrderHour()))||(end[0] + "点").equals("0"+integer.getOrderHour())) {

                            minuteTimeList.clear();

                            for (int m=0;m<10;m+=10){

                                minuteTimeList.add(m==0?m+"0分":m+"分");
                            }
                        }

                    }

                }else {

                    // When the hours differ, the limit applies at any wheel position whose label
                    // matches the end hour.
                    if ((end[0] + "点").equals(integer.getOrderHour())||(end[0] + "点").equals("0"+integer.getOrderHour())) {

                        minuteTimeList.clear();
                        for (int m=0;m<10;m+=10){

                            minuteTimeList.add(m==0?m+"0分":m+"分");
                        }
                    }
                }

                // Runs whether or not the limit matched, pushing the list built above to the
                // wheel.
                mWheelServiceMinute.setData(minuteTimeList);//将数据源放入滚轮

                //Todo 显示最后预约时间
                String serviceDay = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());
                // serviceHour is read from the minute wheel, so it holds a minute label; the hour
                // comes from the bean read earlier. From here the end text is computed exactly as
                // in initView.
                String serviceHour = (String) mWheelServiceMinute.getData().get(mWheelServiceMinute.getCurrentItemPosition());
                String longTime = (String) mWheelLongTime.getData().get(mWheelLongTime.getCurrentItemPosition());
                Float integerHour = Float.parseFloat(integer.getOrderHour().substring(0,integer.getOrderHour().length()-1));
                Float integerMinute = Float.parseFloat(serviceHour.substring(0,serviceHour.length()-1));
                Float longNumber = Float.parseFloat(longTime.substring(0,longTime.length()-2));

                // Same half-hour carry cases as the initial computation: minute plus 30 equal to
                // 60, greater than 60, or less than 60, each with a midnight rollover that moves
                // the day word.
                if (String.valueOf(longNumber).contains(".5")){

                    if (integerMinute+30==60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点00结束");
                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点00结束");

                        }

                    }else if (integerMinute+30>60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点"+(int)(integerMinute+30-60)+"结束");

                        }

                    }else {

                        if ((int)(integerHour+longNumber)>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+(int)(integerMinute+30)+"结束");

                        }

                    }

                }else {

                    // Same whole-hour cases as the initial computation, appending the minute label
                    // with its 分 suffix.
                    if ((int)(integerHour+longNumber)==24){

                        if (serviceDay.equals("今天")){

                            mLastStopTime.setText("明天0点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天0点"+serviceHour+"结束");


                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天0点"+serviceHour+"结束");

                        }

                    }else if ((int)(integerHour+longNumber)>24){

                        if (serviceDay.equals("今天")){


                            mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }

                    }else{

                        mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+serviceHour+"结束");

                    }



                }

            }
        });




        // A new hour keeps the current hour list. It rebuilds the minutes from the slots and the
        // now-plus-two rule, applies the appointment_date limit and refreshes the end text. It has
        // no last-hour 00分/10分 case.
        mWheelServiceHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position) {

                //Todo 选中的天数
                String day = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());


                OrderHourBean integer = (OrderHourBean) mWheelServiceHour.getData().get(mWheelServiceHour.getCurrentItemPosition());

                // Cleared up front so that the no-slot branch can append directly without clearing
                // again.
                minuteTimeList.clear();


                    if (data.getXz_time().size()!=0){

                        // The first slot that matches one of the three rules sets the list and
                        // breaks; a non-matching slot resets to the full list and the loop goes
                        // on.
                        for (int i=0;i<data.getXz_time().size();i++){

                            UserOrderInfoEntity.DataBean.XzTimeBean xzTimeBean = data.getXz_time().get(i);
                            String stringEnd = DateTimeUitl.getStrTimeService(xzTimeBean.getAppointment_start_time()+"");
                            String stringStart = DateTimeUitl.getStrTimeService(xzTimeBean.getAppointment_end_time()+"");

                            String[] split = stringEnd.split(" ");
                            String[] split1 = stringStart.split(" ");

                            String[] split2 = split[1].split(":");
                            String[] split3 = split1[1].split(":");

                            // 已约时段开始前3小时: 分钟只到开始的分钟
                            if (integer.getOrderHour().equals(Integer.parseInt(split2[0])-3+"点")&&integer.getOrderYear().equals(split[0])){

                               Integer integer1 = Integer.parseInt(split2[1]);

                                minuteTimeList.clear();

                                for (int j=0;j<=integer1;j+=10){

                                    minuteTimeList.add(j==0?j+"0分":j+"分");
                                }


                                mWheelServiceMinute.setData(minuteTimeList);

                                if (integer.getOrderHour().equals(Integer.parseInt(split2[0])-3+"点")&&integer.getOrderYear().equals(split[0])) {
                                    break;
                                }

                                // 已约时段结束后1小时: 分钟从结束的分钟开始
                            } else if (integer.getOrderHour().equals(Integer.parseInt(split3[0])+1+"点")&&integer.getOrderYear().equals(split1[0])){

                                Integer integer1 = Integer.parseInt(split3[1]);
                                minuteTimeList.clear();
                                for (int j=integer1;j<=50;j+=10){

                                    minuteTimeList.add(j==0?j+"0分":j+"分");
                                }

                                mWheelServiceMinute.setData(minuteTimeList);

                                if (integer.getOrderHour().equals(Integer.parseInt(split3[0])+1+"点")&&integer.getOrderYear().equals(split1[0])){
                                    break;
                                }

                                // 已约时段结束日期的次日0点
                            }else if (integer.getOrderHour().equals("0点")&&integer.getOrderYear().equals(DateTimeUitl.getFutureFromTarget(split1[0]))){

                                // As in the day listener, the end minute is used only when the end
                                // hour is 00; otherwise all six labels are offered.
                                Integer integer1 = Integer.parseInt(split3[1]);
                                minuteTimeList.clear();

                                if (split3[0].equals("00")){

                                    for (int j=integer1;j<=50;j+=10){

                                        minuteTimeList.add(j==0?j+"0分":j+"分");

                                    }

                                }else {

                                    for (int j=0;j<=50;j+=10){

                                        minuteTimeList.add(j==0?j+"0分":j+"分");

                                    }

                                }

                                mWheelServiceMinute.setData(minuteTimeList);

                                if (integer.getOrderHour().equals("0点")&&integer.getOrderYear().equals(DateTimeUitl.getFutureFromTarget(split1[0]))){
                                    break;
                                }
                                //Todo 如果不是判断预约时间里面的任何一个都显示正常
                            }else {

                                minuteTimeList.clear();

                                for (int k=0;k<=50;k+=10){

                                    minuteTimeList.add(k==0?k+"0分":k+"分");
                                }

                                mWheelServiceMinute.setData(minuteTimeList);



                            }

                        }

                        // Checked after the slot loop, so the rounded list overrides the slot
                        // result when 今天 and the now-plus-two hour are selected.
                        if (integer.getOrderHour().equals(simpleDateFormat)&&day.equals("今天")){

                            minuteTimeList.clear();

                            // 分钟数向上取整到整十
                            if(nowMiute>=0&&nowMiute<=10){

                                nowMiute=10;

                            }else if (nowMiute>10&&nowMiute<=20){

                                nowMiute=20;

                            }else if (nowMiute>20&&nowMiute<=30){

                                nowMiute=30;

                            }else if (nowMiute>30&&nowMiute<=40){

                                nowMiute=40;
                            }else if (nowMiute>40&&nowMiute<=50){

                                nowMiute=50;
                            }

                            for (int j=nowMiute;j<=50;j+=10){

                                minuteTimeList.add(j==0?j+"0分":j+"分");
                            }

                            mWheelServiceMinute.setData(minuteTimeList);

                        }


                    }else {

                        // Without slots the list is only filled here; it reaches the wheel at the
                        // shared setData after the end-hour limit.
                        if (integer.getOrderHour().equals(simpleDateFormat)&&day.equals("今天")){

                            // 分钟数向上取整到整十
                            if(nowMiute>=0&&nowMiute<=10){

                                nowMiute=10;

                            }else if (nowMiute>10&&nowMiute<=20){

                                nowMiute=20;

                            }else if (nowMiute>20&&nowMiute<=30){

                                nowMiute=30;

                            }else if (nowMiute>30&&nowMiute<=40){

                                nowMiute=40;
                            }else if (nowMiute>40&&nowMiute<=50){

                                nowMiute=50;
                            }

                            for (int l=nowMiute;l<=50;l+=10){

                                minuteTimeList.add(l==0?l+"0分":l+"分");
                            }

                        }else {

                            for (int k=0;k<=50;k+=10){

                                minuteTimeList.add(k==0?k+"0分":k+"分");
                            }

                        }





                    }


                // 选中预约时段结束的小时时, 分钟只保留00分
                String startStr = data.getAppointment_date().split("-")[0];
                String endStr = data.getAppointment_date().split("-")[1];

                //Todo 截取预约开始时间 与 结束时间
                String[] start =startStr.split(":");
                String[] end = endStr.split(":");


                int currentItemPosition = mWheelServiceHour.getCurrentItemPosition();//获取滚轮上选中项的位置
                int size = mWheelServiceHour.getData().size();//获取滚轮上的数据集合的大小

                // Same end-hour limit as in the day listener: on a matching hour only 00分 is left.
                if (start[0].equals(end[0])){//开始与结束的小时相同时, 只处理滚轮上的最后一项

                    if (currentItemPosition == size-1 ) {

                        if ((end[0] + "点").equals((integer.getOrderHour()))||(end[0] + "点").equals("0"+integer.getOrderHour())) {

                            minuteTimeList.clear();

                            for (int m=0;m<10;m+=10){

                                minuteTimeList.add(m==0?m+"0分":m+"分");
                            }
                        }

                    }

                }else {

                    if ((end[0] + "点").equals(integer.getOrderHour())||(end[0] + "点").equals("0"+integer.getOrderHour())) {

                        minuteTimeList.clear();
                        for (int m=0;m<10;m+=10){

                            minuteTimeList.add(m==0?m+"0分":m+"分");
                        }
                    }
                }


                // The single push of the rebuilt list for both branches above.
                mWheelServiceMinute.setData(minuteTimeList);//将数据源放入滚轮

                //Todo 显示最后预约时间
                String serviceDay = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());
                // Again holds the minute label. The end text below repeats the initial computation
                // for the new hour and the rebuilt minute list.
                String serviceHour = (String) mWheelServiceMinute.getData().get(mWheelServiceMinute.getCurrentItemPosition());
                String longTime = (String) mWheelLongTime.getData().get(mWheelLongTime.getCurrentItemPosition());
                Float integerHour = Float.parseFloat(integer.getOrderHour().substring(0,integer.getOrderHour().length()-1));
                Float integerMinute = Float.parseFloat(serviceHour.substring(0,serviceHour.length()-1));
                Float longNumber = Float.parseFloat(longTime.substring(0,longTime.length()-2));

                if (String.valueOf(longNumber).contains(".5")){

                    if (integerMinute+30==60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点00结束");
                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点00结束");

                        }

                    }else if (integerMinute+30>60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点"+(int)(integerMinute+30-60)+"结束");

                        }

                    }else {

                        if ((int)(integerHour+longNumber)>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+(int)(integerMinute+30)+"结束");

                        }

                    }

                }else {

                    if ((int)(integerHour+longNumber)==24){

                        if (serviceDay.equals("今天")){

                            mLastStopTime.setText("明天0点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天0点"+serviceHour+"结束");


                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天0点"+serviceHour+"结束");

                        }

                    }else if ((int)(integerHour+longNumber)>24){

                        if (serviceDay.equals("今天")){


                            mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }

                    }else{

                        mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+serviceHour+"结束");

                    }

                }
            }


        });

        // A new minute changes only the end text; the minute list itself is not rebuilt.
        mWheelServiceMinute.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {


                //Todo 显示最后预约时间
                String serviceDay = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());
                OrderHourBean integer = (OrderHourBean) mWheelServiceHour.getData().get(mWheelServiceHour.getCurrentItemPosition());
                String serviceHour = (String) mWheelServiceMinute.getData().get(mWheelServiceMinute.getCurrentItemPosition());
                String longTime = (String) mWheelLongTime.getData().get(mWheelLongTime.getCurrentItemPosition());
                Float integerHour = Float.parseFloat(integer.getOrderHour().substring(0,integer.getOrderHour().length()-1));
                Float integerMinute = Float.parseFloat(serviceHour.substring(0,serviceHour.length()-1));
                // The current day, hour and length items are read fresh, so the end text reflects
                // all four wheels after this scroll.
                Float longNumber = Float.parseFloat(longTime.substring(0,longTime.length()-2));

                if (String.valueOf(longNumber).contains(".5")){

                    if (integerMinute+30==60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点00结束");
                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点00结束");

                        }

                    }else if (integerMinute+30>60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点"+(int)(integerMinute+30-60)+"结束");

                        }

                    }else {

                        if ((int)(integerHour+longNumber)>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+(int)(integerMinute+30)+"结束");

                        }

                    }

                }else {

                    if ((int)(integerHour+longNumber)==24){

                        if (serviceDay.equals("今天")){

                            mLastStopTime.setText("明天0点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天0点"+serviceHour+"结束");


                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天0点"+serviceHour+"结束");

                        }

                    }else if ((int)(integerHour+longNumber)>24){

                        if (serviceDay.equals("今天")){


                            mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }

                    }else{

                        mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+serviceHour+"结束");

                    }

                }
            }

        });

        // A new service length changes only the end text; the minute list is not rebuilt.
        mWheelLongTime.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position) {

                //Todo 显示最后预约时间
                String serviceDay = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());
                OrderHourBean integer = (OrderHourBean) mWheelServiceHour.getData().get(mWheelServiceHour.getCurrentItemPosition());
                String serviceHour = (String) mWheelServiceMinute.getData().get(mWheelServiceMinute.getCurrentItemPosition());
                String longTime = (String) mWheelLongTime.getData().get(mWheelLongTime.getCurrentItemPosition());
                Float integerHour = Float.parseFloat(integer.getOrderHour().substring(0,integer.getOrderHour().length()-1));
                Float integerMinute = Float.parseFloat(serviceHour.substring(0,serviceHour.length()-1));
                // longNumber comes from the newly selected length. A half-hour length takes the
                // carry branches, and a whole length appends the minute label unchanged.
                Float longNumber = Float.parseFloat(longTime.substring(0,longTime.length()-2));

                if (String.valueOf(longNumber).contains(".5")){

                    if (integerMinute+30==60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点00结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点00结束");
                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点00结束");

                        }

                    }else if (integerMinute+30>60){

                        if ((int)(integerHour+longNumber)+1>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber+1-24)+"点"+(int)(integerMinute+30-60)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber+1)+"点"+(int)(integerMinute+30-60)+"结束");

                        }

                    }else {

                        if ((int)(integerHour+longNumber)>=24){

                            if (serviceDay.equals("今天")){

                                mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("明天")){

                                mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }else if (serviceDay.equals("后天")){

                                mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+(int)(integerMinute+30)+"结束");

                            }

                        }else {

                            mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+(int)(integerMinute+30)+"结束");

                        }

                    }

                }else {

                    if ((int)(integerHour+longNumber)==24){

                        if (serviceDay.equals("今天")){

                            mLastStopTime.setText("明天0点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天0点"+serviceHour+"结束");


                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天0点"+serviceHour+"结束");

                        }

                    }else if ((int)(integerHour+longNumber)>24){

                        if (serviceDay.equals("今天")){


                            mLastStopTime.setText("明天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("明天")){

                            mLastStopTime.setText("后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }else if (serviceDay.equals("后天")){

                            mLastStopTime.setText("大后天"+(int)(integerHour+longNumber-24)+"点"+serviceHour+"结束");

                        }

                    }else{

                        mLastStopTime.setText(serviceDay+(int)(integerHour+longNumber)+"点"+serviceHour+"结束");

                    }

                }
            }

        });

        /**
         *
         * 取消按钮点击事件
         *
         * */
        cancel.setOnClickListener(new View.OnClickListener() {
            // Setting a click listener again replaces the one registered earlier in initView; both
            // simply dismiss.
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        /**
         *
         * 确定按钮点击事件
         *
         * */
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener the click is ignored.
                if (onSureLisener != null) {
                    String day = (String) mWheelServiceDay.getData().get(mWheelServiceDay.getCurrentItemPosition());
                    OrderHourBean hour = (OrderHourBean) mWheelServiceHour.getData().get(mWheelServiceHour.getCurrentItemPosition());
                    String minute = (String) mWheelServiceMinute.getData().get(mWheelServiceMinute.getCurrentItemPosition());
                    String longTime = (String) mWheelLongTime.getData().get(mWheelLongTime.getCurrentItemPosition());
                    // The hour and minute labels become integers, for example 9点 and 00分 give 9
                    // and 0.
                    Integer hour1 = Integer.parseInt(hour.getOrderHour().substring(0,hour.getOrderHour().length()-1));
                    Integer min = Integer.parseInt(minute.substring(0,minute.length()-1));

                    //Todo 拿到当前时间
                    Calendar calendar = Calendar.getInstance();
                    // 今天 adds no days, 明天 adds one, and any other label adds two.
                    if(day.equals("今天")){
                        calendar.add(Calendar.DAY_OF_MONTH, 0);
                    }else if(day.equals("明天")){
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }else {
                        calendar.add(Calendar.DAY_OF_MONTH, 2);
                    }

                    //Todo 拿到选中的日期
                    Date date = calendar.getTime();
                    // The chosen day is formatted with the pattern yyyy-MM-dd.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = simpleDateFormat.format(date);

                    // The start is passed as H:mm with a zero minute padded to 00, so 9 and 0 give
                    // 9:00 and 9 and 30 give 9:30. The dialog is not dismissed by this handler.
                    onSureLisener.onSure(mLastStopTime.getText().toString(),format, hour1+":"+(min==0?min+"0":min), longTime,day);

                }
            }
        });
    }

    /**
     * Anchors the window at the bottom and widens it to the width returned by
     * DateUtils.getScreenWidth. It runs in onCreate after initView.
     */
    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }
}
