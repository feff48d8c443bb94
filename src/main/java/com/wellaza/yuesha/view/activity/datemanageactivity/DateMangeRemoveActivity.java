/*
 * Second step of removing an appointment, where the user confirms with an SMS code and an identity
 * number. initView reads the appointment bean passed under "appointment" and wires the back,
 * get-code and remove buttons. initEventAndData loads the account's real name and phone to fill
 * the two prompts. The code button asks the server to send a message and starts the countdown on
 * success; the remove button opens a confirm dialog whose agree button calls delUserAppointment
 * with the typed code and identity number.
 */
package com.wellaza.yuesha.view.activity.datemanageactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.datemanageactivity.api.DateManageApiFactory;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.UserNamePhone;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.CountTextView;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

//移除验证方式
public class DateMangeRemoveActivity extends BaseActivity {

    /**
     * 请输入证件号进行验证
     */
    private TextView mUserName;
    /**
     * 当前手机号（如果手机号无法使用请联系客服)
     */
    private TextView mUserPhone;
    /**
     * 请输入证件号进行验证
     */
    private EditText mIdentityCodeEdit;
    /**
     * 请输入验证码
     */
    private EditText mCodeEdit;
    /**
     * get Code
     */
    private CountTextView mGetCode;
    /**
     * 下一步，移除
     */
    private TextView mNextRemove;
    /**
     * 导航
     */
    private NavigationNoMargin mNavigation;

    /**
     * Bean from the calling screen. Its appointment_user_id picks which appointment
     * delUserAppointment removes.
     */
    private DateManagementEntity.DataBean appointment;
    /**
     * Set each time showClearService runs. The button listeners read this field when clicked, so
     * they close the most recently built dialog.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_date_mange_remove;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Runs the name and phone lookup once, when the screen is set up. The prompts show their
        // layout text until the reply arrives.
        getUserNamePhone();

    }

    @Override
    protected void initView() {
        // Read by the same key that DateMangeWantRemoveActivity uses when it forwards the bean.
        appointment = (DateManagementEntity.DataBean) getIntent().getSerializableExtra("appointment");
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mIdentityCodeEdit = (EditText) findViewById(R.id.identity_code_edit);
        mCodeEdit = (EditText) findViewById(R.id.code_edit);
        mGetCode = (CountTextView) findViewById(R.id.get_code);
        mNextRemove = (TextView) findViewById(R.id.next_remove);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserPhone = (TextView) findViewById(R.id.user_phone);


        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delUserAppointmentSendMessage();//获取验证码
            }
        });


        mNextRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //下一步 移除约会
                showClearService();

            }
        });
    }

    private void getUserNamePhone() {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());


        addSubscription(DateManageApiFactory.getUserNamePhone(params)
                .subscribe(new Consumer<UserNamePhone>() {
                    @Override
                    public void accept(UserNamePhone list) throws Exception {


                        // Both prompts are rewritten only on a 200 reply, using the full name and
                        // phone from its data object. Any other code leaves them as they are, and
                        // errors are only logged.
                        if (list.getCode() == 200) {


                            mUserName.setText("帐号已实名，请输入 " + list.getData().getFull_name() + " 对应的证件号进行验证");

                            mUserPhone.setText("当前手机号 "+ list.getData().getPhone() +" ，如果手机号无法使用请联系客服");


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
     * Sends only the user id. The countdown starts only after a 200 reply, so a failed request
     * leaves the button ready to tap again.
     */
    private void delUserAppointmentSendMessage() {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());


        addSubscription(DateManageApiFactory.delUserAppointmentSendMessage(params)
                .subscribe(new Consumer<UserNamePhone>() {
                    @Override
                    public void accept(UserNamePhone list) throws Exception {


                        if (list.getCode() == 200) {
                            mGetCode.start();
                            // Both arguments are the same colour, so the countdown text keeps one
                            // colour in both of the widget's states.
                            mGetCode.setCountDownColor(Color.parseColor("#FF222222"), Color.parseColor("#FF222222"));//设置颜色变化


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
     * Sends the code and identity number exactly as typed, plus check_type "F". Empty fields go as
     * empty strings, and the server's reply decides the outcome.
     */
    private void delUserAppointment() {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("appointment_user_id", appointment.getAppointment_user_id());
        params.put("check_code", mCodeEdit.getText().toString());
        params.put("check_type", "F");
        params.put("id_number", mIdentityCodeEdit.getText().toString());

        addSubscription(DateManageApiFactory.delUserAppointment(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse list) throws Exception {


                        // On success a toast is shown and the list screen is started, where
                        // onResume reloads the rows. Otherwise the server's msg is shown as a
                        // toast.
                        if (list.code == 200) {
                            ToastUtils.showShort("已移除");
                            startActivity(new Intent(DateMangeRemoveActivity.this, DateManagementActivity.class));
                        }
                        else{
                            ToastUtils.showShort(list.msg);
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
     * 确认移除项目的对话框
     */
    private void showClearService() {
        // A fresh view and dialog are built on each tap of the remove button.
        View contentView = View.inflate(this, R.layout.dialog_clear_service, null);
        TextView mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView mTvAgree = (TextView) contentView.findViewById(R.id.tv_agree);
        TextView mTextDocument = (TextView) contentView.findViewById(R.id.text_document);

        mTvTitle.setText("移除项目");
        mTextDocument.setText("确定要移除该项目约会吗？");
        mTvCancel.setText("取消");
        mTvAgree.setText("确定");


        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is sent.
                customDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal request goes out before the dialog closes. Its result arrives later
                // as a toast.
                delUserAppointment();
                customDialog.dismiss();
            }
        });

        customDialog = new CustomDialog.Builder(this)
                .setView(contentView)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

}
