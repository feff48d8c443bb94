/*
 * Shows a dialog summarising one appointment, filled from a UserOrderListEntity.DataBean when one
 * is given and otherwise from a SettledDetailsEntity.DataBean. The constructor stores both beans,
 * and onCreate inflates the layout. initView then writes the type, image, address and a
 * start-to-end time line into the views and wires the buttons, after which initParas anchors the
 * window to the bottom. The end time is worked out from the start hour and minute plus the
 * duration, wrapping past midnight. Tapping the info view passes an order id, or an empty string
 * for the settled bean, to the registered OnSureLisener.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderDetailSuccessDialog extends Dialog{

    private Context context;
    private String title;
    /**
     * Used whenever non-null, in which case settledBean is ignored both for display and for the
     * value sent to onSure.
     */
    private UserOrderListEntity.DataBean orderEntity;
    private TextView titleTv,sure;
    private ImageView cancel;
    private TextView mTitleType,mAddressText,mTimeText,mInfoEnter;
    /**
     * Formatted start timestamp and computed end clock time, both written only while initView
     * fills the views.
     */
    private String  serviceTime,endTime;
    private ImageView mTypeImage;
    /**
     * Duration in hours parsed from the bean's appointment_duration text; a non-numeric value
     * makes Float.parseFloat throw during onCreate.
     */
    private Float longTime;
    private OnSureLisener onSureLisener;
    private OnChangeLisener onChangeLisener;
    private SettledDetailsEntity.DataBean settledBean;

    public void setTitle(String title) {
        this.title = title;
    }


    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /**
     * Either bean may be null; if both are, the views keep their layout contents and the close
     * button gets no handler.
     */
    public OrderDetailSuccessDialog(Context context, UserOrderListEntity.DataBean orderEntity, SettledDetailsEntity.DataBean settledBean) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.orderEntity = orderEntity;
        this.settledBean = settledBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks the views up in it.
        setContentView(R.layout.dialog_settled_order_over);

        initView();
        // Runs after the content is set, so getWindow returns the dialog's window; it sets bottom
        // gravity and a width taken from DateUtils.getScreenWidth.
        initParas();
    }

    private void initView() {
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        titleTv = findViewById(R.id.title_text);
        mTypeImage = findViewById(R.id.type_image);
        mTitleType = findViewById(R.id.title_type);
        mAddressText = findViewById(R.id.address_text);
        mTimeText = findViewById(R.id.time_text);
        mInfoEnter = findViewById(R.id.info_enter);


        if (orderEntity != null){
            mTitleType.setText(orderEntity.getAppointment_type());
            Glide.with(context).load(orderEntity.getAppointment_img()).into(mTypeImage);
            mAddressText.setText(orderEntity.getAddress_name() + " "+ orderEntity.getHome_number());
            // Converts the numeric start time to text by prefixing an empty string; serviceTime
            // then feeds both the end-time parsing and the day matching below.
            serviceTime = DateTimeUitl.getStrTime("" + orderEntity.getAppointment_start_time());
            longTime = Float.parseFloat(orderEntity.getAppointment_duration());
            // Takes the text after the first space as the clock part; for an eight-character part
            // such as 14:40:00, substring(3, 5) gives minute 40 and substring(0, 2) gives hour 14.
            // A value without a space makes split1[1] throw, and a clock part of another length
            // parses the wrong digits.
            String[] split1 = serviceTime.split(" ");
            String substring = split1[1].substring(3, split1[1].length() - 3);
            String substring2 = split1[1].substring(0, split1[1].length() - 6);
            long minute = Long.parseLong(substring);
            long hour = Long.parseLong(substring2);



            // A duration containing .5 adds a half hour to the minute: a start minute of exactly
            // 30 rolls to the next hour at :00, above 30 rolls over with minute+30-60, and below
            // 30 keeps the hour. Example: 14:40 plus 2.5 gives (int)(14+2.5+1)=17 and 40+30-60=10,
            // so 17:10; 14:10 plus 2.5 gives (int)16.5=16 and 40, so 16:40. Minutes are written as
            // plain numbers.
            if (String.valueOf(orderEntity.getAppointment_duration()).contains(".5")) {
                if (minute  + 30 == 60) {
                    // Hours of 24 or more wrap by subtracting 24, so 22:30 plus 2.5 gives
                    // (int)25.5=25, minus 24 is 1, shown as 1:00.
                    if ((int) ((float) hour + longTime + 1) >= 24) {
                        endTime = (int) ((float) hour + longTime + 1) - 24 + ":00";
                    } else {
                        endTime = (int) ((float) hour + longTime + 1) + ":00";
                    }
                } else if (minute + 30 > 60) {
                    if ((int) ((float) hour + longTime + 1) >= 24) {
                        endTime = (int) ((float) hour + longTime + 1) - 24 + ":" + (int) (minute + 30 - 60);
                    } else {
                        endTime = (int) ((float) hour + longTime + 1) + ":" + (int) (minute + 30 - 60);
                    }
                } else {
                    if ((int) ((float) hour + longTime) >= 24) {
                        endTime = (int) ((float) hour + longTime) - 24 + ":" + (int) (minute + 30);
                    } else {
                        endTime = (int) ((float) hour + longTime) + ":" + (int) (minute + 30);
                    }
                }
            } else {
                // Whole-hour durations keep the start minute, and only minute 0 is padded to 00. A
                // sum of exactly 24 becomes 00, and a sum above 24 subtracts 24, so 20:15 plus 6
                // gives 26-24=2, shown as 2:15.
                if ((int) ((float) hour + longTime) == 24) {
                    endTime = "00:" + (minute == 0 ? minute + "0" : minute);
                } else if ((int) ((float) hour + longTime) > 24) {
                    endTime = ((int) ((float) hour + longTime) - 24) + ":" + (minute == 0 ? minute + "0" : minute);
                } else {
                    endTime = (int) ((float) hour + longTime) + ":" + (minute == 0 ? minute + "0" : minute);
                }
            }


            // Builds yyyy-MM-dd strings for today, tomorrow and the day after from the device
            // clock; adding 0 days leaves c1 at the current date.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            Calendar c3= Calendar.getInstance();
            c1.add(Calendar.DAY_OF_MONTH,0);
            c2.add(Calendar.DAY_OF_MONTH,1);
            c3.add(Calendar.DAY_OF_MONTH,2);
            Date day1 = c1.getTime();
            Date day2 = c2.getTime();
            Date day3 = c3.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


            String format = sdf.format(day1);
            String format1 = sdf.format(day2);
            String format2 = sdf.format(day3);

            String strHourTime = DateTimeUitl.getStrHourTime("" + orderEntity.getAppointment_start_time());
            String strTimeService = DateTimeUitl.getStrTimeService("" + orderEntity.getAppointment_start_time());

            // Checks today, then tomorrow, then the day after by substring match on serviceTime,
            // so a relative label appears only when serviceTime holds the date in the same
            // yyyy-MM-dd pattern. The first match prefixes its day label to the getStrHourTime
            // start. With no match the getStrTimeService text is used instead. Every form then
            // appends the end time, the raw duration text and the hours unit.
            if (serviceTime.contains(format)) {
                mTimeText.setText("今天 " + strHourTime + "-" + endTime +" " + orderEntity.getAppointment_duration() + "小时");
            }else if (serviceTime.contains(format1)){
                mTimeText.setText("明天 " + strHourTime + "-" + endTime + " "+ orderEntity.getAppointment_duration() + "小时");
            }else if (serviceTime.contains(format2)){
                mTimeText.setText("后天 " + strHourTime + "-" + endTime + " "+ orderEntity.getAppointment_duration() + "小时");
            }else {
                mTimeText.setText(strTimeService + "-" + endTime + " "+ orderEntity.getAppointment_duration() + "小时");
            }

            // The close handler is attached only here and in the settled branch, so with no bean
            // the close button does nothing.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else {
            // Repeats the order branch step for step using the settled bean's fields, so any
            // change to the end-time arithmetic or the labels has to be made in both branches.
            if (settledBean != null){
                mTitleType.setText(settledBean.getAppointment_type());
                Glide.with(context).load(settledBean.getAppointment_img()).into(mTypeImage);
                mAddressText.setText(settledBean.getAddress_name() + " "+ settledBean.getHome_number());
                serviceTime = DateTimeUitl.getStrTime("" + settledBean.getAppointment_start_time());
                longTime = Float.parseFloat(settledBean.getAppointment_duration());
                String[] split1 = serviceTime.split(" ");
                String substring = split1[1].substring(3, split1[1].length() - 3);
                String substring2 = split1[1].substring(0, split1[1].length() - 6);
                long minute = Long.parseLong(substring);
                long hour = Long.parseLong(substring2);



                if (String.valueOf(settledBean.getAppointment_duration()).contains(".5")) {
                    if (minute + 30 == 60) {
                        if ((int) ((float) hour + longTime + 1) >= 24) {
                            endTime = (int) ((float) hour + longTime + 1) - 24 + ":00";
                        } else {
                            endTime = (int) ((float) hour + longTime + 1) + ":00";
                        }
                    } else if (minute + 30 > 60) {
                        if ((int) ((float) hour + longTime + 1) >= 24) {
                            endTime = (int) ((float) hour + longTime + 1) - 24 + ":" + (int) (minute + 30 - 60);
                        } else {
                            endTime = (int) ((float) hour + longTime + 1) + ":" + (int) (minute + 30 - 60);
                        }
                    } else {
                        if ((int) ((float) hour + longTime) >= 24) {
                            endTime = (int) ((float) hour + longTime) - 24 + ":" + (int) (minute + 30);
                        } else {
                            endTime = (int) ((float) hour + longTime) + ":" + (int) (minute + 30);
                        }
                    }
                } else {
                    if ((int) ((float) hour + longTime) == 24) {
                        endTime = "00:" + (minute == 0 ? minute + "0" : minute);
                    } else if ((int) ((float) hour + longTime) > 24) {
                        endTime = ((int) ((float) hour + longTime) - 24) + ":" + (minute == 0 ? minute + "0" : minute);
                    } else {
                        endTime = (int) ((float) hour + longTime) + ":" + (minute == 0 ? minute + "0" : minute);
                    }
                }


                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                Calendar c3= Calendar.getInstance();
                c1.add(Calendar.DAY_OF_MONTH,0);
                c2.add(Calendar.DAY_OF_MONTH,1);
                c3.add(Calendar.DAY_OF_MONTH,2);
                Date day1 = c1.getTime();
                Date day2 = c2.getTime();
                Date day3 = c3.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


                String format = sdf.format(day1);
                String format1 = sdf.format(day2);
                String format2 = sdf.format(day3);

                String strHourTime = DateTimeUitl.getStrHourTime("" + settledBean.getAppointment_start_time());
                String strTimeService = DateTimeUitl.getStrTimeService("" + settledBean.getAppointment_start_time());

                if (serviceTime.contains(format)) {
                    mTimeText.setText("今天 " + strHourTime + "-" + endTime +" " + settledBean.getAppointment_duration() + "小时");
                }else if (serviceTime.contains(format1)){
                    mTimeText.setText("明天 " + strHourTime + "-" + endTime + " "+ settledBean.getAppointment_duration() + "小时");
                }else if (serviceTime.contains(format2)){
                    mTimeText.setText("后天 " + strHourTime + "-" + endTime + " "+ settledBean.getAppointment_duration() + "小时");
                }else {
                    mTimeText.setText(strTimeService + "-" + endTime + " "+ settledBean.getAppointment_duration() + "小时");
                }

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }


        // Forwards to the listener without dismissing the dialog; nothing happens when no listener
        // is set or when both beans are null.
        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureLisener != null){
                    if (orderEntity != null){
                        // Concatenating with an empty string sends the appointment id as text
                        // whatever its numeric type.
                        onSureLisener.onSure(orderEntity.getUser_appointment_id()+"");
                    }else {
                        if (settledBean != null){
                            // The settled branch has no id to pass here, so the listener receives
                            // an empty string and has to tell the two cases apart by that.
                            onSureLisener.onSure("");
                        }
                    }
                }
            }
        });
    }

    /**
     * 修改参数
     * */
    private void initParas() {
        //获取Dialog所在的窗体
        Window dialogWindow = this.getWindow();
        //获取窗体属性
        WindowManager.LayoutParams lp =  dialogWindow.getAttributes();
        //设置Dialog从窗体底部弹出
        lp.gravity = Gravity.BOTTOM;
        //设置Dialog的宽
        lp.width = DateUtils.getScreenWidth(getContext());
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }

}
