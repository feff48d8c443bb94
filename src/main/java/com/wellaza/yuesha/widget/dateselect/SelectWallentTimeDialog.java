/*
 * Lets the user pick a year and a month on two wheel pickers in a dialog anchored at the bottom of
 * the screen. It reports the choice as one string through OnSureLisener. The constructor takes the
 * year and month lists and the starting positions. onCreate then inflates the layout, and initView
 * fills and styles the wheels and wires the buttons. When the selected year equals the current
 * year in GMT+8, the month wheel shows only the months up to the current one. Otherwise it shows
 * the full monthTime list.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SelectWallentTimeDialog extends Dialog {
    private String title;
    private String messge;
    private WheelPicker mWheelPickerLeft;
    private WheelPicker mWheelPickerRight;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private TextView cancel;
    private TextView sure;
    private TextView titleTv;

    private List<String> yearTime=new ArrayList<>();
    private List<String> monthTime=new ArrayList<>();
    /**
     * Holds the months 01 up to the current month, built once in initView. It replaces monthTime
     * on the right wheel whenever the selected year equals mYear.
     */
    private List<String> monthNowTime=new ArrayList<>();
    private String mYear;
    private String mMonth;
    private int firstIndex;
    private int secondIndex;
    public void setTitle(String t) {
        title=t;
    }
    public void setOnChangeLisener(OnChangeLisener l) {
        onChangeLisener=l;
    }
    public void setOnSureLisener(OnSureLisener l) {
        onSureLisener=l;
    }

    /**
     * Keeps the caller's lists as given. firstIndex and secondIndex are applied only at the end of
     * initView, after both wheels already hold data.
     */
    public SelectWallentTimeDialog(Context context,List<String>yearTime,List<String> monthTime,int firstIndex,int secondIndex) {
        super(context, R.style.dialog_style);
        this.yearTime=yearTime;
        this.monthTime=monthTime;
        this.firstIndex=firstIndex;
        this.secondIndex=secondIndex;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_job);
        initView();
        initParas();
    }
    private void initView() {
        sure=findViewById(R.id.sure);
        cancel=findViewById(R.id.cancel);
        mWheelPickerLeft=findViewById(R.id.wheel_picker_left);
        mWheelPickerRight=findViewById(R.id.wheel_picker_right);
        titleTv=findViewById(R.id.title_text);
        if(!title.equals("")){
            titleTv.setText(title);
        }
        /**
         * 设置显示时区
         */
        Calendar c = Calendar.getInstance();
        // Year and month are read in GMT+8 rather than the device zone. Near the end of a month,
        // mYear and mMonth can therefore differ from the device's local date.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //年 int
        mYear=String.valueOf(c.get(Calendar.YEAR));
        //月 int
        mMonth=String.valueOf(c.get(Calendar.MONTH) + 1);
        // Pads each month to two digits. In month 4 this loop yields 01, 02, 03 and 04, and in
        // month 12 it yields all twelve.
        for (int i=1;i<=Integer.parseInt(mMonth);i++){
           if (i<10){
               monthNowTime.add("0"+i);
           }else {
               monthNowTime.add(i+"");
           }
        }
        // The opening month list is chosen from the third year entry, index 2, not from
        // firstIndex. yearTime therefore needs at least three items, or get throws.
        if (yearTime.get(2).equals(mYear)) {
            mWheelPickerRight.setData(monthNowTime);
        }else {
            mWheelPickerRight.setData(monthTime);
        }
        mWheelPickerLeft.setData(yearTime);
        mWheelPickerLeft.setAtmospheric(true);
        mWheelPickerLeft.setCurved(true);
        mWheelPickerLeft.setVisibleItemCount(5);
        mWheelPickerLeft.setSelectedItemTextColor(Color.parseColor("#FF222222"));
        mWheelPickerLeft.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        mWheelPickerLeft.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        mWheelPickerLeft.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener () {
            @Override public void onWheelScrolled(int i) {

            }

            // Reads the selected year back from the wheel and swaps the right wheel's whole data
            // set. The month position itself is not changed here.
            @Override public void onWheelSelected(int i) {

                    if (mWheelPickerLeft.getData().get(mWheelPickerLeft.getCurrentItemPosition()).equals(mYear)){
                        mWheelPickerRight.setData(monthNowTime);
                    }else{
                        mWheelPickerRight.setData(monthTime);
                    }

            }

            @Override public void onWheelScrollStateChanged(int i) {

            }
        });

        mWheelPickerRight.setAtmospheric(true);
        mWheelPickerRight.setCurved(true);
        mWheelPickerRight.setVisibleItemCount(5);
        mWheelPickerRight.setSelectedItemTextColor(Color.parseColor("#FF222222"));
        mWheelPickerRight.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        mWheelPickerRight.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        // Both positions are set without animation, after setData, so each index refers to the
        // list the wheel actually shows.
        mWheelPickerLeft.setSelectedItemPosition(firstIndex,false);
        mWheelPickerRight.setSelectedItemPosition(secondIndex,false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (onSureLisener!=null){
                    // An empty month list closes the dialog without a callback. Otherwise the
                    // result is year, 年, month and 月, so year entry Y with month 05 gives Y年05月,
                    // and the dialog stays open. With no listener set, the click does nothing.
                    if (mWheelPickerRight.getData().size()!=0){
                        String time=mWheelPickerLeft.getData().get(mWheelPickerLeft.getCurrentItemPosition())+"年"
                                +mWheelPickerRight.getData().get(mWheelPickerRight.getCurrentItemPosition())+"月";
                        onSureLisener.onSure(time);
                    }else {
                        dismiss();
                    }
                }
            }
        });
    }
    /**
     * Anchors the window at the bottom and sets its width to what DateUtils.getScreenWidth
     * returns. It runs after setContentView in onCreate.
     */
    private void initParas() {
        WindowManager.LayoutParams attributes=getWindow().getAttributes();
        attributes.gravity=Gravity.BOTTOM;
        attributes.width= DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(attributes);
    }
}
