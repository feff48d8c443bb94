/*
 * Lets a newly registered user pick a sex and, once it is confirmed, saves it and continues to the
 * first registration step. The RegisterEntity arrives in the intent under "regist_data", and a sex
 * of "1" or "2" in it preselects the matching mark and enables the confirm layout. Tapping the boy
 * or girl label opens a dialog whose confirm button sets sexCode and enables the confirm layout.
 * Confirming sends the sex; on a 200 reply the login and sex are stored locally, the device id is
 * reported, and RegisterFirstStepActivity opens whatever that report's outcome.
 */
package com.wellaza.yuesha.view.activity.startactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.DeviceIdUtil;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.register.RegisterFirstStepActivity;
import com.wellaza.yuesha.view.activity.startactivity.api.LogRegisterApiFactory;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetUserDataEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;
import com.wellaza.yuesha.widget.CircleRelativeLayout;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择性别页面
 */
public class LoginChangeSexActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBoyImage;
    private TextView mGirlImage;
    private NavigationNoMargin mNavigation;
    private ImageView mSureBoy;
    private ImageView mSureGirl;
    private CustomDialog customDialog;
    private CircleRelativeLayout mSureSexLayout;
    /**
     * -1 means no choice yet, 1 is boy and 2 is girl; the value is sent as-is in the sex parameter
     * and stored as text under user_sex.
     */
    private int sexCode = -1;
    /**
     * Read once in initView; every server call here takes the uid from it, and changeUserSex saves
     * it as the login.
     */
    private RegisterEntity registData;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login_change_sex;
    }

    @Override
    protected void initView() {
        // The sex check below calls getData().getSex() on this, so the intent must carry an entity
        // whose data and sex are set.
        registData = (RegisterEntity) getIntent().getSerializableExtra("regist_data");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mBoyImage = (TextView) findViewById(R.id.boy_image);
        mSureBoy = (ImageView) findViewById(R.id.sure_boy);
        mGirlImage = (TextView) findViewById(R.id.girl_image);
        mSureGirl = (ImageView) findViewById(R.id.sure_girl);
        mSureSexLayout = (CircleRelativeLayout) findViewById(R.id.sure_sex_layout);
        mBoyImage.setOnClickListener(this::onClick);
        mGirlImage.setOnClickListener(this::onClick);
        mSureSexLayout.setOnClickListener(this::onClick);
        // Disabled until a sex is known, either from the entity below or from the dialog.
        mSureSexLayout.setEnabled(false);
        // Fires a profile refresh at once; its result only updates stored data and does not change
        // this screen.
        getUserData(registData);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "2" selects girl and "1" selects boy; any other value leaves sexCode at -1 and the
        // confirm layout disabled.
        if (registData.getData().getSex().equals("2")){
            mSureBoy.setVisibility(View.GONE);
            mSureGirl.setVisibility(View.VISIBLE);
            sexCode = 2;
            mSureSexLayout.setColor((getResources().getColor(R.color.code_time)));
            mSureSexLayout.setAlhpa(1000);
            mSureSexLayout.setEnabled(true);
        }else if (registData.getData().getSex().equals("1")){
            mSureBoy.setVisibility(View.VISIBLE);
            mSureGirl.setVisibility(View.GONE);
            sexCode = 1;
            mSureSexLayout.setColor((getResources().getColor(R.color.code_time)));
            mSureSexLayout.setAlhpa(1000);
            mSureSexLayout.setEnabled(true);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boy_image:
                // A tap that ButtonUtil reports as a fast double click is ignored; the same guard
                // sits on all three buttons.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showMore("我是男孩");
                break;
            case R.id.girl_image:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showMore("我是女孩");
                break;
            case R.id.sure_sex_layout:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // -1 means nothing has been chosen, so a toast asks for a choice instead of
                // sending.
                if (sexCode == -1) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else {
                    changeUserSex();
                }
                break;
            default:
                break;
        }
    }

    private void changeUserSex(){
        Logger.e("changeUserSex ");
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",registData.getData().getUid());
        map.put("sex",sexCode);
        addSubscription(LogRegisterApiFactory.setUserSex(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                // Only a 200 reply moves on; other codes and errors keep the user on this screen
                // with only a log entry.
                if (simpleResponse.code == 200){
                    Logger.e("changeUserSex  200  ");
                    // Local state is written before the device-id call, so it is kept even if that
                    // call fails.
                    SPUtils.saveLogin(registData);
                    SPManager.get().putString("user_sex",sexCode+"");
                    toUpdateUnique(registData);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.e("changeUserSex  accept  ");
                RLog.e(throwable);
            }
        }));
    }

    private void toUpdateUnique(RegisterEntity loginEntity){
        Logger.e("toUpdateUnique ");
        try {
            // Building the map and reading the device id sit inside the try, so an exception there
            // still leads to the next screen through the catch.
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", loginEntity.getData().getUid());
            map.put("phoneunique", DeviceIdUtil.getDeviceId(this));
            addSubscription(LogRegisterApiFactory.toUpdateUnique(map).subscribe(new Consumer<SimpleResponse>() {
                @Override
                public void accept(SimpleResponse simpleResponse) throws Exception {
                    Logger.e("toUpdateUnique   200");
                    getUserData(registData);
                    Intent intent = new Intent(LoginChangeSexActivity.this, RegisterFirstStepActivity.class);
                    startActivity(intent);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.e("toUpdateUnique   accept");
                    getUserData(registData);
                    Intent intent = new Intent(LoginChangeSexActivity.this, RegisterFirstStepActivity.class);
                    startActivity(intent);
                    RLog.e(throwable);
                }
            }));
        }catch (Exception e){
            getUserData(registData);
            startActivity(new Intent(this,RegisterFirstStepActivity.class));
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a fresh dialog on each call and keeps it in customDialog, which both button listeners
     * dismiss. name decides the image, the label styling and, on confirm, sexCode; any name other
     * than the boy label is treated as girl.
     */
    private void showMore(String name) {
        View moreInfoDialog;
        moreInfoDialog = View.inflate(this, R.layout.dialog_change_sex_layout, null);
        ImageView sexImage = moreInfoDialog.findViewById(R.id.change_sex_image);
        TextView mySex = moreInfoDialog.findViewById(R.id.my_sex);
        TextView resetSex = moreInfoDialog.findViewById(R.id.reset_sex);
        TextView sureSex = moreInfoDialog.findViewById(R.id.sure_sex);
        mySex.setText(name);
        if (name.equals("我是男孩")) {
            sexImage.setImageDrawable(getResources().getDrawable(R.drawable.boy_change));
            mySex.setBackground(getResources().getDrawable(R.drawable.change_boy_text_bg));
            mySex.setTextColor(Color.parseColor("#43B2FF"));
        }else {
            sexImage.setImageDrawable(getResources().getDrawable(R.drawable.girls_change));
            mySex.setBackground(getResources().getDrawable(R.drawable.change_girl_text_bg));
            mySex.setTextColor(Color.parseColor("#FF48AA"));
        }
        // Cancel only dismisses the dialog, leaving sexCode and the marks as they were.
        moreInfoDialog.findViewById(R.id.reset_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        moreInfoDialog.findViewById(R.id.sure_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (name.equals("我是男孩")) {
                    mSureBoy.setVisibility(View.VISIBLE);
                    mSureGirl.setVisibility(View.GONE);
                    sexCode = 1;
                } else {
                    mSureBoy.setVisibility(View.GONE);
                    mSureGirl.setVisibility(View.VISIBLE);
                    sexCode = 2;
                }
                // Same styling and enabling as the preselection in initView, so both paths leave
                // the confirm layout in the same state.
                mSureSexLayout.setColor((getResources().getColor(R.color.code_time)));
                mSureSexLayout.setAlhpa(1000);
                mSureSexLayout.setEnabled(true);
            }
        });
        // Outside touches and cancelling are both turned off, so the dialog's own two buttons
        // close it.
        customDialog = new CustomDialog.Builder(this)
                .setView(moreInfoDialog)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Does nothing when the entity or its data is null. A 200 reply is saved through
     * SPUtils.saveRegister, and failures are only logged.
     */
    private void getUserData(RegisterEntity registData) {
        if (registData!=null&&registData.getData()!=null){
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", registData.getData().getUid());
            addSubscription(LogRegisterApiFactory.getUserData(map).subscribe(new Consumer<GetUserDataEntity>() {
                @Override
                public void accept(GetUserDataEntity registerEntity) throws Exception {
                    if (registerEntity.getCode() == 200) {
                        SPUtils.saveRegister(registerEntity);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    RLog.e(throwable);
                }
            }));
        }
    }

}
