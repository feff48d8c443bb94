/*
 * Shows the user's appointment types in a two-column grid, lets them check or uncheck each one,
 * and moves on to the third step only when at least one is checked. Tapping an item opens the
 * service information screen for it. Whenever that screen returns, and after every successful
 * uncheck request, the adapter is emptied and the whole list is fetched again from the server. The
 * avatar extra from the launching intent decides where backing out leads: to the home screen with
 * that avatar, or to simply closing this screen.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.enteractivity.adapter.AppointmentCheckAdapter;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.AppointmentTypeEntity;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterSecondStepActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private RecyclerView mServiceRecyclerview;
    private CardView mInfoNext;
    /**
     * Backs the grid; its items are the appointment types fetched from the server, and each item's
     * is_check flag drives both the check toggle and the next-step validation.
     */
    private AppointmentCheckAdapter createCheckAdapter;
    /**
     * Assigned in showEnterCompile before the dialog is shown, so the dialog's button listeners
     * can dismiss it.
     */
    private CustomDialog customDialog;
    /**
     * Read once from the launching intent; null when the extra is absent, which makes backing out
     * close this screen instead of opening the home screen.
     */
    private String avatar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_second_step;
    }

    @Override
    protected void initView() {
        mNavigation = findViewById(R.id.navigation);
        mServiceRecyclerview = findViewById(R.id.service_recyclerview);
        mInfoNext = findViewById(R.id.info_next);
        avatar = getIntent().getStringExtra("avatar");

        // The navigation's left button asks for confirmation through showEnterCompile, unlike the
        // back key, which acts at once in onKeyDown.
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showEnterCompile();
            }
        });

        // Two columns, so items fill each row left to right.
        mServiceRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        createCheckAdapter = new AppointmentCheckAdapter();
        mServiceRecyclerview.setAdapter(createCheckAdapter);

        // Initial load; the adapter starts empty and the response items are appended to it.
        getAppFigureList();



        // Tapping anywhere on an item opens the service information screen with that item and its
        // position, whether or not it is already checked; request code 6 brings the result back to
        // onActivityResult.
        createCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, EnterServiceInformationActivity.class);
                intent.putExtra("service_type", (Serializable) createCheckAdapter.getItem(position));
                intent.putExtra("position", position);
                mContext.startActivityForResult(intent, 6);
            }
        });

        createCheckAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rlCheck) {
                        // Only the rlCheck child toggles. A checked item (is_check 1) is unchecked
                        // on the server right away, while an unchecked one goes through the
                        // information screen.
                        if (((AppointmentTypeEntity.DataBean) createCheckAdapter.getItem(position)).getIs_check() == 1) {
                            updUncheck(((AppointmentTypeEntity.DataBean) createCheckAdapter.getItem(position)).getAppointment_id());
                        } else {
                            Intent intent = new Intent(mContext, EnterServiceInformationActivity.class);
                            intent.putExtra("service_type", (Serializable) createCheckAdapter.getItem(position));
                            intent.putExtra("position", position);
                            mContext.startActivityForResult(intent, 6);
                        }
                }
            }
        });

        // Reused across taps and cleared at the start of each tap, so types from a previous tap
        // are not counted again.
        List list = new ArrayList();

        mInfoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                // Example: three items with is_check 1, 0, 1 give two collected types, so the
                // third step opens; if all are 0 the toast is shown instead.
                for (int i = 0; i < createCheckAdapter.getData().size(); i++) {
                    if (createCheckAdapter.getData().get(i).getIs_check() == 1) {
                        list.add(createCheckAdapter.getData().get(i).getType());
                    }
                }
                if (list.size() == 0) {
                    ToastUtils.showShort("请至少选择1个约会项目");
                }else{
                    Intent intent= new Intent(EnterSecondStepActivity.this,EnterThirdStepActivity.class);
                    // The avatar is passed on only when non-empty, so otherwise the third step
                    // gets no avatar extra at all.
                    if (StringUtils.isNotEmpty(avatar)) {
                        intent.putExtra("avatar", avatar);
                    }
                    startActivity(intent);

                }


            }
        });

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    /**
     * Reloads on every return, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing first is needed because getAppFigureList appends with addData; without it each
        // return would duplicate the whole list.
        createCheckAdapter.getData().clear();
        createCheckAdapter.notifyDataSetChanged();
        getAppFigureList();
    }

    /**
     * 获取项目列表
     */
    private void getAppFigureList() {
        // Requests the list for the logged-in user. Only a response with code 200 is added; other
        // codes leave the grid as it is, and errors are only logged.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getAppointmentPriceList(map)
                .subscribe(new Consumer<AppointmentTypeEntity>() {
                    @Override
                    public void accept(AppointmentTypeEntity entity) throws Exception {
                        if (entity.getCode() == 200) {
                            createCheckAdapter.addData(entity.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 不再接受该约会类型
     */
    private void updUncheck(int appointment_id) {
        // Sends the item's appointment_id with the user id; on code 200 the list is cleared and
        // fetched again so the grid shows the server's new check state.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        map.put("appointment_id", appointment_id);
        addSubscription(EnterApiFactory.updUncheck(map)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse entity) throws Exception {
                        if (entity.code == 200) {
                            createCheckAdapter.getData().clear();
                            createCheckAdapter.notifyDataSetChanged();
                            getAppFigureList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 编辑终止提示弹窗
     */
    private void showEnterCompile() {
        // Builds the confirm-cancel dialog from its own layout and sets its title and message text
        // here.
        final View view = View.inflate(this, R.layout.dialog_exit_compile_content, null);
        TextView tv_agree, tv_cancel, tv_title, tv_content;
        tv_agree = (TextView) view.findViewById(R.id.tv_agree);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText("确定取消入驻吗？");
        tv_content.setText("非入驻用户将无法赚取收益，确定取消入驻吗？");


        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Same branch as onKeyDown: with an avatar the home screen is started and this
                // activity stays in the back stack; without one this screen finishes.
                if (avatar != null) {
                    Intent intent = new Intent(EnterSecondStepActivity.this, HomeCutToActivity.class);
                    intent.putExtra("avatar", avatar);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        // Touching outside and cancelling are both disabled, so only the two buttons close the
        // dialog.
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * 返回键和HOME键：有头像时跳转首页，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys keep their default handling.
        if ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_HOME)) {
            return super.onKeyDown(keyCode, event);
        }
        if (avatar != null) {
            Intent intent = new Intent(this, HomeCutToActivity.class);
            intent.putExtra("avatar", avatar);
            startActivity(intent);
        } else {
            finish();
        }
        // Returning true consumes the key, so the default back behaviour does not run on top of
        // the branch above.
        return true;
    }
}
