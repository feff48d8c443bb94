package com.wellaza.yuesha.view.activity.datemanageactivity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;

/** 约会管理列表：每行一个已提供的约会类型 */
public class DateManageAdapter extends BaseQuickAdapter<DateManagementEntity.DataBean, BaseViewHolder> {

    public DateManageAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateManagementEntity.DataBean item) {
        helper.setText(android.R.id.text1, item.getAppointment_type());
    }
}
