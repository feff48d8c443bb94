package com.wellaza.yuesha.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** 获取验证码按钮：start() 后 60 秒倒计时（"59S"），期间不可点 */
public class CountTextView extends AppCompatTextView {
    private int normalColor = 0xFFFF48AA;
    private int countingColor = 0xFFCBCBCB;
    private CountDownTimer timer;

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("获取验证码");
    }

    public void setCountDownColor(int normalColor, int countingColor) {
        this.normalColor = normalColor;
        this.countingColor = countingColor;
        setTextColor(timer == null ? normalColor : countingColor);
    }

    public void start() {
        if (timer != null) timer.cancel();
        setEnabled(false);
        setTextColor(countingColor);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "S");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText("重新获取");
                setEnabled(true);
                setTextColor(normalColor);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
        timer = null;
    }
}
