package com.wellaza.yuesha.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 城市列表右侧的 定位、A-Z 索引条 */
public class LetterListView extends View {
    private static final String[] LETTERS = new String[27];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private DropView dropView;
    private OnWordsChangeListener listener;

    static {
        LETTERS[0] = "定位";
        for (int i = 1; i < 27; i++) LETTERS[i] = String.valueOf((char) ('A' + i - 1));
    }

    public interface OnWordsChangeListener {
        void wordsChange(String words);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDropView(DropView dropView) {
        this.dropView = dropView;
    }

    public void setOnWordsChangeListener(OnWordsChangeListener listener) {
        this.listener = listener;
    }

    /** 高亮首字符为 section 的索引项 */
    public void updateLetterIndexView(int section) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].charAt(0) == section && choose != i) {
                choose = i;
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFFFF48AA : 0xFF666666);
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int i = Math.max(0, Math.min(LETTERS.length - 1, (int) (ev.getY() / getHeight() * LETTERS.length)));
        boolean end = ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL;
        if (dropView != null) {
            dropView.setText(LETTERS[i]);
            dropView.setVisibility(end ? GONE : VISIBLE);
        }
        if (!end && (i != choose || ev.getAction() == MotionEvent.ACTION_DOWN)) {
            choose = i;
            invalidate();
            if (listener != null) listener.wordsChange(LETTERS[i]);
        }
        return true;
    }
}
