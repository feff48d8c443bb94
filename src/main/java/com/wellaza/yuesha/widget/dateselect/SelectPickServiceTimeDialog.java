package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManageDetailsEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterSelectServiceTimeEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 约会可约时间：勾选星期（周一=0 … 周日=6）与开始、结束整点。
 * 确定时回调 (显示文字如 "周一、周三 09:00-18:00", 时段 "09:00-18:00", 星期 "0,2")；已有时间从 appointment_time 回填。
 */
public class SelectPickServiceTimeDialog extends Dialog {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private final List<EnterSelectServiceTimeEntity> hours;
    private final DateManageDetailsEntity.DataBean data;
    private String title;
    private OnSureTimeLisener onSureLisener;

    public SelectPickServiceTimeDialog(Context context, List<EnterSelectServiceTimeEntity> days, List<EnterSelectServiceTimeEntity> hours, DateManageDetailsEntity.DataBean data) {
        super(context);
        this.hours = hours;
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnSureLisener(OnSureTimeLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pick_dialog);
        ((TextView) findViewById(R.id.pick_title)).setText(title);
        String old = data == null || data.getAppointment_time() == null ? "" : data.getAppointment_time();
        LinearLayout extra = findViewById(R.id.pick_extra), row = null;
        extra.setOrientation(LinearLayout.VERTICAL);
        CheckBox[] boxes = new CheckBox[7];
        for (int i = 0; i < 7; i++) {
            if (i % 4 == 0) extra.addView(row = new LinearLayout(getContext()));
            boxes[i] = new CheckBox(getContext());
            boxes[i].setText(WEEK[i]);
            boxes[i].setChecked(old.isEmpty() || old.contains(WEEK[i]) || old.contains("每天"));
            row.addView(boxes[i]);
        }
        WheelView start = new WheelView(getContext(), hours);
        WheelView end = new WheelView(getContext(), hours);
        end.setCurrentItem(hours.size() - 1);
        Matcher m = Pattern.compile("(\\d\\d:\\d\\d)-(\\d\\d:\\d\\d)").matcher(old);
        if (m.find()) {
            for (int i = 0; i < hours.size(); i++) {
                if (hours.get(i).toString().equals(m.group(1))) start.setCurrentItem(i);
                if (hours.get(i).toString().equals(m.group(2))) end.setCurrentItem(i);
            }
        }
        LinearLayout wheels = findViewById(R.id.pick_wheels);
        wheels.addView(start);
        TextView to = new TextView(getContext());
        to.setText(" 至 ");
        wheels.addView(to);
        wheels.addView(end);
        findViewById(R.id.pick_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.pick_sure).setOnClickListener(v -> {
            StringBuilder names = new StringBuilder(), week = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                if (!boxes[i].isChecked()) continue;
                names.append(names.length() > 0 ? "、" : "").append(WEEK[i]);
                week.append(week.length() > 0 ? "," : "").append(i);
            }
            if (week.length() == 0) {
                Toast.makeText(getContext(), "请选择星期", Toast.LENGTH_SHORT).show();
                return;
            }
            String date = hours.get(start.getCurrentItem()) + "-" + hours.get(end.getCurrentItem());
            if (onSureLisener != null) onSureLisener.onSure((week.length() == 13 ? "每天" : names) + " " + date, date, week.toString());
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(DateUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
