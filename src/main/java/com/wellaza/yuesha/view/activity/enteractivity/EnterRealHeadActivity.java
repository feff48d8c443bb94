/*
 * Lets the user pick or shoot one square-cropped photo, which is shown at once and uploaded as the
 * new avatar, and then, after ticking the agreement box and confirming a prompt, runs a
 * real-person check. For the photo, a tap on the photo area opens a bottom dialog. The chosen
 * option asks for permissions through RxPermissions, PictureSelector returns under request code
 * 1001, and onActivityResult shows the cropped file and calls updUserAvatar. For the check,
 * showEnterCompile leads to getTokenValidation, which fetches a token for RPVerify; only an
 * AUDIT_PASS result leads to getUserAvatarDescribeVerifyResult, whose success closes this screen
 * and opens EnterThirdStepActivity. The avatar URL stored under "user_avatar" is read on start and
 * rewritten after each successful upload, and every network call is registered through
 * addSubscription.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.exchange.GlideEngine;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no presenter, so every network request is built and subscribed directly in this class.
 */
public class EnterRealHeadActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private RelativeLayout mSelectPhoto;
    /**
     * Bottom picker dialog, built on first use and reused after that.
     */
    private CustomDialog phoneDialog;
    private NiceImageView mUserHeadPhoto;
    /**
     * Holds the last picker result; it is replaced whole in onActivityResult and read by
     * updUserAvatar, which uploads the crop path of each entry.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Overwritten on each pass of the upload loop, so after the loop it refers to the last entry.
     */
    private File file;
    private LinearLayout mSureEnterLayout;
    /**
     * Agreement box; it must be ticked before the verification prompt can open.
     */
    private CheckBox mTvCheck;
    private TextView mIsSure;
    /**
     * Rebuilt on each showEnterCompile call; its click handlers read this field, so they dismiss
     * whichever instance was built last.
     */
    private CustomDialog customDialog;
    private CardView mInfoEnter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_real_head;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mSelectPhoto = (RelativeLayout) findViewById(R.id.select_photo);
        mUserHeadPhoto = (NiceImageView) findViewById(R.id.user_head_photo);
        mSureEnterLayout = (LinearLayout) findViewById(R.id.sure_enter_layout);
        mTvCheck = (CheckBox) findViewById(R.id.tv_check);
        mIsSure = (TextView) findViewById(R.id.is_sure);
        mInfoEnter = (CardView) findViewById(R.id.info_enter);
        // Shows the avatar URL stored under "user_avatar", the same key updUserAvatar writes after
        // a successful upload.
        Glide.with(this).load(SPManager.get().getStringValue("user_avatar")).into(mUserHeadPhoto);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utils.realCallService(this, getResources().getString(R.string.real_user_deal), mIsSure);
        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the tick the user only sees a toast; no dialog opens and no request is
                // sent.
                if (!mTvCheck.isChecked()) {
                    ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》");
                    return;
                }
                showEnterCompile();
            }
        });
        mSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1001 is the request code onActivityResult listens for; both picker options pass
                // it on to forResult.
                showSelectDialog(1001);
            }
        });

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }


    //显示拍摄方式选择
    public void showSelectDialog(int type) {
        // The dialog and its listener are built only once, and the listener captures type from
        // that first call, so later calls reuse the first code; every caller here passes 1001.
        if (phoneDialog == null) {
            View view = View.inflate(this, R.layout.dialog_add_picture, null);
            TextView mCamer = (TextView) view.findViewById(R.id.tv_camera);
            TextView mGallery = (TextView) view.findViewById(R.id.tv_gallery);
            TextView mCancel = (TextView) view.findViewById(R.id.tv_cancel);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel has no case, so it only reaches the dismiss below; every option
                    // closes the dialog after starting its request.
                    switch (v.getId()) {
                        case R.id.tv_camera:
                            requestCameraPermission(type);
                            break;
                        case R.id.tv_gallery:
                            requestWritePermission(type);
                            break;

                    }
                    phoneDialog.dismiss();
                }
            };
            mCamer.setOnClickListener(listener);
            mCancel.setOnClickListener(listener);
            mGallery.setOnClickListener(listener);

            phoneDialog = new CustomDialog.Builder(this)
                    .setView(view)
                    .setTouchOutside(true)
                    .setDialogGravity(Gravity.BOTTOM)
                    .build();
        }
        phoneDialog.show();
    }

    private void requestCameraPermission(final int type) {
        RxPermissions rxPermission = new RxPermissions(EnterRealHeadActivity.this);
        // requestEach emits one Permission per name, and only CAMERA is requested, so that single
        // emission decides whether the camera opens; a denial does nothing visible.
        rxPermission.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Capture is limited to one image with a forced 1:1 crop, so the
                            // uploaded avatar is square; onActivityResult later reads the crop
                            // output through getCutPath.
                            PictureSelector.create(EnterRealHeadActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换
                                    .isAndroidQTransform(true)//是否需要处理Android Q 拷贝至应用沙盒的操作，只针对.isCompress(false); && .isEnableCrop(false);有效,默认处理
                                    .isEnableCrop(true)
                                    .compressQuality(60)
                                    .isCameraRotateImage(true)
                                    .setCropDimmedColor(Color.parseColor("#99000000"))
                                    .withAspectRatio(1, 1)
                                    .freeStyleCropMode(0)
                                    .setCustomCameraFeatures(257)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .isAutoScalePreviewImage(true)
                                    .cutOutQuality(90)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(false)
                                    .scaleEnabled(true)
                                    .forResult(type);


                        }
                    }
                });
    }

    private void requestWritePermission(int type) {
        RxPermissions rxPermission = new RxPermissions(EnterRealHeadActivity.this);
        // request merges both storage permissions into one Boolean that is true only when both are
        // granted; otherwise the gallery does not open and no message appears.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The gallery hides the camera tile and, like the camera path, forces
                            // a single square crop returned under the same request code.
                            PictureSelector.create(EnterRealHeadActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .setCustomCameraFeatures(259)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .isReturnEmpty(false)
                                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换
                                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则对换
                                    .isAndroidQTransform(true)//是否需要处理Android Q 拷贝至应用沙盒的操作，只针对.isCompress(false); && .isEnableCrop(false);有效,默认处理
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//Activity方向，不设置默认使用系统
                                    .isDisplayOriginalSize(true)//是否显示原图按钮
                                    .isCamera(false)
                                    .setCropDimmedColor(Color.parseColor("#99000000"))
                                    .isZoomAnim(true)
                                    .setCameraImageFormat(".png")
                                    .isEnableCrop(true)
                                    .synOrAsy(false)
                                    .withAspectRatio(1, 1)
                                    .freeStyleCropMode(0)
                                    .isCropDragSmoothToCenter(true)
                                    .showCropFrame(true)
                                    .showCropGrid(true)
                                    .cutOutQuality(90)
                                    .minimumCompressSize(100)
                                    .rotateEnabled(false)
                                    .scaleEnabled(true)
                                    .forResult(type);

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result returns early, so neither the image view nor the server avatar changes.
        if (requestCode == 1001) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size()==0){
                return;
            }
                // Shows the cropped local file before the upload answers, so the image changes
                // even if the upload later fails.
                GlideUtil.load(this, selectList.get(0).getCutPath(), mUserHeadPhoto);
                // updUserAvatar reads selectList, which was just replaced, so it uploads this
                // pick.
                updUserAvatar();


        }
    }

    /**
     * Drops input only when the inserted text is exactly one space or one newline. Typing a single
     * space yields "", but pasting "a b" passes through whole because the source is not equal to "
     * ". Returning null keeps the input as typed.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.equals("\n")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Builds a fresh dialog on each call, with outside touch off and setCancel(false), so it
     * closes through its two buttons; only the agree button moves on to verification.
     */
    private void showEnterCompile() {
        View view = View.inflate(this, R.layout.dialog_real_name_prompt, null);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_agree);
        TextView mtvLeft = (TextView) view.findViewById(R.id.tv_cancel);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the prompt first; the token request then runs with no dialog on screen.
                customDialog.dismiss();
                getTokenValidation();
            }
        });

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
     * Builds a multipart request on the shared UploadHelper instance.
     */
    private void updUserAvatar() {
        UploadHelper instance = UploadHelper.getInstance();
        // Clears the shared instance first so parameters from an earlier upload are not sent
        // again.
        instance.clear();
        // user_id goes into every request. The guard below would leave an id-only request for an
        // empty list, but onActivityResult only calls here with at least one item.
        instance.addParameter("user_id", LoginUtil.getUid());
        if (selectList != null && selectList.size() != 0) {
            //有图片上传，拼接参数
            for (int i = 0; i < selectList.size(); i++) {
                file = new File(selectList.get(i).getCutPath());
                // The key carries the filename into the form field header. For index 0 and crop
                // path /a/b.jpg it becomes file0";filename="/a/b.jpg, so the field is named file0
                // and that path is its filename.
                instance.addParameter("file" + i + "\";filename=\"" + selectList.get(i).getCutPath(), file);
            }
        }

        addSubscription(EnterApiFactory.updUserAvatar(instance.builder()).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                // On code 200 the returned data is stored as the new avatar URL, which initView
                // loads on the next visit. Any other code only shows the server message, and
                // errors are only logged.
                if (simpleResponse.code == 200) {
                    SPManager.get().putString("user_avatar", simpleResponse.data);
                    ToastUtils.showShort(simpleResponse.msg);
                }else {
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
     * Asks the server for a verification token for the current user.
     */
    private void getTokenValidation() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserAvatarTokenValidation(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                // On code 200 the response data is passed to RPVerify as the token; any other code
                // shows the server message.
                if (simpleResponse.code == 200) {
                    RPVerify.startByNative(EnterRealHeadActivity.this, simpleResponse.data, new RPEventListener() {
                        @Override
                        public void onFinish(RPResult rpResult, String s, String s1) {
                            // Only a passing audit moves on to fetch the server result. Failed and
                            // unfinished outcomes end here with nothing shown, leaving the user on
                            // this screen to try again.
                            if (rpResult == RPResult.AUDIT_PASS) {
                                getUserAvatarDescribeVerifyResult();
                            } else if (rpResult == RPResult.AUDIT_FAIL) {
                                //认证失败
                            } else if (rpResult == RPResult.AUDIT_NOT) {
                                //未认证（未完成认证或用户主动退出认证）
                            }
                        }

                    });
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
     * Asks the server for the outcome of the check just passed.
     */
    private void getUserAvatarDescribeVerifyResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getUserAvatarDescribeVerifyResult(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                // Success shows a toast, closes this screen and opens the third step; a non-200
                // code does nothing visible, and errors are only logged.
                if (simpleResponse.code == 200) {
                    ToastUtils.showShort(simpleResponse.msg);
                    //成功后进入下一活动
                    finish();
                    // Calling finish() before startActivity still launches the next screen, and
                    // this one leaves the back stack, so Back from the next step does not return
                    // here.
                    Intent intent = new Intent(EnterRealHeadActivity.this, EnterThirdStepActivity.class);
                    startActivity(intent);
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
