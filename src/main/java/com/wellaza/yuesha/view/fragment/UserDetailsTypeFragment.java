package com.wellaza.yuesha.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseFragment;
import com.wellaza.yuesha.view.activity.homeactivity.adapter.UserServiceItemAdapter;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.orderactivity.SureOrderMainActivity;
import com.rayhahah.rbase.base.RBasePresenter;

import java.util.ArrayList;
import java.util.List;

/** 用户详情「她提供的约会」：约会类型列表，点击下单 */
public class UserDetailsTypeFragment extends BaseFragment {
    private final List<UserDetailsEntity.DataBean.AppointmentTypeBean> appointmentType;

    public UserDetailsTypeFragment() {
        this(new ArrayList<>(), 0);
    }

    public UserDetailsTypeFragment(List<UserDetailsEntity.DataBean.AppointmentTypeBean> appointmentType, int uid) {
        this.appointmentType = appointmentType;
        Bundle arguments = new Bundle();
        arguments.putString("appointment_type", new Gson().toJson(appointmentType));
        setArguments(arguments);
    }

    @Override
    protected int setFragmentLayoutRes() {
        return R.layout.fragment_user_details_type;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        RecyclerView recyclerView = mRootView.findViewById(R.id.rvService);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UserServiceItemAdapter adapter = new UserServiceItemAdapter();
        recyclerView.setAdapter(adapter);
        if (appointmentType.isEmpty()) {
            appointmentType.addAll(new Gson().<List<UserDetailsEntity.DataBean.AppointmentTypeBean>>fromJson(getArguments().getString("appointment_type"),
                    new TypeToken<List<UserDetailsEntity.DataBean.AppointmentTypeBean>>() {}.getType()));
        }
        adapter.setNewData(appointmentType);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), SureOrderMainActivity.class);
            intent.putExtra("service_type", adapter.getItem(position).getAppointment_user_id());
            startActivity(intent);
        });
    }
}
