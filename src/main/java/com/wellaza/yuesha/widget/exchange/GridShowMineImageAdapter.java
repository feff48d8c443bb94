/*
 * Drives a RecyclerView grid of the user's avatar images with the same layout rules as the enter
 * adapter: one trailing add cell while the list holds fewer than selectMax entries, placed at
 * index list.size(). Picture cells load their URL with Glide, open a large view when the image is
 * tapped, and pass taps on the whole cell to the item click listener with no minimum image count.
 * delete and remove edit the shared list, and only delete notifies the grid.
 */
package com.wellaza.yuesha.widget.exchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GridShowMineImageAdapter extends RecyclerView.Adapter<GridShowMineImageAdapter.ViewHolder> {

    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Backing list; setList keeps the caller's reference itself, so outside changes to that list
     * show up here.
     */
    private List<UserDetailsEntity.DataBean.AvatarImgBean> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Upper limit of images; at that size the add cell is left out of the count.
     */
    private int selectMax = 9;
    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;


    /**
     * With selectMax 9 and 9 images, deleting one leaves 8 = selectMax - 1, so
     * notifyItemInserted(8) brings back the add cell; the range change rebinds the cells after the
     * removed one.
     */
    public void delete(int position) {
        try {
            // Skips NO_POSITION and any index at or past the list end, so the add cell's index is
            // never removed.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                notifyItemRangeChanged(position, list.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除图片
     *
     * @param index 下标
     */
    public void remove(int index) {
        // Edits the list only and sends no notify call; the caller must refresh the adapter.
        if (list != null && index < list.size()) {
            list.remove(index);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridShowMineImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<UserDetailsEntity.DataBean.AvatarImgBean> list) {
        this.list = list;
    }

    public List<UserDetailsEntity.DataBean.AvatarImgBean> getData() {
        // Gives back the live list, or a new empty list when it is null.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getItemCount() {
        // For example, three images with selectMax 9 give 4 cells, and nine images give exactly 9.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share the filter_see_image layout, so viewType does not change the
        // inflation.
        View view = mInflater.inflate(R.layout.filter_see_image, parent, false);
        return new ViewHolder(view);
    }

    private boolean isShowAddItem(int position) {
        int size = list.size();
        // Matches only the extra index after the last image.
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The add cell shows the add icon, its upload layout calls the add-picture callback, and
        // the delete icon stays INVISIBLE, so it keeps its space.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.drawable.ic_add_image);
            holder.uploadPicLayout.setOnClickListener(v -> {
                mOnAddPicClickListener.onAddPicClick();
            });
            holder.mIvDel.setVisibility(View.INVISIBLE);
            holder.uploadPicLayout.setVisibility(View.VISIBLE);


        } else {

            // An image cell hides the upload layout so only the loaded image shows.
            holder.uploadPicLayout.setVisibility(View.GONE);
            holder.mImg.setVisibility(View.VISIBLE);

            UserDetailsEntity.DataBean.AvatarImgBean bean = list.get(position);

            String imgurl = bean.getAvatar_img();

            Glide.with(holder.itemView.getContext())
                    .load(imgurl)
                    .centerCrop()
                    .placeholder(R.color.app_color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImg);


            if (mItemClickListener != null) {
                // Sends the holder's current absolute position rather than the bound one, which
                // can be stale after deletions.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);

                });
            }
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the image at the position captured when the cell was bound.
                    LoginUtil.showBigpicMine(holder.itemView.getContext(), list.get(position).getAvatar_img());
                }
            });

            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    /**
     * Finds the views in the shared layout by id once, for either cell type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;
        RelativeLayout uploadPicLayout;

        public ViewHolder(View view) {
            super(view);

            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
            uploadPicLayout = view.findViewById(R.id.upload_pic_layout);
        }
    }
}
