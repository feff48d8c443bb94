/*
 * Shows SlectSityBean names in a RecyclerView and marks one row, chosen by index, with a highlight
 * colour and a trailing now_select_type icon. The caller supplies the list and later the selected
 * index through setPosition, then rebinds the adapter so the change shows. Taps on a row's re_re
 * layout are passed to the listener set through setOnItemClickListener, together with the row's
 * position and bean.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.orderactivity.bean.SlectSityBean;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeListAdapter extends RecyclerView.Adapter<CourseTypeListAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, because the constructor assigns the reference over this
     * empty list, so changes to that list appear once the adapter is notified.
     */
    private List<SlectSityBean> mStrings = new ArrayList<>();
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setPosition is called.
     */
    private int mPosition=0;

    public CourseTypeListAdapter(Context context, List<SlectSityBean> strings) {
        this.context = context;
        this.mStrings = strings;
    }

    @Override
    public CourseTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseTypeListAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_type,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(CourseTypeListAdapter.ViewHolder holder, int position) {
        if (mPosition == position) {
            holder.mTextView.setTextColor(Color.parseColor("#FFFF48AA"));
            Drawable drawable = context.getResources().getDrawable(R.drawable.now_select_type);
            // setCompoundDrawables draws with the drawable's own bounds, and unset bounds are
            // empty, so nothing would be drawn without sizing it to its minimum width and height
            // here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTextView.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.mTextView.setTextColor(Color.parseColor("#FF222222"));
            // The icon must be cleared explicitly because holders are reused, and a holder bound
            // earlier as the selected row would otherwise keep it.
            holder.mTextView.setCompoundDrawables(null, null, null, null);
        }
        holder.mTextView.setText(mStrings.get(position).getName());
    }

    public void setPosition(int position){
        this.mPosition=position;
    }

    @Override
    public int getItemCount() {
        return mStrings.size() == 0 ? 0 : mStrings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        private LinearLayout mReRe;

        public ViewHolder(View itemView) {
            super(itemView);
            mReRe = (LinearLayout) itemView.findViewById(R.id.re_re);
            mTextView = (TextView) itemView.findViewById(R.id.tv_title);
            mReRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(),mStrings.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position,SlectSityBean entity);
    }

}
