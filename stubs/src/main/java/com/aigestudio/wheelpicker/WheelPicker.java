package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AigeStudio's WheelPicker (not served): holds the data list and the selected position, draws the selected item; a tap moves the selection to the next item (after the last, the first), as a scroll would. */
public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int position;
    private OnWheelChangeListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.BLACK);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (!data.isEmpty()) setSelectedItemPosition((position + 1) % data.size());
        return super.performClick();
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
        position = Math.max(Math.min(position, data.size() - 1), 0);
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        this.position = Math.max(Math.min(position, data.size() - 1), 0);
        invalidate();
        if (animated && listener != null) listener.onWheelSelected(this.position);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setItemTextColor(int color) {
    }

    public void setVisibleItemCount(int count) {
    }

    public void setCurved(boolean curved) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (position >= 0 && position < data.size())
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
