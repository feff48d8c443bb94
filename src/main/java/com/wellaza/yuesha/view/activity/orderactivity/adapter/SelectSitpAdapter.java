/*
 * Shows SlectSityBean names as SuperButton rows and highlights those whose isCheck flag is set,
 * using the highlight colour and a trailing now_select_type icon. An item whose name equals
 * nowSelect is marked checked while it is bound.
 */
package com.wellaza.yuesha.view.activity.orderactivity.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.orderactivity.bean.SlectSityBean;

public class SelectSitpAdapter extends BaseQuickAdapter<SlectSityBean, BaseViewHolder> {
    private String nowSelect = "";

    public SelectSitpAdapter() {
        super(R.layout.item_site_button);
    }

    public String getNowSelect() {
        return nowSelect;
    }

    public void setNowSelect(String nowSelect) {
        this.nowSelect = nowSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, SlectSityBean item) {
        SuperButton superButton = helper.getView(R.id.btn_type);
        superButton.setText(item.name);

        // The flag is written on the item itself and is only ever set here, never cleared, so a
        // matched item stays checked in the data after nowSelect changes.
        if (item.name.equals(getNowSelect())) {
           item.isCheck=true;
        }

        if (item.isCheck) {
            superButton.setTextColor(Color.parseColor("#FFFF48AA"));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.now_select_type);
            // The bounds are needed because setCompoundDrawables draws with the drawable's own
            // bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            superButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            superButton.setTextColor(Color.parseColor("#FF222222"));
            superButton.setCompoundDrawables(null, null, null, null);
        }
    }
}
