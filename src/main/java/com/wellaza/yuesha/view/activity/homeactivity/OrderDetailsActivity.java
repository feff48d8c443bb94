package com.wellaza.yuesha.view.activity.homeactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderAppointmentDetailEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import java.util.HashMap;
import java.util.Map;

/** 用户订单详情：按订单号查询（extra order 或 orderNumberCode） */
public class OrderDetailsActivity extends BaseActivity {
    private static final String[] STATUS = {"待付款", "待接单", "已取消", "已取消", "已接单", "已出发", "已到达", "约会中", "服务结束", "已完成", "已取消"};

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        UserOrderListEntity.DataBean order = (UserOrderListEntity.DataBean) getIntent().getSerializableExtra("order");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtil.getUid());
        map.put("order_number", order != null ? order.getOrder_number() : getIntent().getStringExtra("orderNumberCode"));
        addSubscription(HomeApiFactory.getUserAppointmentOrderInfo(map).subscribe(entity -> {
            if (entity.getCode() == 200) {
                show(entity.getData());
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        }, RLog::e));
    }

    private void show(UserOrderAppointmentDetailEntity.DataBean data) {
        ((TextView) findViewById(R.id.tvType)).setText(data.getAppointment_type());
        ((TextView) findViewById(R.id.tvName)).setText(data.getNickname());
        ((TextView) findViewById(R.id.tvPrice)).setText("￥" + data.getPrice());
        ((TextView) findViewById(R.id.tvStatus)).setText(STATUS[data.getStatus()]);
        ((TextView) findViewById(R.id.tvAddress)).setText(data.getAddress_name());
        ((TextView) findViewById(R.id.tvOrderNumber)).setText("订单编号：" + data.getOrder_number());
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
