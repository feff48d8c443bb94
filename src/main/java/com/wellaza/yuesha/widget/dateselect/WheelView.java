package com.wellaza.yuesha.widget.dateselect;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/** 滚轮：显示一组文字，可选中其中一项 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, List<?> items) {
        super(context);
        setItems(items);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<?> items) {
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(items.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        setOnValueChangedListener((picker, oldValue, newValue) -> listener.onChanged(this, oldValue, newValue));
    }
}
