package com.wellaza.yuesha.view.activity.homeactivity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.ReportAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ReportBean;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import java.util.ArrayList;
import java.util.List;

/** 举报用户：选择原因 + 补充说明，提交 usercontroller/addReport（extra reportUserId） */
public class ReportUserActivity extends BaseActivity {
    private static final String[] REASONS = {"色情低俗", "骚扰谩骂", "虚假资料", "诈骗钱财", "其他"};
    private final List<ReportBean> reasons = new ArrayList<>();
    private ReportAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report_user;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        for (String reason : REASONS) {
            ReportBean bean = new ReportBean();
            bean.setReason(reason);
            reasons.add(bean);
        }
        RecyclerView recyclerView = findViewById(R.id.rvReason);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(reasons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            for (int i = 0; i < reasons.size(); i++) {
                reasons.get(i).setCheck(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String reason = null;
        for (ReportBean bean : reasons) {
            if (bean.isCheck()) {
                reason = bean.getReason();
            }
        }
        if (reason == null) {
            ToastUtils.showShort("请选择举报原因");
            return;
        }
        UploadHelper helper = UploadHelper.getInstance();
        helper.clear();
        helper.addParameter("user_id", LoginUtil.getUid());
        helper.addParameter("report_user_id", String.valueOf(getIntent().getIntExtra("reportUserId", 0)));
        helper.addParameter("reason", reason);
        helper.addParameter("content", ((EditText) findViewById(R.id.etContent)).getText().toString().trim());
        addSubscription(HomeApiFactory.addReport(helper.builder()).subscribe(response -> {
            ToastUtils.showShort(response.code == 200 ? "举报成功" : response.msg);
            if (response.code == 200) {
                finish();
            }
        }, RLog::e));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
