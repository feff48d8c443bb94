package com.wellaza.yuesha.view.activity.datemanageactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.enteractivity.EnterServiceInformationActivity;
import com.wellaza.yuesha.view.activity.enteractivity.adapter.AppointmentCheckAdapter;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.AppointmentTypeEntity;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import java.util.HashMap;
import java.util.Map;

/** 添加约会服务：选择约会类型 → EnterServiceInformationActivity 填写价格/时间/地点；已选类型可取消 */
public class DateManageAddServiceActivity extends BaseActivity {
    private AppointmentCheckAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_date_manage_add_service;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rvService);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new AppointmentCheckAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> edit(position));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            AppointmentTypeEntity.DataBean item = adapter.getItem(position);
            if (item.getIs_check() == 1) {
                uncheck(item.getAppointment_id());
            } else {
                edit(position);
            }
        });
        load();
    }

    private void edit(int position) {
        Intent intent = new Intent(this, EnterServiceInformationActivity.class);
        intent.putExtra("service_type", adapter.getItem(position));
        intent.putExtra("position", position);
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }

    private void load() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getAppointmentPriceList(map).subscribe(entity -> {
            if (entity.getCode() == 200) {
                adapter.setNewData(entity.getData());
            }
        }, RLog::e));
    }

    private void uncheck(int appointmentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("appointment_id", appointmentId);
        addSubscription(EnterApiFactory.updUncheck(map).subscribe(response -> {
            if (response.code == 200) {
                load();
            }
        }, RLog::e));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }
}
