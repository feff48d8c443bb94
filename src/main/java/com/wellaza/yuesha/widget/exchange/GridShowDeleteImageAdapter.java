package com.wellaza.yuesha.widget.exchange;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.listener.OnItemClickListener;

/** 同 GridShowMineImageAdapter 的照片格子，每张照片带删除角标：点照片看大图，点角标回调 OnItemClickListener */
public class GridShowDeleteImageAdapter extends GridShowMineImageAdapter {
    private OnItemClickListener deleteListener;

    public GridShowDeleteImageAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position < getData().size()) {
            holder.mIvDel.setImageResource(android.R.drawable.ic_delete);
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                if (deleteListener != null) deleteListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
            });
        }
    }
}
