/*
 * First step of removing an appointment: it tells the user which account and appointment type will
 * be removed, then forwards to the verification screen. initView reads the appointment bean from
 * the "appointment" extra and wires the back and next buttons. initEventAndData fetches the
 * account's phone number and builds the message from it and the bean's appointment type. The next
 * button passes the same bean on to DateMangeRemoveActivity under the same key.
 */
package com.wellaza.yuesha.view.activity.datemanageactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.datemanageactivity.api.DateManageApiFactory;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.UserNamePhone;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

//移除约会项目
public class DateMangeWantRemoveActivity extends BaseActivity {

    /**
     * 移除项目的提示
     */
    private TextView mUserThings;
    /**
     * 下一步输入验证码
     */
    private TextView mNextEnter;
    /**
     * 导航
     */
    private NavigationNoMargin mNavigation;

    private DateManagementEntity.DataBean appointment;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_date_mange_want_remove;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        getUserNamePhone();

    }
    private void getUserNamePhone() {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());


        addSubscription(DateManageApiFactory.getUserNamePhone(params)
                .subscribe(new Consumer<UserNamePhone>() {
                    @Override
                    public void accept(UserNamePhone list) throws Exception {


                        // The message is written only on a 200 reply. It joins the phone from the
                        // reply with the appointment type from the bean read in initView; errors
                        // leave the layout's text in place.
                        if (list.getCode() == 200) {


                            mUserThings.setText("将"+list.getData().getPhone()+"帐号的"+appointment.getAppointment_type()+"项目移除");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);

                    }
                }));

    }

    @Override
    protected void initView() {
        // Bean sent by the caller. This screen only reads its appointment type and forwards it
        // unchanged.
        appointment = (DateManagementEntity.DataBean) getIntent().getSerializableExtra("appointment");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mUserThings = (TextView) findViewById(R.id.user_things);
        mNextEnter = (TextView) findViewById(R.id.next_enter);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        mNextEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //填验证码  移除约会项目
                Intent intent = new Intent(DateMangeWantRemoveActivity.this,DateMangeRemoveActivity.class);
                // Kept under the key "appointment" because DateMangeRemoveActivity reads it back
                // with getSerializableExtra under that name.
                intent.putExtra("appointment",appointment);
                startActivity(intent);
            }
        });


    }
}
