package com.wellaza.yuesha.view.activity.homeactivity;

import android.os.Bundle;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.rayhahah.rbase.base.RBasePresenter;

/** 订单结果页：取消 / 约会完成 / 评价完成（extra status 为 Int 或 String，可缺省） */
public class ClearOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_clear_order;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        Object status = extras == null ? null : extras.get("status");
        String text;
        if (status == null) {
            text = "订单已付款，如需取消请联系客服";
        } else if ("8".equals(status.toString())) {
            text = "约会已完成";
        } else if ("9".equals(status.toString())) {
            text = "评价成功，约会已完成";
        } else {
            text = "订单已取消";
        }
        ((TextView) findViewById(R.id.tvStatus)).setText(text);
        String orderNumber = getIntent().getStringExtra("orderNumberCode");
        ((TextView) findViewById(R.id.tvOrderNumber)).setText(orderNumber == null ? "" : "订单编号：" + orderNumber);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
