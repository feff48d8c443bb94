/*
 * Two linked wheels pick a job: the left wheel lists categories, and the right wheel lists the
 * occupations of the selected category. Selecting on the left refills the right wheel. The
 * constructor's two indices set both starting positions, and confirming reports the chosen
 * occupation's toString to the sure listener. onCreate builds the wheels before placing the window
 * at the bottom.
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
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterJobEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectPickJobDialog extends Dialog {

    private WheelPicker mWheelPickerLeft;
    private WheelPicker mWheelPickerRight;

    private TextView sure;
    private TextView cancel;
    private TextView titleTv;
    private List<EnterJobEntity.DataBean> mData = new ArrayList<>();
    private int firstIndex;
    private int secondIndex;

    /**
     * firstIndex must be a valid position in data, because initView reads mData.get(firstIndex)
     * with no check. secondIndex is a position in that category's occupation list.
     */
    public SelectPickJobDialog(Context context, List<EnterJobEntity.DataBean> data, int firstIndex, int secondIndex) {
        super(context, R.style.dialog_style);
        this.mData = data;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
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
        setContentView(R.layout.dialog_select_job);
        initView();
        initParas();
    }

    private void initView() {
        sure = (TextView) findViewById(R.id.sure);
        cancel = (TextView) findViewById(R.id.cancel);
        mWheelPickerLeft = (WheelPicker) findViewById(R.id.wheel_picker_left);
        mWheelPickerRight = (WheelPicker) findViewById(R.id.wheel_picker_right);
        titleTv = (TextView) findViewById(R.id.title_text);
        // As in the single picker, title must be non-null before showing, and an empty string
        // keeps the layout's text.
        if (!title.equals("")) {
            titleTv.setText(title);
        }

        mWheelPickerLeft.setData(mData);

        mWheelPickerLeft.setAtmospheric(true);
        mWheelPickerLeft.setCurved(true);
        mWheelPickerLeft.setVisibleItemCount(5);
        mWheelPickerLeft.setSelectedItemTextColor(Color.parseColor("#FF222222"));
        mWheelPickerLeft.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        mWheelPickerLeft.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        // Only selection matters here. Each newly selected category replaces the right wheel's
        // data with that category's occupation list.
        mWheelPickerLeft.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                mWheelPickerRight.setData(mData.get(position).getOccupation());
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        mWheelPickerRight.setAtmospheric(true);
        mWheelPickerRight.setCurved(true);
        mWheelPickerRight.setVisibleItemCount(5);
        mWheelPickerRight.setSelectedItemTextColor(Color.parseColor("#FF222222"));
        mWheelPickerRight.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        mWheelPickerRight.setItemTextColor(Color.parseColor("#FFAEAEAE"));
        // The right wheel's data is filled from firstIndex directly rather than relying on the
        // listener. secondIndex is applied only afterward, so it indexes the new occupation list.
        mWheelPickerLeft.setSelectedItemPosition(firstIndex, false);
        mWheelPickerRight.setData(mData.get(firstIndex).getOccupation());
        mWheelPickerRight.setSelectedItemPosition(secondIndex, false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureLisener != null) {
                    // When the chosen category has no occupations, the dialog is dismissed instead
                    // of reporting. With no listener set, tapping does nothing.
                    if (mWheelPickerRight.getData().size() != 0) {
                        EnterJobEntity.DataBean.OccupationBean wheelBean = (EnterJobEntity.DataBean.OccupationBean) mWheelPickerRight.getData().get(mWheelPickerRight.getCurrentItemPosition());
                        onSureLisener.onSure(wheelBean.toString());
                    } else {
                        dismiss();
                    }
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
