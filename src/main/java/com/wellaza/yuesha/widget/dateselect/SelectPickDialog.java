/*
 * Bottom-anchored single-wheel picker over a list of WheelBean items. The constructor takes the
 * items and a starting position, and onCreate builds the wheel before sizing the window.
 * Confirming reports the toString of the item under the wheel to the sure listener.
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
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPickDialog extends Dialog {

    private WheelPicker mWheelPicker;

    private TextView sure;
    private TextView cancel;
    private TextView titleTv;
    private List<WheelBean> mData = new ArrayList<>();
    private int index;

    /**
     * The list is kept by reference, and index is the position to preselect within it.
     */
    public SelectPickDialog(Context context, List<WheelBean> data, int index) {
        super(context, R.style.dialog_style);
        this.mData = data;
        this.index = index;
    }

    private OnChangeLisener onChangeLisener;

    private OnSureLisener onSureLisener;

    private String messge;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_dialog);
        initView();
        initParas();
    }

    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        mWheelPicker = (WheelPicker) findViewById(R.id.wheel_picker);
        titleTv = (TextView) findViewById(R.id.title_text);
        // setTitle must be given a non-null value before the dialog is shown, because this calls
        // equals on it. An empty title keeps the layout's own text.
        if (!title.equals("")) {
            titleTv.setText(title);
        }

        mWheelPicker.setData(mData);

        mWheelPicker.setAtmospheric(true);
        mWheelPicker.setCurved(true);
        mWheelPicker.setVisibleItemCount(5);
        mWheelPicker.setSelectedItemTextColor(Color.parseColor("#FF222222"));
        mWheelPicker.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        mWheelPicker.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        // An index of 0 skips the call and leaves the wheel at its own starting position. The
        // false argument selects without animation.
        if (index != 0) {
            mWheelPicker.setSelectedItemPosition(index, false);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Reads the item at the wheel's current position from its data and does not dismiss the
        // dialog. Without a listener, nothing happens.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureLisener != null) {
                    WheelBean wheelBean = (WheelBean) mWheelPicker.getData().get(mWheelPicker.getCurrentItemPosition());
                    onSureLisener.onSure(wheelBean.toString());
                }
            }
        });
    }

    /**
     * Anchors the window to the bottom and sets its width from DateUtils.getScreenWidth.
     */
    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }
}
