/*
 * Binds WheelBean items to SuperButtons that show the item's name, with the selected look driven
 * entirely by the bean's isCheck flag.
 */
package com.wellaza.yuesha.view.activity.enteractivity.adapter;

import android.graphics.Color;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;

public class SingleButtonAdapter extends BaseQuickAdapter<WheelBean, BaseViewHolder> {

    public SingleButtonAdapter() {
        super(R.layout.item_super_button);

    }


    @Override
    protected void convert(BaseViewHolder helper, WheelBean item) {
        SuperButton btnType = helper.getView(R.id.btn_type);
        btnType.setText(item.name);
        // Both branches set text colour and background, so a recycled button always shows its
        // current item's state.
        if (item.isCheck) {
            btnType.setTextColor(Color.parseColor("#FFFF48AA"));
            btnType.setBackgroundResource(R.drawable.select_week);
        } else {
            btnType.setTextColor(Color.parseColor("#FF222222"));
            btnType.setBackgroundResource(R.drawable.select_no_week);
        }
    }
}
