/*
 * RecyclerView adapter for a list of entries, each an image and a caption. The list comes from
 * setList and the click callback from setOnClickItemListener. onBindViewHolder loads the image
 * with Glide, sets the caption and attaches a click handler that passes the position and caption
 * to the callback. setList must be called before the RecyclerView asks for the item count, and the
 * listener must be set before a row is tapped.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MineMoreBean;

import java.util.List;

/**
 * 我的---项目集合
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MineMoreBean> list ;

    private Context context ;
    /**
     * This only swaps the reference. If the adapter is already attached, the caller has to notify
     * it so the rows refresh.
     */
    public void setList(List<MineMoreBean> list) {
        this.list = list;
    }
    public MineAdapter(Context context){
            this.context = context ;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The row is inflated without a parent, so the XML layout params of its root are not
        // resolved against viewGroup.
        View view = LinearLayout.inflate(context, R.layout.item_mine_layout,null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

        // Glide loads whatever getImageId returns into the row's image view.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(list.get(i).getImageId());
        requestBuilder.into(((ViewHolder)viewHolder).myImage);
        ((ViewHolder)viewHolder).myText.setText(list.get(i).getMyTest());
        // A new listener is attached on every bind, replacing the one a recycled row carried.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The handler reports the position captured when the row was bound (the final
                // parameter i), with the caption read again at tap time.
                onClickItemListener.onClickItem(i, list.get(i).getMyTest());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list must be non-null.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView myImage ;
        TextView myText ;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            myImage = itemView.findViewById(R.id.my_image);
            myText = itemView.findViewById(R.id.my_text);
        }
    }

    /**
     * Callback through which the host receives taps on an entry.
     */
    public interface OnClickItemListener{
        /**
         * 项目点击事件
         * @param position
         * @param itemName
         */
        void onClickItem(int position , String itemName) ;
    }

    private OnClickItemListener onClickItemListener ;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
