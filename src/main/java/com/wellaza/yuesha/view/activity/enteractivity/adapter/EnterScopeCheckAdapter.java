package com.wellaza.yuesha.view.activity.enteractivity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterScopeCheckEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-select RecyclerView list of scope options. mPosition marks the highlighted row and is
 * set from outside through setPosition. Taps on a row go to the listener with the row's layout
 * position and its entity. The first row also shows a location icon on the left of its text.
 */
public class EnterScopeCheckAdapter extends RecyclerView.Adapter<EnterScopeCheckAdapter.ViewHolder> {

    private Context context;
    /**
     * -1 matches no adapter position, so nothing starts highlighted.
     */
    private int mPosition = -1;
    private List<EnterScopeCheckEntity> mStrings = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public EnterScopeCheckAdapter(Context context, List<EnterScopeCheckEntity> strings) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it appear after the caller
        // notifies the adapter.
        this.mStrings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enter_scope_check, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
       // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
       // minimum size first or the icon would not show.
       if (position == 0){
           Drawable nav_up = context.getResources().getDrawable(R.drawable.select_city_location);
           nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
           holder.mTextView.setCompoundDrawables(nav_up, null, null, null);
       }
        // The highlighted row gets the selected background and pink text; every other row gets the
        // plain background and dark grey text.
        if (mPosition==position){
            holder.mReRe.setBackgroundResource(R.drawable.icon_select_scope);
            holder.mTextView.setTextColor(Color.parseColor("#FFFF48AA"));
        }else {
            holder.mReRe.setBackgroundResource(R.drawable.icon_no_scope);
            holder.mTextView.setTextColor(Color.parseColor("#FF222222"));
        }
        holder.mTextView.setText(mStrings.get(position).getText());
    }

    /**
     * Only stores the index; the caller must call a notify method for the highlight to move on
     * screen.
     */
    public void setPosition(int position){
        this.mPosition=position;
    }

    @Override
    public int getItemCount() {
        // The zero branch returns the same value as size(), so the count is just the list length.
        if (mStrings.size() == 0) {
            return 0;
        }
        return mStrings.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, EnterScopeCheckEntity strings);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        private RelativeLayout mReRe;

        public ViewHolder(View itemView) {
            super(itemView);
            mReRe = (RelativeLayout) itemView.findViewById(R.id.scope_layout);
            mTextView = (TextView) itemView.findViewById(R.id.address_scope);

            mReRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, so it follows the current layout;
                        // with no listener set, the click does nothing.
                        mOnItemClickListener.onItemClick(v, getLayoutPosition(), mStrings.get(getLayoutPosition()));
                    }
                }
            });

        }
    }
}
