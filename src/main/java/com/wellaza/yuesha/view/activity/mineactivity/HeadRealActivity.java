/*
 * Lets the user set a profile photo and then pass a face check against it. On start it loads the
 * current avatar from the server and also downloads it in the background into the shared `file`
 * field. Picking a new photo by camera or gallery crops it to a square, shows it, uploads it and
 * replaces `file`. Submitting needs the agreement box ticked and a confirmation dialog. It then
 * uploads `file` to get a token, runs RPVerify with that token and, on a pass, asks the server for
 * the result. The intent extra "type" only decides what happens after success: 1 posts an EventBus
 * message and closes, while any other value closes and opens AuthenticationActivity.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.Manifest;
import android.content.Intent;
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

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserInfoBean;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.wbase.BaseEvenBus;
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

import org.greenrobot.eventbus.EventBus;

public class HeadRealActivity extends BaseActivity {
    private NavigationNoMargin mNavigation;
    private RelativeLayout mSelectPhoto;
    private List<LocalMedia> selectList = new ArrayList<>();
    private NiceImageView mUserHeadPhoto;
    private CustomDialog customDialog;
    private TextView mInfoEnter;
    /**
     * Photo used for verification. Either the background download in getUserInfo or updUserAvatar
     * after a pick fills it, whichever runs last. It stays null until one of them has run.
     */
    private File file;
    private LinearLayout mSureEnterLayout;
    private CheckBox mTvCheck;
    private TextView mIsSure;
    /**
     * Read from the intent extra "type", with 0 if absent; only the value 1 changes the success
     * path in getUserAvatarDescribeVerifyResult.
     */
    private int type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_head_real;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        mNavigation = findViewById(R.id.navigation);
        mSelectPhoto = findViewById(R.id.select_photo);
        mUserHeadPhoto = findViewById(R.id.user_head_photo);
        mSureEnterLayout = findViewById(R.id.sure_enter_layout);
        mTvCheck = findViewById(R.id.tv_check);
        mIsSure = findViewById(R.id.is_sure);
        mInfoEnter = findViewById(R.id.info_enter);
        // Profile data is requested right away so a user who keeps the existing photo can submit
        // without picking a new one.
        getUserInfo();
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Utils.realCallService(this, getResources().getString(R.string.real_user_deal), mIsSure);
        //认证信息提交
        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked until the agreement checkbox is ticked; only then does the
                // confirmation dialog appear.
                if (!mTvCheck.isChecked()) {
                    ToastUtils.showShort("请先阅读并同意《用户协议》《隐私政策》");
                } else {
                    showEnterCompile();
                }
            }
        });

        mSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1001 is the request code that onActivityResult later matches for the picked
                // image.
                showSelectDialog(1001);

            }
        });
    }

    /**
     * Bottom sheet offering camera, gallery and cancel; it is built on first use and kept for
     * later calls.
     */
    private CustomDialog phoneDialog;

    public void showSelectDialog(final int type) {

        // Because the dialog is built only once, its listener keeps the type from the first call;
        // later calls just show the same sheet again.
        if (phoneDialog == null) {
            View view = View.inflate(this, R.layout.dialog_add_picture, null);
            TextView tv_camera = view.findViewById(R.id.tv_camera);
            TextView tv_gallery = view.findViewById(R.id.tv_gallery);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_camera:
                            requestCameraPermission(type);
                            break;
                        case R.id.tv_gallery:
                            requestWritePermission(type);
                            break;
                    }
                    // Runs for every button, including cancel, which matches no case and so only
                    // closes the sheet.
                    phoneDialog.dismiss();
                }
            };
            tv_camera.setOnClickListener(onClickListener);
            tv_cancel.setOnClickListener(onClickListener);
            tv_gallery.setOnClickListener(onClickListener);

            phoneDialog = new CustomDialog.Builder(this)
                    .setView(view)
                    .setTouchOutside(true)
                    .setDialogGravity(Gravity.BOTTOM)//决定dialog在屏幕的位置
                    .build();
        }


        phoneDialog.show();
    }

    /**
     * Returning an empty string drops an insertion that is exactly one space or one newline, and
     * returning null keeps the typed text. Longer input that merely contains spaces does not equal
     * either string and passes through.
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

    private void requestCameraPermission(final int type) {
        RxPermissions permissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name; only a grant opens the capture
        // screen, and a refusal ends silently.
        permissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Captures a single photo with a square crop; the result comes back to
                            // onActivityResult under the request code type.
                            PictureSelector.create(HeadRealActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .minSelectNum(1)
                                    .closeAndroidQChangeWH(true)////如果裁剪后的图片宽高不对，需要设置为false
                                    .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && enableCrop(false);有效,默认处理
                                    .isEnableCrop(true)// 是否裁剪
                                    .compressQuality(60)// 图片裁剪质量,默认90
                                    .setCropDimmedColor(Color.parseColor("#99000000"))
                                    .isCameraRotateImage(true)
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                    .freeStyleCropMode(0)
                                    .setCustomCameraFeatures(257)//设置自定义拍照按钮
                                    .showCropFrame(true)
                                    .showCropGrid(true)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .isAutoScalePreviewImage(true)//是否预览显示长图
                                    .cutOutQuality(90)// 裁剪输出质量 默认90
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .rotateEnabled(false)//是否可旋转图片
                                    .scaleEnabled(true)//是否可以缩放图片
                                    .forResult(type);//结果回调onActivityResult code
                        }
                    }
                });
    }

    /**
     * 请求存储权限
     */
    private void requestWritePermission(final int type) {
        RxPermissions rxPermission = new RxPermissions(this);
        // request emits a single Boolean that is true only when both storage permissions are
        // granted; otherwise nothing opens.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        if (b) {
                            // Opens the gallery for exactly one image, without a camera tile,
                            // cropped to 1:1, and returns it to onActivityResult under the request
                            // code type.
                            PictureSelector.create(HeadRealActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                    .setCustomCameraFeatures(259)//设置自定义拍照按钮
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .minSelectNum(1)
                                    .imageSpanCount(4)// 每行显示个数
                                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                                    .setCropDimmedColor(Color.parseColor("#99000000"))
                                    .closeAndroidQChangeWH(true)//如果裁剪后的图片宽高不对，需要设置为false
                                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                                    .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && enableCrop(false);有效,默认处理
                                    .setRequestedOrientation(-1)
                                    .isDisplayOriginalSize(true)// 是否显示原图按钮，裁剪时不显示
                                    .isCamera(false)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                    .setCameraImageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                                    .isEnableCrop(true)// 是否裁剪
                                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义 cropImageWideHigh
                                    .freeStyleCropMode(0)
                                    .isCropDragSmoothToCenter(true)//设置圆形裁剪时拖动是否一直在圆形中间false
                                    .showCropFrame(true)
                                    .showCropGrid(true)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .cutOutQuality(90)// 裁剪输出质量 默认90
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .rotateEnabled(false)//是否可旋转图片
                                    .scaleEnabled(true)//是否可以缩放图片
                                    .forResult(type);//结果回调onActivityResult code
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here; every other code reaches super and is otherwise
        // ignored.
        switch (requestCode) {
            case 1001:
                // Since cropping is enabled in both pickers, each entry's getCutPath points at the
                // cropped file.
                selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves the preview and the current `file` unchanged and
                // uploads nothing.
                if (selectList.size() != 0) {
                    // The preview is shown before the upload, so the new photo appears even if the
                    // upload later fails.
                    GlideUtil.load(HeadRealActivity.this, selectList.get(0).getCutPath(), mUserHeadPhoto);
                    updUserAvatar();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new confirmation dialog on every call and stores it in customDialog. Outside touch
     * and cancel are turned off, so the user has to choose agree or cancel.
     */
    private void showEnterCompile() {
        View dialogGps = View.inflate(this, R.layout.dialog_real_name_prompt, null);
        TextView mTvAgree = dialogGps.findViewById(R.id.tv_agree);
        TextView mTvCancel = dialogGps.findViewById(R.id.tv_cancel);

        dialogGps.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });


        dialogGps.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The prompt is dismissed first, then the token request starts; the verification
                // screen only opens once that request succeeds.
                getTokenValidation();
            }
        });

        customDialog = new CustomDialog.Builder(this).setView(dialogGps)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build();
        customDialog.show();
    }

    /**
     * Uploads the picked photo as the new avatar and, as a side effect, leaves the last cropped
     * file in `file` for the later verification.
     */
    private void updUserAvatar() {
        UploadHelper helper = UploadHelper.getInstance();
        // UploadHelper is a shared instance, so parameters left from an earlier request are
        // cleared before new ones are added.
        helper.clear();
        helper.addParameter("user_id", LoginUtil.getUid());
        if (selectList != null && selectList.size() != 0) {
            for (int i = 0; i < selectList.size(); i++) {
                file = new File(selectList.get(i).getCutPath());
                // The key carries the part name plus a filename. For index 0 and cut path /a/b.jpg
                // it reads file0";filename="/a/b.jpg, closing the name's quote and appending a
                // filename attribute.
                helper.addParameter("file" + i + "\";filename=\"" + selectList.get(i).getCutPath(), file);
            }
        }
      addSubscription(EnterApiFactory.updUserAvatar(helper.builder()).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    // Only code 200 stores the returned data under "user_avatar"; other codes are
                    // dropped without a message, and errors are only logged.
                    SPManager.get().putString("user_avatar", simpleResponse.data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }

    private void getTokenValidation() {
        // Neither a downloaded avatar nor a picked photo is available yet, so the flow stops here
        // with a prompt to choose one.
        if (file == null) {
            ToastUtils.showShort("请先选择头像照片");
            return;
        }
        try {
            UploadHelper helper = UploadHelper.getInstance();
            helper.clear();
            helper.addParameter("user_id", LoginUtil.getUid());
            // Same quoted-key form as in updUserAvatar, but with the file's bare name, for example
            // file";filename="b.jpg.
            helper.addParameter("file\";filename=\"" + file.getName(), file);
          addSubscription(MineApiFactory.getUserAvatarTokenValidations(helper.builder()).subscribe(new Consumer<SimpleResponse>() {
                @Override
                public void accept(SimpleResponse simpleResponse) throws Exception {
                    if (simpleResponse.code == 200) {
                        //token验证成功，开始人脸识别
                        RPVerify.startByNative(HeadRealActivity.this, simpleResponse.data, new RPEventListener() {
                            @Override
                            public void onFinish(RPResult rpResult, String s, String s1) {
                                // Only AUDIT_PASS leads on to the result query; any other outcome
                                // ends the flow with no message.
                                if (rpResult == RPResult.AUDIT_PASS) {
                                    getUserAvatarDescribeVerifyResult();
                                }
                            }
                        });
                    } else {
                        // A non-200 answer shows the server's message and keeps the screen open so
                        // the user can try again.
                        ToastUtils.showShort(simpleResponse.msg);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    RLog.e(throwable);
                }
            }));
        } catch (Exception e) {
            // Catches only failures thrown while building the request; errors from the request
            // itself reach the Throwable consumer above and are logged.
            e.printStackTrace();
        }
    }

    /**
     * Called only after RPVerify reports AUDIT_PASS; it asks the server to record and confirm the
     * verification for this user.
     */
    private void getUserAvatarDescribeVerifyResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
      addSubscription(EnterApiFactory.getUserAvatarDescribeVerifyResult(map).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    // The certification flag is set to "1" before either branch closes the screen.
                    SPUtils.setAvatarCertification("1");
                    if (type == 1) {
                        BaseEvenBus baseEvenBus = new BaseEvenBus();
                        // Message id 67 goes to EventBus subscribers when this screen was opened
                        // with type 1, and the screen then closes without opening anything else.
                        baseEvenBus.setMessageId(67);
                        EventBus.getDefault().post(baseEvenBus);
                        finish();
                    } else {
                        ToastUtils.showShort(simpleResponse.msg);
                        // This activity is closed before AuthenticationActivity starts, so back
                        // from there does not return here.
                        finish();
                        Intent intent = new Intent(HeadRealActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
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

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
      addSubscription(OrderApiFactory.getUserInfo(map).subscribe(new Consumer<UserInfoBean>() {
            @Override
            public void accept(UserInfoBean userInfoBean) throws Exception {
                if (userInfoBean.getCode() == 200) {
                    // Shows the current avatar straight from its address while the file copy is
                    // fetched separately below.
                    Glide.with(HeadRealActivity.this).load(userInfoBean.getData().getAvatar()).into(mUserHeadPhoto);
                    // A separate thread is used because submit().get() blocks until the download
                    // completes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // On failure the exception is only printed and `file` keeps its
                                // previous value, so a submit without a pick then shows the
                                // choose-photo prompt.
                                file = Glide.with(HeadRealActivity.this).asFile().load(userInfoBean.getData().getAvatar()).submit().get();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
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
