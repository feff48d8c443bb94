/*
 * Shows service progress records as a vertical RecyclerView list in a dialog anchored at the
 * bottom. The constructor keeps the context and the record list. onCreate inflates
 * dialog_service_state, and initView hands the list to ServiceStateAdapter and wires the close
 * icon. initParas then positions and widens the window.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.ServiceStateAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ServiceProgressRecordEntity;

import java.util.List;

public class ServiceStateDialog extends Dialog {
    private RecyclerView mRecyclerview;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private ImageView cancel;
    private TextView titleTv;
    private Context context;
    private List<ServiceProgressRecordEntity.DataBean>settledBean;


    public void setOnChangeLisener(OnChangeLisener l) {
        onChangeLisener=l;
    }
    public void setOnSureLisener(OnSureLisener l) {
        onSureLisener=l;
    }

    /**
     * The context is kept for the layout manager and the adapter. settledBean must not be null,
     * because initView calls size() on it.
     */
    public ServiceStateDialog(Context context, List<ServiceProgressRecordEntity.DataBean> settledBean) {
        super(context, R.style.dialog_style);
        this.context=context;
        this.settledBean=settledBean;
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_state);
        initView();
        initParas();
    }
    private void initView() {
        cancel=findViewById(R.id.cancel);
        titleTv=findViewById(R.id.title_text);
        mRecyclerview=findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        ServiceStateAdapter serviceStateAdapter=new ServiceStateAdapter(context,settledBean);
        // Passes the index of the last record, so with three records the adapter gets 2. An empty
        // list falls back to 0 rather than -1.
        serviceStateAdapter.setPosition(settledBean.size()!=0?settledBean.size()-1:0);
        mRecyclerview.setAdapter(serviceStateAdapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

    }
    /**
     * Bottom gravity and screen width are applied after the content view is set, the same way as
     * in the other dialogs of this package.
     */
    private void initParas() {
        WindowManager.LayoutParams attributes=getWindow().getAttributes();
        attributes.gravity=Gravity.BOTTOM;
        attributes.width= DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(attributes);
    }
}
