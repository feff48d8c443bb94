package com.wellaza.yuesha.widget.keycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** 6 位密码输入框（由外部键盘输入） */
public class VerificationCodeView extends LinearLayout {
    private final EditText editText;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public void onKeyDelete() {
        Editable text = editText.getText();
        if (text.length() > 0) text.delete(text.length() - 1, text.length());
    }

    public void clearInputContent() {
        editText.setText("");
    }
}
