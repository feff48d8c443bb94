/*
 * Shows a bottom-anchored order card built from one of two appointment beans and turns its start
 * time and duration into a labelled time range. The constructor stores the beans, and onCreate
 * sets the layout, then initView fills the views, then initParas sizes the window. initView uses
 * orderEntity when it is non-null and falls back to settledBean otherwise, with the same steps for
 * each. Tapping the info entry hands the appointment id to the sure listener.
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
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 接单成功弹出框
 */
public class OrderSuccessDialog extends Dialog {

    private Context context;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private String title;

    private ImageView cancel;

    private TextView sure;
    private TextView titleTv;
    private ImageView mTypeImage;
    private TextView mTitleType;
    private TextView mAddressText;
    private TextView mTimeText;

    private String serviceTime;
    private Float longTime;
    private String endTime;
    private TextView mInfoEnter;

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
     * Either bean may be null. When both are given, initView only shows orderEntity.
     */
    public OrderSuccessDialog(Context context, UserOrderListEntity.DataBean orderEntity, SettledListEntity.DataBean settledBean) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.orderEntity = orderEntity;
        this.settledBean = settledBean;
    }

    private UserOrderListEntity.DataBean orderEntity;
    private SettledListEntity.DataBean settledBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because every findViewById lookup depends
        // on it.
        setContentView(R.layout.dialog_settled_order_over);
        initView();
        initParas();
    }

    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (ImageView) findViewById(R.id.cancel);
        titleTv = (TextView) findViewById(R.id.title_text);
        mTypeImage = (ImageView) findViewById(R.id.type_image);
        mTitleType = (TextView) findViewById(R.id.title_type);
        mAddressText = (TextView) findViewById(R.id.address_text);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mInfoEnter = (TextView) findViewById(R.id.info_enter);

        // The orderEntity branch takes priority. The settledBean branch below runs only when
        // orderEntity is null.
        if (orderEntity != null) {
            mTitleType.setText(orderEntity.getAppointment_type());
            Glide.with(context).load(orderEntity.getAppointment_img()).into(mTypeImage);
            mAddressText.setText(orderEntity.getAddress_name() + " " + orderEntity.getHome_number());

            serviceTime = DateTimeUitl.getStrTime(orderEntity.getAppointment_start_time() + "");
            // The duration is a decimal hour count such as "2" or "2.5". parseFloat throws on text
            // that is not a number.
            longTime = Float.parseFloat(orderEntity.getAppointment_duration());

            // serviceTime is "date HH:mm:ss"
            String[] split = serviceTime.split(" ");
            // Fixed offsets assume an eight-character "HH:mm:ss" part: for "09:45:00", minute is
            // substring(3, 5) = 45 and hour is substring(0, 2) = 9.
            long minute = Long.parseLong(split[1].substring(3, split[1].length() - 3));
            long hour = Long.parseLong(split[1].substring(0, split[1].length() - 6));

            // A half-hour duration adds 30 minutes to the start minute. Casting hour + longTime to
            // int drops the .5, so the whole-hour part and the extra half hour are handled
            // separately.
            if (String.valueOf(orderEntity.getAppointment_duration()).contains(".5")) {
                // For a start minute of exactly 30 the half hour rolls into the next hour: 9:30
                // plus 2.5 gives (int) 11.5 + 1 = 12, shown as "12:00". A result of 24 or more
                // wraps past midnight.
                if (minute + 30 == 60) {
                    if ((int) (hour + longTime) + 1 >= 24) {
                        endTime = (int) (hour + longTime + 1) - 24 + ":00";
                    } else {
                        endTime = (int) (hour + longTime + 1) + ":00";
                    }
                } else if (minute + 30 > 60) {
                    if ((int) (hour + longTime) + 1 >= 24) {
                        endTime = (int) (hour + longTime + 1) - 24 + ":" + (int) (minute + 30 - 60);
                    } else {
                        endTime = (int) (hour + longTime + 1) + ":" + (int) (minute + 30 - 60);
                    }
                } else {
                    // For a start minute under 30 the minute just grows by 30: 9:10 plus 2.5 gives
                    // (int) 11.5 = 11 and 40, so "11:40". A sum of 24 or more subtracts 24.
                    if ((int) (hour + longTime) >= 24) {
                        endTime = (int) (hour + longTime) - 24 + ":" + (int) (minute + 30);
                    } else {
                        endTime = (int) (hour + longTime) + ":" + (int) (minute + 30);
                    }
                }
            } else {
                // Whole-hour durations keep the start minute. A minute of 0 is padded to "00", so
                // 22:00 plus 2 gives "00:00" and 23:00 plus 3 gives 26 - 24, shown as "2:00".
                if ((int) (hour + longTime) == 24) {
                    endTime = "00:" + (minute == 0 ? (minute + "0") : minute);
                } else if ((int) (hour + longTime) > 24) {
                    endTime = (int) (hour + longTime) - 24 + ":" + (minute == 0 ? (minute + "0") : minute);
                } else {
                    endTime = (int) (hour + longTime) + ":" + (minute == 0 ? (minute + "0") : minute);
                }
            }

            // Builds today, tomorrow and the day after from the current clock, so that the start
            // date can be matched against them.
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            Calendar c3 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_MONTH, 0);
            c2.add(Calendar.DAY_OF_MONTH, 1);
            c3.add(Calendar.DAY_OF_MONTH, 2);

            Date today = c1.getTime();
            Date tomorrow = c2.getTime();
            Date other = c3.getTime();

            // Matching by contains works only if the date part of serviceTime also uses the
            // yyyy-MM-dd pattern.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String td = formatter.format(today);
            String tt = formatter.format(tomorrow);
            String to = formatter.format(other);
            String strHourTime = DateTimeUitl.getStrHourTime(orderEntity.getAppointment_start_time() + "");
            String strTimeService = DateTimeUitl.getStrTimeService(orderEntity.getAppointment_start_time() + "");
            // The labels mean today, tomorrow and the day after tomorrow, and the text ends with
            // the duration in hours. Any other date falls to the last case, which uses the
            // getStrTimeService text instead of a label.
            if (serviceTime.contains(td)) {
                mTimeText.setText("今天 " + strHourTime + "-" + endTime + " " + orderEntity.getAppointment_duration() + "小时");
            } else if (serviceTime.contains(tt)) {
                mTimeText.setText("明天 " + strHourTime + "-" + endTime + " " + orderEntity.getAppointment_duration() + "小时");
            } else if (serviceTime.contains(to)) {
                mTimeText.setText("后天 " + strHourTime + "-" + endTime + " " + orderEntity.getAppointment_duration() + "小时");
            } else {
                mTimeText.setText(strTimeService + "-" + endTime + " " + orderEntity.getAppointment_duration() + "小时");
            }

            // The close icon only gets a handler inside a bean branch.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else if (settledBean != null) {
            // Mirrors the orderEntity branch step for step, so a change to the end-time or label
            // logic has to be repeated in both places.
            mTitleType.setText(settledBean.getAppointment_type());
            Glide.with(context).load(settledBean.getAppointment_img()).into(mTypeImage);
            mAddressText.setText(settledBean.getAddress_name() + " " + settledBean.getHome_number());

            serviceTime = DateTimeUitl.getStrTime(settledBean.getAppointment_start_time() + "");
            longTime = Float.parseFloat(settledBean.getAppointment_duration());

            // serviceTime is "date HH:mm:ss"
            String[] split = serviceTime.split(" ");
            long minute = Long.parseLong(split[1].substring(3, split[1].length() - 3));
            long hour = Long.parseLong(split[1].substring(0, split[1].length() - 6));

            if (String.valueOf(settledBean.getAppointment_duration()).contains(".5")) {
                if (minute + 30 == 60) {
                    if ((int) (hour + longTime) + 1 >= 24) {
                        endTime = (int) (hour + longTime + 1) - 24 + ":00";
                    } else {
                        endTime = (int) (hour + longTime + 1) + ":00";
                    }
                } else if (minute + 30 > 60) {
                    if ((int) (hour + longTime) + 1 >= 24) {
                        endTime = (int) (hour + longTime + 1) - 24 + ":" + (int) (minute + 30 - 60);
                    } else {
                        endTime = (int) (hour + longTime + 1) + ":" + (int) (minute + 30 - 60);
                    }
                } else {
                    if ((int) (hour + longTime) >= 24) {
                        endTime = (int) (hour + longTime) - 24 + ":" + (int) (minute + 30);
                    } else {
                        endTime = (int) (hour + longTime) + ":" + (int) (minute + 30);
                    }
                }
            } else {
                if ((int) (hour + longTime) == 24) {
                    endTime = "00:" + (minute == 0 ? (minute + "0") : minute);
                } else if ((int) (hour + longTime) > 24) {
                    endTime = (int) (hour + longTime) - 24 + ":" + (minute == 0 ? (minute + "0") : minute);
                } else {
                    endTime = (int) (hour + longTime) + ":" + (minute == 0 ? (minute + "0") : minute);
                }
            }

            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            Calendar c3 = Calendar.getInstance();
            c1.add(Calendar.DAY_OF_MONTH, 0);
            c2.add(Calendar.DAY_OF_MONTH, 1);
            c3.add(Calendar.DAY_OF_MONTH, 2);

            Date today = c1.getTime();
            Date tomorrow = c2.getTime();
            Date other = c3.getTime();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String td = formatter.format(today);
            String tt = formatter.format(tomorrow);
            String to = formatter.format(other);
            String strHourTime = DateTimeUitl.getStrHourTime(settledBean.getAppointment_start_time() + "");
            String strTimeService = DateTimeUitl.getStrTimeService(settledBean.getAppointment_start_time() + "");
            if (serviceTime.contains(td)) {
                mTimeText.setText("今天 " + strHourTime + "-" + endTime + " " + settledBean.getAppointment_duration() + "小时");
            } else if (serviceTime.contains(tt)) {
                mTimeText.setText("明天 " + strHourTime + "-" + endTime + " " + settledBean.getAppointment_duration() + "小时");
            } else if (serviceTime.contains(to)) {
                mTimeText.setText("后天 " + strHourTime + "-" + endTime + " " + settledBean.getAppointment_duration() + "小时");
            } else {
                mTimeText.setText(strTimeService + "-" + endTime + " " + settledBean.getAppointment_duration() + "小时");
            }

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        dismiss();
                }
            });
        }

        // Passes the appointment id as a string to the sure listener and leaves the dialog open.
        // Without a listener the tap does nothing.
        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureLisener != null) {
                    if (orderEntity != null) {
                        onSureLisener.onSure(orderEntity.getUser_appointment_id() + "");
                    } else if (settledBean != null) {
                        onSureLisener.onSure(settledBean.getUser_appointment_id() + "");
                    }
                }
            }
        });
    }

    private void initParas() {
        // Called after setContentView so the window exists. It anchors the dialog to the bottom
        // and sets its width from DateUtils.getScreenWidth.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }
}
