package com.wellaza.yuesha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellaza.yuesha.R;

import java.util.ArrayList;
import java.util.List;

/** 反馈图片格子：已选图片（带删除角标）+ 未满时的添加格 */
public class PicAddAdapter extends RecyclerView.Adapter<PicAddAdapter.Holder> {
    private final Context context;
    private final OnItemClickListener listener;
    private List<LocalMedia> data = new ArrayList<>();
    private int maxSize = 9;

    public interface OnItemClickListener {
        void onItemAddClick();

        void onItemRemoveClick(int position);
    }

    public PicAddAdapter(Context context) {
        this.context = context;
        this.listener = context instanceof OnItemClickListener ? (OnItemClickListener) context : null;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return Math.min(data.size() + 1, maxSize);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.filter_see_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        boolean add = position == data.size();
        holder.del.setImageResource(android.R.drawable.ic_delete);
        holder.del.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.img.setImageResource(android.R.drawable.ic_input_add);
            holder.img.setOnClickListener(v -> {
                if (listener != null) listener.onItemAddClick();
            });
        } else {
            LocalMedia media = data.get(position);
            Glide.with(context).load(media.getAndroidQToPath() != null ? media.getAndroidQToPath() : media.getRealPath()).centerCrop().into(holder.img);
            holder.img.setOnClickListener(null);
            holder.del.setOnClickListener(v -> {
                if (listener != null) listener.onItemRemoveClick(holder.getAbsoluteAdapterPosition());
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView del;

        Holder(View view) {
            super(view);
            img = view.findViewById(R.id.fiv);
            del = view.findViewById(R.id.iv_del);
        }
    }
}
