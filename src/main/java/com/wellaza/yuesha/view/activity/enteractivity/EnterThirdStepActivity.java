/*
 * Drives a step that shows real-name and head-photo verification state, routes to the verification
 * screens and submits the listing. Each onResume calls getStatus, which stores the server's status
 * and avatar_certification in fields and redraws both status rows. The click handlers then branch
 * on that stored status. The authentication card submits directly through perfectResidentAudit
 * when status is 1, and otherwise first asks for confirmation in a dialog. The "avatar" extra from
 * the launching Intent is forwarded to the result screen and decides what the back and home keys
 * do.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatusEntity;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.orhanobut.logger.Logger;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class EnterThirdStepActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private RelativeLayout mScheduleLayout;
    private RelativeLayout mInfoReal;
    private ImageView mCerImg;
    private TextView mStatusResult;
    private RelativeLayout mInfoRealHead;
    private ImageView ivYgq;
    private TextView tvStart;
    private ImageView mCerImgHead;
    private TextView mStatusResultHead;
    private LinearLayout mSureEnterLayout;
    /**
     * Real-name status from the last getStatus response: 1 counts as verified, while 0 and 3
     * select other labels. It stays at its default 0 until the first response arrives, so early
     * clicks behave as unverified.
     */
    private int status;
    private String avatar;
    /**
     * Shared by showEnterCompile and its button listeners, and replaced each time the dialog is
     * built.
     */
    private CustomDialog customDialog;
    private CardView mInfoAuthentication;
    /**
     * Head-photo certification flag from the server: 0 shows the to-verify label and any other
     * value shows verified.
     */
    private int avatar_certification;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_third_step;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mScheduleLayout = (RelativeLayout) findViewById(R.id.schedule_layout);
        mInfoReal = (RelativeLayout) findViewById(R.id.info_real);
        mCerImg = (ImageView) findViewById(R.id.cer_img);
        mStatusResult = (TextView) findViewById(R.id.status_result);
        mInfoRealHead = (RelativeLayout) findViewById(R.id.info_real_head);
        ivYgq = (ImageView) findViewById(R.id.iv_ygq);
        tvStart = findViewById(R.id.tv_start);
        mCerImgHead = (ImageView) findViewById(R.id.cer_img_head);
        mStatusResultHead = (TextView) findViewById(R.id.status_result_head);
        mSureEnterLayout = (LinearLayout) findViewById(R.id.sure_enter_layout);
        mInfoAuthentication = (CardView) findViewById(R.id.info_authentication);
        // This may be null when the caller didn't pass it; onKeyDown branches on that.
        avatar = getIntent().getStringExtra("avatar");

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInfoReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call decides whether another attempt is allowed before any screen
                // opens.
                getAuthenticationTimes();
            }
        });

        mInfoRealHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the head-photo screen with no server check; the row is refreshed by
                // getStatus when the user returns.
                startActivity(new Intent(EnterThirdStepActivity.this, EnterRealHeadActivity.class));

            }
        });

        mInfoAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than verified, including the default before getStatus answers,
                // shows the skip-verification dialog first.
                if (status != 1) {
                    showEnterCompile();
                } else {
                    perfectResidentAudit();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume picks up changes made on the verification screens after the
        // user comes back to this one.
        super.onResume();
        //判断实名有没有上传----根据状态
        getStatus();
    }

    /**
     * 是否上传过实名，以及状态
     */
    private void getStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        // The request is registered through addSubscription from BaseActivity; the success
        // consumer does the view updates and the error consumer only logs.
        addSubscription(EnterApiFactory.getStatus(params)
                .subscribe(new Consumer<StatusEntity>() {
                    @Override
                    public void accept(StatusEntity statusEntity) throws Exception {
                        if (statusEntity.getCode() == 200) {
                            Logger.e("getStatus  ==  " + status);
                            status = statusEntity.getData().getStatus();
                            avatar_certification = statusEntity.getData().getAvatar_certification();
                            // Status 0, 1 and 3 each set the label, badge, button text, background
                            // and color. Any other value leaves the row as it was last drawn,
                            // while the status field still takes the new value.
                            if (statusEntity.getData().getStatus() == 0) {
                                mStatusResult.setText("认证失败");
                                ivYgq.setVisibility(View.GONE);
                                tvStart.setBackgroundResource(R.drawable.radius_27_effefef_bg);
                                tvStart.setText("去认证");
                                mStatusResult.setTextColor(Color.parseColor("#FFFF7629"));
                            } else if (statusEntity.getData().getStatus() == 1) {
                                mStatusResult.setText("已认证");
                                ivYgq.setVisibility(View.VISIBLE);
                                tvStart.setBackgroundResource(R.drawable.radius_27_009dff_bg);
                                tvStart.setText("已认证");
                                mStatusResult.setTextColor(Color.parseColor("#FFCBCBCB"));
                            } else if (statusEntity.getData().getStatus() == 3) {
                                mStatusResult.setText("去认证");
                                ivYgq.setVisibility(View.GONE);
                                tvStart.setBackgroundResource(R.drawable.radius_27_effefef_bg);
                                tvStart.setText("去认证");
                                mStatusResult.setTextColor(Color.parseColor("#FFFF48AA"));
                            }


                            // Only exactly 0 counts as not certified.
                            if (statusEntity.getData().getAvatar_certification() == 0) {
                                mStatusResultHead.setText("去认证");
                                mStatusResultHead.setTextColor(Color.parseColor("#FFFF48AA"));
                            }else {
                                mStatusResultHead.setText("已认证");
                                mStatusResultHead.setTextColor(Color.parseColor("#FFCBCBCB"));
                            }
                        } else {
                            // On a non-200 code both fields keep their previous values and the
                            // server message is toasted.
                            ToastUtils.showShort(statusEntity.getMsg());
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
     * 立即上架
     */
    private void perfectResidentAudit() {
        Map<String, Object> params = new HashMap<>();
        // Submits status "1" for the current user. It is reached from the card when already
        // verified and from the dialog's agree button otherwise, so both paths hit the same
        // endpoint.
        params.put("user_id", LoginUtil.getUid());
        params.put("status", "1");
        addSubscription(EnterApiFactory.perfectResidentAudit(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // On success the result screen opens and this activity stays open beneath
                        // it; on any other code only the server message is shown.
                        if (simpleResponse.code == 200) {
                            Intent intent = new Intent(EnterThirdStepActivity.this, EnterResultActivity.class);
                            // The avatar is forwarded only when StringUtils reports it non-empty,
                            // while request_code 201 is always attached.
                            if (StringUtils.isNotEmpty(avatar)) {
                                intent.putExtra("avatar",avatar);
                            }
                            intent.putExtra("request_code", 201);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(simpleResponse.msg);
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
     * 获取认证次数接口
     * resultEntity.code==201 ,认证次数已达上限，请于24小时后重新提交
     */
    private void getAuthenticationTimes() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getAuthenticationTimes(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse resultEntity) throws Exception {
                        // Code 200 means an attempt is allowed: verified users go to the pass
                        // screen tagged with type "isReal", and others go to the real-name form.
                        if (resultEntity.code == 200) {
                            //这里要判断的状态实名通过，跳转到已成功的地方。
                            if (status == 1) {
                                Intent intentCan = new Intent(EnterThirdStepActivity.this, EnterRealPassActivity.class);
                                intentCan.putExtra("type", "isReal");
                                startActivity(intentCan);
                            } else {
                                startActivity(new Intent(EnterThirdStepActivity.this, EnterRealNameAuthenActivity.class));
                            }
                        } else if (resultEntity.code == 201) {//上限了
                            if (status == 1) {
                                Intent intentCan = new Intent(EnterThirdStepActivity.this, EnterRealPassActivity.class);
                                intentCan.putExtra("type", "isReal");
                                startActivity(intentCan);
                            } else {
                                ToastUtils.showShort("今日认证次数已达上限，请于24小时后重新提交");
                            }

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
     * Asks the user to confirm skipping real-name verification; agreeing goes straight to
     * perfectResidentAudit.
     */
    private void showEnterCompile() {
        View view = View.inflate(this, R.layout.dialog_exit_compile_content, null);
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText("确定跳过实名认证吗？");
        tvContent.setText("不实名无法被推荐和获得曝光展示，确定不实名认证吗？");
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
                perfectResidentAudit();
            }
        });

        // Neither an outside touch nor back closes the dialog, so the user must pick cancel or
        // agree. Agree dismisses the dialog before submitting.
        customDialog = new CustomDialog.Builder(this)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are both consumed here. With an avatar extra the user is sent to
        // HomeCutToActivity carrying it; without one the screen just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (avatar != null) {
                Intent intent = new Intent(this, HomeCutToActivity.class);
                intent.putExtra("avatar",avatar);
                startActivity(intent);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
