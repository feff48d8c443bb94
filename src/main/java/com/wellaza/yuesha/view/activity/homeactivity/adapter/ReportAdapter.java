/*
 * Shows a list of report reasons, each as a text and an icon taken from isCheck: selected_report
 * when true, unselected_report otherwise. The data list is passed in at construction. A changed
 * check flag appears only once its row is bound again.
 */
package com.wellaza.yuesha.view.activity.homeactivity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    public ReportAdapter(List<ReportBean> data) {
        super(R.layout.item_report,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        ((TextView)helper.getView(R.id.tv_reason)).setText(item.getReason());
        ((ImageView)helper.getView(R.id.img)).setImageResource(item.isCheck() ? R.drawable.selected_report : R.drawable.unselected_report);
    }
}
