/*
 * Binds each blocked-user record to one row of item_black_list, showing a circular avatar loaded
 * with Glide, the nickname and the block time formatted by DateTimeUitl. The remove control
 * appears only while the adapter's setDelete flag equals "1". Clicks on delete_item and tv_delete
 * are registered as child clicks, so the hosting screen handles them through BaseQuickAdapter's
 * child-click listener.
 */
package com.wellaza.yuesha.view.activity.settingactivity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.settingactivity.bean.BlackListEntity;
import com.rayhahah.rbase.utils.base.DateTimeUitl;

public class BlackListAdapter extends BaseQuickAdapter<BlackListEntity.DataBean, BaseViewHolder> {

    /**
     * Defaults to empty, so the remove control stays hidden until the flag is set to "1"; setting
     * it does not rebind rows, so rows already bound keep their old visibility until they are
     * bound again.
     */
    private String setDelete="";


    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    public String getSetDelete() {
        return setDelete;
    }

    public void setSetDelete(String setDelete) {
        this.setDelete = setDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListEntity.DataBean item) {
        //头像
        ImageView view = helper.getView(R.id.user_image);
        // A null avatar skips the Glide load and leaves the image view as it is.
        if (item.getAvatar()!=null) {
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .circleCrop().into(view);
        }
        //移除黑名单
        if (getSetDelete()!=null&&getSetDelete().equals("1")){
            // Visibility is set on every bind in both branches, so a recycled row always follows
            // the current flag.
            helper.getView(R.id.delete_item).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.delete_item).setVisibility(View.GONE);
        }

        //昵称
        if (item.getNickname()!=null){
            // A null nickname skips setText, leaving the view's existing text.
            helper.setText(R.id.type_name,item.getNickname());
        }
        // The create_time value below is turned into a string by concatenation before DateTimeUitl
        // formats it, so a missing value is passed on as text rather than rejected.
        helper.addOnClickListener(R.id.delete_item);
        helper.addOnClickListener(R.id.tv_delete);


        //时间
        helper.setText(R.id.type_price,"拉黑时间 "+ DateTimeUitl.getStrTime(item.getCreate_time()+""));
    }
}
