/*
 * Arranges child views left to right and wraps to a new row when the next child plus horizontal
 * spacing would pass the available width, limiting how many rows are kept. onMeasure fills
 * allLines and lineHeights, and onLayout reads them to place children, so layout always uses the
 * rows from the latest measure pass. When hasOpen is set the limit is two rows, otherwise three,
 * and changing it requests a new measure. After each draw the listener receives both flags, and a
 * click on a child reports that child's tag as its position.
 */
package com.wellaza.yuesha.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyFlowLayout extends ViewGroup {

    private int mHorizontalSpacing = dp2px(16);//每个View的水平间距
    private int mVerticalSpacing = dp2px(8); //每个View的垂直间距
    //存放所有的行
    private List<List<View>> allLines = new ArrayList<List<View>>();
    /**
     * Parallel to allLines: entry i is the tallest measured child in row i.
     */
    List<Integer> lineHeights = new ArrayList<Integer>();
    private OnChangeImageListener onChangeImageListener;
    /**
     * Row limits checked both in onMeasure, where they stop filling rows, and in onLayout, where
     * they stop placing rows.
     */
    private int DEFAULT_LINE = 2;
    private int MAX_LINE = 3;

    private boolean hasOpen;

    public boolean isHasOpen() {
        return hasOpen;
    }

    public void setHasOpen(boolean hasOpen) {
        this.hasOpen = hasOpen;
        requestLayout(); //重新执行 onMeasure
        invalidate();
    }

    /**
     * Set to true only in onMeasure, when hasOpen is on and a third row would be needed; nothing
     * in this class sets it back to false except the setter.
     */
    private boolean hasImageVisible;

    public boolean isHasImageVisible() {
        return hasImageVisible;
    }

    public void setHasImageVisible(boolean hasImageVisible) {
        this.hasImageVisible = hasImageVisible;
    }

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //清空之前保存的数据
    private void clearMeasureParams()
    {
        allLines.clear();
        lineHeights.clear();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //清空之前保存的数据
        clearMeasureParams();
        //每一行的View
        List<View> lineViews = new ArrayList<View>();
        //获取宽度值和高度值
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Holds the height size, not the mode; it becomes the final height when the height mode is
        // EXACTLY.
        int heightMeasureMode = MeasureSpec.getSize(heightMeasureSpec);

        //获取padding值
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        int mPaddingTop = getPaddingTop();
        int mPaddingBottom = getPaddingBottom();
        int childCount = getChildCount();
        //实际上应用到的宽度和高度
        int realUseWidth = 0;
        int realUseHeight = 0;//当所有的view换行后保存实际使用到的高度，
        int lineWidth = 0;//宽度在新增加每一个View的时候都要增加
        int lineHeight = 0;//代表当前行的高度，
        //遍历子元素
        for(int i = 0; i< childCount; i++)
        {
            final View child = getChildAt(i);
            // Reattached on every measure pass. Each child must carry an Integer tag, because the
            // cast and unboxing need one.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onChangeImageListener!= null)
                        onChangeImageListener.onItemClick((Integer) v.getTag());
                }
            });
            LayoutParams layoutParams = child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                // The end-of-loop flush below runs only for a visible last child, so a GONE last
                // child must flush the pending row here.
                if (i == childCount - 1 && !lineViews.isEmpty()) {
                    allLines.add(lineViews);
                    lineHeights.add(lineHeight);
                    realUseWidth = Math.max(realUseWidth, lineWidth);
                    realUseHeight += lineHeight + mVerticalSpacing;
                }
                continue;
            }
            //计算childView 的宽高
            child.measure(getChildMeasureSpec(widthMeasureSpec, mPaddingLeft + mPaddingRight, layoutParams.width),
                    getChildMeasureSpec(heightMeasureSpec, mPaddingTop + mPaddingBottom, layoutParams.height));
            //获取childView的宽和高
            final int ChildWidth = child.getMeasuredWidth();
            final int ChildHeight = child.getMeasuredHeight();
            // The trailing spacing is counted too. With width 300 and a row already at 200, a 90px
            // child gives 200+90+16=306, so it wraps even though 290 would fit. A first child
            // wider than the width records an empty row of height 0.
            if(lineWidth + ChildWidth + mHorizontalSpacing > mWidth)//换行，防止超出
            {
                allLines.add(lineViews);
                lineHeights.add(lineHeight);
                realUseWidth = Math.max(realUseWidth, lineWidth);
                realUseHeight += lineHeight + mVerticalSpacing;//增加固定的高度，
                //创建新的一行
                lineViews = new ArrayList<View>();
                // The break comes before the current child is added, so this child and every later
                // one stay out of allLines and are never laid out.
                if (hasOpen) {
                    if(DEFAULT_LINE == allLines.size()) {
                        setHasImageVisible(true);
                        break;
                    }
                } else {
                    if(MAX_LINE == allLines.size()) break;
                }
                lineWidth = 0;
                lineHeight = 0;
            }
            lineViews.add(child);
            lineWidth += ChildWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ChildHeight);
            //循环结束处理最后一行
            if(i == childCount - 1)
            {
                // realUseHeight also gains one vertical spacing after the last row.
                allLines.add(lineViews);
                lineHeights.add(lineHeight);
                realUseWidth = Math.max(realUseWidth, lineWidth);
                realUseHeight += lineHeight + mVerticalSpacing;//增加固定的高度

            }
        }
        //设置setMeasuredDimension
        int w = MeasureSpec.getMode(widthMeasureSpec);
        // realUseWidth includes the spacing after each row's last child, so a wrap-content width
        // is one spacing wider than the visible content.
        int realW = w == MeasureSpec.EXACTLY? mWidth: realUseWidth + mPaddingLeft + mPaddingRight;
        int h = MeasureSpec.getMode(heightMeasureSpec);
        int realH = h == MeasureSpec.EXACTLY? heightMeasureMode: realUseHeight + mPaddingTop + mPaddingBottom;
        setMeasuredDimension(realW, realH);
    }

    @Override
    protected void onLayout(boolean b, int i0, int i1, int i2, int i3) {
        //遍历行
        int lineSize = allLines.size();
        int mParentLeft = getPaddingLeft();
        int mParentTop = getPaddingTop();
        for(int i = 0; i< lineSize; i++)
        {
            if (hasOpen && DEFAULT_LINE == i) break;
            if (MAX_LINE == i) break;
            //获取当前行
            List<View> lineViews = allLines.get(i);
            //摆放当前行的所有view
            for(int j = 0; j < lineViews.size(); j++)
            {
                View child = lineViews.get(j);
                //自己来摆放每一行的View;按照当前的行数，计算上边padding
                int childViewWidth = child.getMeasuredWidth();
                int childViewHeight = child.getMeasuredHeight();
                // Children are aligned to the row's top, and shorter children do not get vertical
                // centering.
                int left = mParentLeft;
                int top = mParentTop;
                int right = mParentLeft+ childViewWidth;
                int bottom = mParentTop + childViewHeight;
                child.layout(left,  top, right, bottom);
                mParentLeft = right + mHorizontalSpacing;
            }
            // Rows advance by the stored row height, so a row's height comes from its tallest
            // child.
            mParentTop += lineHeights.get(i) + mVerticalSpacing;
            //循环结束后，遍历下一行
            //左边padding值也要初始
            mParentLeft = getPaddingLeft();
        }
    }
    /**
     * Uses the system display metrics and truncates the result; for example, 16dp at density 2.0
     * gives 32px.
     */
    public static int dp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Called on every draw, not only when a flag changes, so the listener can get the same
        // values many times.
        if(onChangeImageListener!= null) {
            onChangeImageListener.onChange(hasOpen);
            onChangeImageListener.onImageVis(hasImageVisible);
        }
    }

    public void setOnChangeImageListener(OnChangeImageListener onChangeImageListener) {
        this.onChangeImageListener = onChangeImageListener;
    }

    /**
     * onChange and onImageVis receive hasOpen and hasImageVisible, and onItemClick receives the
     * clicked child's tag.
     */
    public interface OnChangeImageListener {
        void onChange(boolean open);
        void onImageVis(boolean visible);
        void onItemClick(int position);
    }

}
