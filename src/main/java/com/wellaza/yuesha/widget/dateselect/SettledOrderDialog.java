/*
 * Shows one appointment from SettledListEntity in a dialog anchored at the bottom: type, image,
 * address and home number, and a day label with start, end and duration. The end time is the start
 * hour and minute, parsed from DateTimeUitl.getStrTime, plus the duration, with a carry past 60
 * minutes and a wrap past 24 hours. Tapping info_enter passes the appointment id to OnSureLisener,
 * and the close icon dismisses the dialog.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettledOrderDialog extends Dialog {
    private String title;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private ImageView cancel;
    private TextView sure;
    private TextView titleTv;
    private ImageView mTypeImage;
    private TextView mTitleType;
    private TextView mAddressText;
    private TextView mTimeText;
    private TextView mInfoEnter;
    private Context context;
    private SettledListEntity.DataBean settledBean;
    private String endTime;
    public void setTitle(String t) {
        title=t;
    }
    public void setOnChangeLisener(OnChangeLisener l) {
        onChangeLisener=l;
    }
    public void setOnSureLisener(OnSureLisener l) {
        onSureLisener=l;
    }

    public SettledOrderDialog(Context context,SettledListEntity.DataBean settledBean) {
        super(context, R.style.dialog_style);
        this.context=context;
        this.settledBean=settledBean;
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settled_order);
        initView();
        initParas();
    }
    private void initView() {
        sure=findViewById(R.id.sure);
        cancel=findViewById(R.id.cancel);
        titleTv=findViewById(R.id.title_text);
        mTypeImage=findViewById(R.id.type_image);
        mTitleType=findViewById(R.id.title_type);
        mAddressText=findViewById(R.id.address_text);
        mTimeText=findViewById(R.id.time_text);
        mInfoEnter=findViewById(R.id.info_enter);
        mTitleType.setText(settledBean.getAppointment_type());
        Glide.with(context).load(settledBean.getAppointment_img()).into(mTypeImage);
        mAddressText.setText(settledBean.getAddress_name()+" "+settledBean.getHome_number());
        // The start timestamp is turned into a string of date and time separated by a space. The
        // date part is later matched against today, tomorrow and the day after.
        String strTime=DateTimeUitl.getStrTime(settledBean.getAppointment_start_time()+"");
        String[]tt=strTime.split(" ");
        // Cuts minutes and hours from a time of the form HH:mm:ss. For 08:15:00 the cuts give 15
        // and 8.
        long minTime=Long.parseLong(tt[1].substring(3,tt[1].length()-3));
        long hourTime=Long.parseLong(tt[1].substring(0,tt[1].length()-6));
        Float time=Float.parseFloat(settledBean.getAppointment_duration());
        // 根据开始时间和时长计算结束时间
        if(String.valueOf(settledBean.getAppointment_duration()).contains(".5")){
            if ((minTime+30)==60){
                if ((int) (hourTime+time+1)>=24){
                    endTime=(int) (hourTime+time+1)-24+":"+"00";
                }else {
                    endTime=(int) (hourTime+time+1)+":"+"00";
                }
            }else if ((minTime+30)>60){
                if ((int) (hourTime+time+1)>=24){
                    endTime=(int) (hourTime+time+1)-24+":"+(int)((minTime+30)-60);
                }else {
                    endTime=(int) (hourTime+time+1)+":"+(int)((minTime+30)-60);
                }
            }else {
                if ((int) (hourTime+time)>=24){
                    endTime=(int) (hourTime+time)-24+":"+(int)(minTime+30);
                }else {
                    endTime=(int) (hourTime+time)+":"+(int)(minTime+30);
                }
            }
        }else {
            // Whole-hour durations only shift the hour. 22:00 plus 2 reaches exactly 24 and is
            // written as 00:00, while 23:30 plus 3 gives 26-24=2, so 2:30.
            if ((int) (hourTime+time)==24){
                endTime="00"+":"+(minTime==0?minTime+"0":minTime);
            }else if ((int) (hourTime+time)>24){
                endTime=(int) (hourTime+time)-24+":"+(minTime==0?minTime+"0":minTime);
            }else{
                endTime=(int) (hourTime+time)+":"+(minTime==0?minTime+"0":minTime);
            }
        }
        // The three calendars start from the current moment in the default zone, offset by 0, 1
        // and 2 days, and are formatted as yyyy-MM-dd.
        Calendar calendar=Calendar.getInstance();
        Calendar calendar1=Calendar.getInstance();
        Calendar calendar2=Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        calendar1.add(Calendar.DATE, 1);
        calendar2.add(Calendar.DATE, 2);
        Date date = calendar.getTime();
        Date date1=calendar1.getTime();
        Date date2=calendar2.getTime();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String day_beging=simpleDateFormat.format(date);
        String day_second=simpleDateFormat.format(date1);
        String day_third=simpleDateFormat.format(date2);
        // The start text shown before the dash comes from DateTimeUitl.getStrHourTime and is used
        // as returned. Only endTime is computed here.
        String hour=DateTimeUitl.getStrHourTime(settledBean.getAppointment_start_time()+"");
        // Appointments outside these three days get no label, and the time text stays as the
        // layout defines it.
        if (strTime.contains(day_beging)){
            mTimeText.setText("今天 "+hour+"-"+endTime+" "+settledBean.getAppointment_duration()+"小时");
        }else if (strTime.contains(day_second)){
            mTimeText.setText("明天 "+hour+"-"+endTime+" "+settledBean.getAppointment_duration()+"小时");
        }else if (strTime.contains(day_third)){
            mTimeText.setText("后天 "+hour+"-"+endTime+" "+settledBean.getAppointment_duration()+"小时");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
        // Sends user_appointment_id as a string through onSure, but only when a listener is set.
        // The dialog is not dismissed here.
        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (onSureLisener!=null){
                    onSureLisener.onSure(settledBean.getUser_appointment_id()+"");
                }
            }
        });
    }
    /**
     * Runs after the content view is set, anchoring the window at the bottom at full screen width.
     */
    private void initParas() {
        WindowManager.LayoutParams attributes=getWindow().getAttributes();
        attributes.gravity=Gravity.BOTTOM;
        attributes.width= DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(attributes);
    }
}
