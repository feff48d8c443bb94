package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.wellaza.yuesha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** 底部日期时间选择框：年（今年及之前 yearLimt 年）月日时分滚轮，确定时按 messageFormat 回调 */
public class DatePickDialog extends Dialog {
    private int yearLimt = 10;
    private String years;
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnSureLisener onSureLisener;
    private int firstYear;
    private WheelView year, month, day, hour, minute;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + unit);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pick_dialog);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        firstYear = thisYear - yearLimt;
        year = new WheelView(getContext(), range(firstYear, thisYear, "年"));
        month = new WheelView(getContext(), range(1, 12, "月"));
        day = new WheelView(getContext(), range(1, 31, "日"));
        hour = new WheelView(getContext(), range(0, 23, "时"));
        minute = new WheelView(getContext(), range(0, 59, "分"));
        year.setCurrentItem((years != null ? Integer.parseInt(years) : thisYear) - firstYear);
        month.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(now.get(Calendar.MINUTE));
        year.addChangingListener((wheel, oldValue, newValue) -> updateDays());
        month.addChangingListener((wheel, oldValue, newValue) -> updateDays());
        LinearLayout wheels = findViewById(R.id.pick_wheels);
        if (type != DateType.TYPE_HM) {
            wheels.addView(year);
            wheels.addView(month);
            wheels.addView(day);
        }
        if (type != DateType.TYPE_YMD) {
            wheels.addView(hour);
            if (type != DateType.TYPE_YMDH) wheels.addView(minute);
        }
        findViewById(R.id.pick_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.pick_sure).setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                    hour.getCurrentItem(), minute.getCurrentItem());
            if (onSureLisener != null) onSureLisener.onSure(new SimpleDateFormat(messageFormat, Locale.CHINA).format(c.getTime()));
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(DateUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        day.setItems(range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }
}
