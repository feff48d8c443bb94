/*
 * Lets the signed-in user view and edit their own profile: avatar, nickname, age, height, weight,
 * body type, job, WeChat number, self-introduction and a photo album of up to 8 images. Each
 * onResume calls getUserHome, which fetches the profile from the server and writes it into the
 * views, the album list and the adapter. Each row click either opens a child editor or a picker
 * dialog, and the chosen value goes to a server call. After any successful save or upload,
 * getUserHome runs again, so the screen always redraws from server data. Image uploads go through
 * the shared UploadHelper, which is cleared before each use.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.bean.PhotoEntity;

import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.AppUtils;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.DialogUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.PictureSelectorUtils;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.view.activity.enteractivity.EnterNickNameActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterSelfIntroductionActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterWeixinActivity;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterJobEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.ImageBean;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatureEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.CheckUserPhotoAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.CertificationStatusBean;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UploadUserPicturesBean;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.dateselect.DatePickDialog;
import com.wellaza.yuesha.widget.dateselect.DateType;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.SelectPickDialog;
import com.wellaza.yuesha.widget.dateselect.SelectPickJobDialog;
import com.wellaza.yuesha.widget.exchange.GlideEngine;
import com.wellaza.yuesha.widget.exchange.GridShowDeleteImageAdapter;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick method serves all profile rows registered in initView and dispatches on the clicked
 * view's id.
 */
public class EditUserProfileActivity extends BaseActivity implements View.OnClickListener {

    private NavigationNoMargin mNavigation;
    private RelativeLayout mSelectPhoto;
    private TextView mUserNickName;
    private NiceImageView mUserHeadPhoto;
    private TextView mUserBirth;
    private TextView mUserStature;
    private TextView mUserHeight;
    private TextView mUserWeight;
    private TextView mUserJob;
    private TextView mUserWeixin;
    /**
     * Copied from the last profile load; the value 1 shows the pending-avatar marker.
     */
    private int approveornot;
    /**
     * Chooses the avatar upload endpoint: 0 sends the new avatar through updUserAvatar, and any
     * other value sends it through setUpdUserAvatar.
     */
    private int avatarCertification;
    private TextView mUserSelfIntroduction;
    private RelativeLayout mIsApproveornot;
    private RelativeLayout mInfoUserNick;
    private RelativeLayout mInfoUserBirth;
    private RelativeLayout mInfoUserStature;
    private RelativeLayout mInfoUserHeight;
    private RelativeLayout mInfoUserWeight;
    private RelativeLayout mInfoUserJob;
    private RelativeLayout mInfoUserWeixin;
    private int userHeight;
    private int userWeight;
    private RelativeLayout mInfoUserIntroduction;
    private RecyclerView mRecyclerView;
    private CheckUserPhotoAdapter checkUserPhotoAdapter;
    /**
     * Replaced, not refilled, by the server's list on each load and handed to the adapter, so list
     * positions match adapter positions; deletion removes by that index.
     */
    private List<UserDetailsEntity.DataBean.AvatarImgBean> avatarImgBeans = new ArrayList<>();
    private int maxSelectNum = 8;
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;
    private RelativeLayout rlBrake;
    /**
     * Holds the last self-introduction text returned from the editor screen, shown at once before
     * the server confirms it.
     */
    private String sing = "";
    /**
     * Stays null until the first successful getUserHome response, so clicks that read it must
     * check for null first.
     */
    private UserDetailsEntity.DataBean detailsEntityData;
    /**
     * Inflated once in initView and re-attached by setFooterView whenever the album has room for
     * more photos.
     */
    private View footerView;
    private int numberPrice = 0;

    // 待上传的相册图片
    private List<ImageBean> localMediaImage = new ArrayList<>();
    // 待上传的头像图片
    private List<ImageBean> localMediaPhone = new ArrayList<>();
    // 筛选的图片
    private List<LocalMedia> localMedia;
    // 筛选的图片
    private List<LocalMedia> selectList;
    private CustomDialog customDialog;
    /**
     * In onClick, a value of 2 blocks the avatar picker just as a pending approval does.
     */
    private int status;
    /**
     * Reused for each child editor launch; only the extras set in that branch are carried.
     */
    private Intent intent;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Album review state from the server; while it equals 2, both adding and deleting album photos
     * are refused with a toast.
     */
    private int calbumsStatus;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_user_profile;
    }

    /**
     * No presenter is used; every network call goes directly through the API factories and
     * addSubscription.
     */
    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mSelectPhoto = (RelativeLayout) findViewById(R.id.select_photo);
        mUserNickName = (TextView) findViewById(R.id.user_nick_name);
        mUserBirth = (TextView) findViewById(R.id.user_birth);
        mUserStature = (TextView) findViewById(R.id.user_stature);
        mUserHeight = (TextView) findViewById(R.id.user_height);
        mUserWeight = (TextView) findViewById(R.id.user_weight);
        mUserJob = (TextView) findViewById(R.id.user_job);
        mUserWeixin = (TextView) findViewById(R.id.user_weixin);
        mUserSelfIntroduction = (TextView) findViewById(R.id.user_self_introduction);
        mInfoUserNick = (RelativeLayout) findViewById(R.id.info_user_nick);
        mInfoUserBirth = (RelativeLayout) findViewById(R.id.info_user_birth);
        mInfoUserStature = (RelativeLayout) findViewById(R.id.info_user_stature);
        mInfoUserHeight = (RelativeLayout) findViewById(R.id.info_user_height);
        mInfoUserWeight = (RelativeLayout) findViewById(R.id.info_user_weight);
        mInfoUserJob = (RelativeLayout) findViewById(R.id.info_user_job);
        mInfoUserWeixin = (RelativeLayout) findViewById(R.id.info_user_weixin);
        mInfoUserIntroduction = (RelativeLayout) findViewById(R.id.info_user_introduction);
        mUserHeadPhoto = (NiceImageView) findViewById(R.id.user_head_photo);
        mIsApproveornot = (RelativeLayout) findViewById(R.id.is_approveornot);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // These rows share this activity as their click listener. The head photo itself is not
        // registered, so only the select_photo row starts an avatar change.
        mSelectPhoto.setOnClickListener(this);
        mInfoUserNick.setOnClickListener(this);
        mInfoUserWeixin.setOnClickListener(this);
        mInfoUserBirth.setOnClickListener(this);
        mInfoUserHeight.setOnClickListener(this);
        mInfoUserWeight.setOnClickListener(this);
        mInfoUserStature.setOnClickListener(this);
        mInfoUserJob.setOnClickListener(this);
        mInfoUserIntroduction.setOnClickListener(this);

        // 设置信息
        mUserNickName.setText(LoginUtil.getNick());
        // The adapter starts with the empty initial list; getUserHome later swaps in the server
        // list through setNewData.
        checkUserPhotoAdapter = new CheckUserPhotoAdapter(avatarImgBeans);
        mRecyclerView.setAdapter(checkUserPhotoAdapter);
        // Four columns, so a full album of 8 photos fills two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_add_photo, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 means the album is under review, and new uploads are refused until it
                // changes.
                if(calbumsStatus == 2){
                    ToastUtils.showLongToastSafe("相册审核中，审核期间不能重新上传照片");
                }else{
                    // Asks for at most the free slots: with 5 photos, 8 - 5 = 3 may be picked.
                    // Request code 1001 routes the result to the album branch of onActivityResult.
                    PictureSelectorUtils.INSTANCE.requestWritePermission(EditUserProfileActivity.this, 1001, 8 - avatarImgBeans.size(), false);
                }
            }
        });
        // The footer is the "add photo" tile after the last image; setFooterView later removes it
        // once the album holds 8.
        checkUserPhotoAdapter.addFooterView(footerView);

        // Attaches the library's drag callback through an ItemTouchHelper so album items can be
        // dragged by their ivPhoto view.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(checkUserPhotoAdapter);
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        checkUserPhotoAdapter.enableDragItem(mItemTouchHelper, R.id.ivPhoto, true);
        checkUserPhotoAdapter.setOnItemDragListener(onItemDragListener);

        // Handles the delete icon on an album photo, subject to the review state and a minimum
        // count.
        checkUserPhotoAdapter.OnClosePhotoClick(new CheckUserPhotoAdapter.OnClosePhotoClick() {
            @Override
            public void OnClosePhotoClick(UserDetailsEntity.DataBean.AvatarImgBean avatarImgBean) {
                if(calbumsStatus == 2){
                    ToastUtils.showLongToastSafe("相册审核中，审核期间不能删除照片");
                }else{
                    // The minimum-album rule applies only when the stored login sex is "2"; other
                    // users may delete down to zero.
                    boolean equals = SPUtils.getLogin().getData().getSex().equals("2");
                    if(equals){
                        // With 3 or fewer photos the delete is refused, so this user never drops
                        // below three; at 4 photos, one delete is allowed.
                        if(avatarImgBeans.size() <= 3){
                            ToastUtils.showLongToastSafe("相册至少需要有三张图片");
                        }else{
                            // Finds the tapped photo by comparing image URLs and passes its index,
                            // so updUserAlbum can remove that exact position after the server
                            // confirms.
                            for (int i = 0; i < avatarImgBeans.size(); i++) {
                                if (avatarImgBeans.get(i).getAvatar_img().equals(avatarImgBean.getAvatar_img())) {
                                    updUserAlbum(i, "" + avatarImgBean.getAlbums_id(), "" + avatarImgBean.getStatus());
                                }
                            }
                        }
                    }else{
                        // Same lookup without the three-photo floor. Every item whose URL equals
                        // the tapped one triggers its own delete call.
                        for (int i = 0; i < avatarImgBeans.size(); i++) {
                            if (avatarImgBeans.get(i).getAvatar_img().equals(avatarImgBean.getAvatar_img())){
                                updUserAlbum(i, ""+avatarImgBean.getAlbums_id(),""+avatarImgBean.getStatus());
                            }
                        }
                    }
                }

            }
        });

        // Opens the full-screen viewer on the whole album, starting at the tapped photo.
        checkUserPhotoAdapter.OnshowBigpicPhotoClick(new CheckUserPhotoAdapter.OnshowBigpicPhotoClick() {
            @Override
            public void OnshowBigpicPhotoClick(UserDetailsEntity.DataBean.AvatarImgBean avatarImgBean) {
                List<PhotoEntity> photoEntityList = new ArrayList<>();
                int selectPosition = 0;
                for (int i = 0; i < avatarImgBeans.size(); i++) {
                    // Pairs each item's getWhether_i() value with its image URL, in album order,
                    // so viewer indices match the grid.
                    photoEntityList.add(new PhotoEntity(avatarImgBeans.get(i).getWhether_i(), avatarImgBeans.get(i).getAvatar_img()));
                    // The start index is the last item whose URL matches; it stays 0 if none
                    // matches.
                    if (avatarImgBean.getAvatar_img().equals(avatarImgBeans.get(i).getAvatar_img())) {
                        selectPosition = i;
                    }
                }
                LoginUtil.showBigpicList(EditUserProfileActivity.this, photoEntityList, selectPosition);
            }
        });

        // The navigation bar's left action simply closes the screen without saving anything
        // pending.
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Nothing is loaded here; onResume does the loading so data also refreshes on every return to
     * this screen.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again after each child editor or picker returns, so the views
        // reflect the latest server state.
        getUserHome();
    }

    /**
     * Fetches the current user's profile and copies it into the fields, views and album adapter.
     * Every successful save in this class calls it again to redraw.
     */
    private void getUserHome() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserHome1(params)
                .subscribe(new Consumer<UserDetailsEntity>() {
                    @Override
                    public void accept(UserDetailsEntity detailsEntity) throws Exception {
                        // Responses other than 200 are ignored, so the screen keeps its previous
                        // contents.
                        if (detailsEntity.getCode() == 200) {
                            // Album review state and the profile are cached first, because click
                            // handlers read them later.
                            calbumsStatus = detailsEntity.getData().getCalbums_status();
                            detailsEntityData = detailsEntity.getData();
                            GlideUtil.load(EditUserProfileActivity.this, detailsEntityData.getAvatar(), mUserHeadPhoto);
                            // An approveornot of 1 shows the pending marker; any other value hides
                            // it.
                            if (detailsEntityData.getApproveornot() == 1) {
                                mIsApproveornot.setVisibility(View.VISIBLE);
                            } else {
                                mIsApproveornot.setVisibility(View.GONE);
                            }
                            approveornot = detailsEntityData.getApproveornot();
                            avatarCertification = detailsEntityData.getAvatar_certification();
                            mUserNickName.setText(detailsEntityData.getNickname());
                            // An empty server value leaves the view's current text in place rather
                            // than blanking it.
                            if (!detailsEntityData.getHeight().equals("")) {
                                mUserHeight.setText(detailsEntityData.getHeight());
                            }
                            if (!detailsEntityData.getWeight().equals("")) {
                                mUserWeight.setText(detailsEntityData.getWeight());
                            }
                            if (!detailsEntityData.getOccupation().equals("")) {
                                mUserJob.setText(detailsEntityData.getOccupation());
                            }
                            if (!detailsEntityData.getBirthday().equals("")) {
                                // The stored birthday is shown as an age: it goes through
                                // AppUtils.getAgeForBirthday, and the result gets the 岁 suffix,
                                // e.g. 28 becomes "28岁".
                                int ageForBirthday = AppUtils.getAgeForBirthday(detailsEntityData.getBirthday());
                                mUserBirth.setText(ageForBirthday + "岁");
                            }
                            if (!detailsEntityData.getFigure().equals("")) {
                                mUserStature.setText(detailsEntityData.getFigure());
                            }
                            if (!detailsEntityData.getWechat_number().equals("")) {
                                mUserWeixin.setText(detailsEntityData.getWechat_number());
                            }
                            // The signature is checked for null before comparing it with the empty
                            // string; an empty or null value leaves the current text.
                            if (detailsEntityData.getSig() != null) {
                                if (!detailsEntityData.getSig().equals("")) {
                                    mUserSelfIntroduction.setText(detailsEntityData.getSig());
                                }
                            }

                            numberPrice = detailsEntityData.getAvatar_img().size();

                            // Empties the list the adapter still holds before the field points at
                            // the server's list.
                            avatarImgBeans.clear();
                            avatarImgBeans = detailsEntityData.getAvatar_img();

                            // Giving the adapter the new list keeps its positions in step with
                            // avatarImgBeans for the delete and viewer handlers.
                            checkUserPhotoAdapter.setNewData(avatarImgBeans);
                            checkUserPhotoAdapter.notifyDataSetChanged();
                            // 处理照片数量 8张则不能添加
                            setFooterView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged; the screen stays as it was.
                        RLog.e(throwable);
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_photo:
                // Avatar change is refused while a new avatar awaits approval, either from the
                // loaded profile or from the status field. Before the first load,
                // detailsEntityData is null and only status is checked.
                if ((detailsEntityData != null && detailsEntityData.getApproveornot() == 1) || (status == 2)) {
                    com.rayhahah.rbase.utils.base.ToastUtils.showShort("新头像审核中，审核期不能重新上传");
                } else {
                    // Asks the server whether this month's avatar-change quota remains before
                    // showing the picker.
                    isUpdAvatar();
                }
                break;
            case R.id.info_user_nick:
                // Request code 3 is passed, but onActivityResult branches on resultCode, so the
                // nickname editor must finish with result code 3 for the value to be saved.
                intent = new Intent(EditUserProfileActivity.this, EnterNickNameActivity.class);
                intent.putExtra("nickName", mUserNickName.getText().toString());
                startActivityForResult(intent, 3);
                break;
            case R.id.info_user_birth:
                // Ignores a second tap in quick succession so two dialogs cannot open.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showNewDatePickDialog();
                break;
            case R.id.info_user_height:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds 101 entries, "140cm" to "240cm", each with u_id equal to its index, e.g.
                // "170cm" has u_id 30.
                List<WheelBean> list = new ArrayList<>();
                for (int i = 0; i < 101; i++) {
                    list.add(new WheelBean((i + 140) + "cm", i));
                }
                // With no height shown, the wheel starts at index 20, which is "160cm".
                if (mUserHeight.getText().toString().equals("")) {
                    userHeight = 20;
                } else {
                    // Finds the index of the displayed text. If it matches no entry, userHeight
                    // keeps its value from the previous open.
                    for (int i = 0; i < list.size(); i++) {
                        if (mUserHeight.getText().toString().equals(list.get(i).name)) {
                            userHeight = list.get(i).u_id;
                        }
                    }
                }
                showDialog(list, userHeight, "身高");
                break;
            case R.id.info_user_weight:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds 71 entries, "30kg" to "100kg", with u_id equal to the index, e.g. "50kg"
                // has u_id 20.
                List<WheelBean> weightList = new ArrayList<>();
                for (int i = 0; i < 71; i++) {
                    weightList.add(new WheelBean((i + 30) + "kg", i));
                }
                // With no weight shown, the wheel starts at index 15, which is "45kg".
                if (mUserWeight.getText().toString().equals("")) {
                    userWeight = 15;
                } else {
                    for (int i = 0; i < weightList.size(); i++) {
                        if (mUserWeight.getText().toString().equals(weightList.get(i).name)) {
                            userWeight = weightList.get(i).u_id;
                        }
                    }
                }
                showDialog(weightList, userWeight, "体重");
                break;
            case R.id.info_user_stature:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The body-type options come from the server, so the dialog opens only after
                // getAppFigureList's response arrives.
                getAppFigureList();
                break;
            case R.id.info_user_job:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The job options come from the server as groups of occupations; the dialog opens
                // from the response.
                getAppIndustryList();
                break;
            case R.id.info_user_weixin:
                intent = new Intent(EditUserProfileActivity.this, EnterWeixinActivity.class);
                intent.putExtra("weixin", mUserWeixin.getText().toString());
                // Launched with request code 4; the saved value comes back under result code 4.
                startActivityForResult(intent, 4);
                break;
            case R.id.info_user_introduction:
                // Before the profile has loaded, the sig review state is unknown, so the tap is
                // ignored.
                if (detailsEntityData == null) {
                    break;
                }
                // Only a sigStatus of 2 allows editing; any other value means the previous text is
                // still in review.
                if (detailsEntityData.getSigStatus() == 2) {
                    intent = new Intent(EditUserProfileActivity.this, EnterSelfIntroductionActivity.class);
                    intent.putExtra("self", mUserSelfIntroduction.getText().toString());
                    startActivityForResult(intent, 5);
                } else {
                    // Centres the toast vertically before showing the review message.
                    com.rayhahah.rbase.utils.base.ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    com.rayhahah.rbase.utils.base.ToastUtils.showShortSafe("自我介绍审核中，审核期间不能重新修改");
                }
                break;
        }
    }

    /**
     * Checks the monthly avatar-change quota for the current user and opens the camera or gallery
     * chooser only if the server allows it.
     */
    private void isUpdAvatar() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.isUpdAvatar(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            // The argument 0 later becomes the picker's request code, which
                            // onActivityResult treats as an avatar result.
                            showSelectDialog(0);
                        } else if (simpleResponse.code == 0) {
                            // Code 0 means the monthly limit is used up; any other non-200 code
                            // does nothing.
                            com.rayhahah.rbase.utils.base.ToastUtils.showShort("当月头像更换次数超过限制，下月可重新获得3次修改机会");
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
     * Sends the delete request for one album photo and removes it locally only after the server
     * answers 200, so a failed call leaves the grid unchanged.
     */
    private void updUserAlbum(int position, String albums_id, String statusInt) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("albums_id", albums_id);
        // The photo's status is passed through when it is "2"; any other value is sent as "1".
        if (statusInt.equals("2")) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        addSubscription(MineApiFactory.updUserAlbum(params).subscribe(new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (simpleResponse.code == 200) {
                    // Removes by the index found at tap time, which assumes the list was not
                    // replaced by another load in between.
                    avatarImgBeans.remove(position);
                    checkUserPhotoAdapter.setNewData(avatarImgBeans);
                    checkUserPhotoAdapter.notifyDataSetChanged();

                    // 处理照片数量 8张则不能添加
                    setFooterView();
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
     * Shows a bottom sheet offering camera, gallery or cancel; the picker result returns with type
     * as its request code.
     */
    public void showSelectDialog(final int type) {
        // The dialog is built once and cached, so its listener keeps the type from the first call.
        if (customDialog == null) {
            View view = View.inflate(this, R.layout.dialog_add_picture, null);
            TextView tvCamera = view.findViewById(R.id.tv_camera);
            TextView tvGallery = view.findViewById(R.id.tv_gallery);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            View.OnClickListener listener = new View.OnClickListener() {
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
                    // Runs for all three buttons; cancel matches no case and only closes the
                    // sheet.
                    customDialog.dismiss();
                }
            };
            tvCamera.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);
            tvGallery.setOnClickListener(listener);
            // Touching outside closes the sheet, and it is anchored to the bottom of the screen.
            customDialog = new CustomDialog.Builder(this)
                    .setView(view)
                    .setTouchOutside(true)
                    .setDialogGravity(Gravity.BOTTOM)
                    .build();
        }
        customDialog.show();
    }

    /**
     * 获取身材类型数据
     */
    private void getAppFigureList() {
        // Fetches the body-type names and opens the wheel dialog on the currently shown one.
        HashMap<String, Object> hashMap = new HashMap<>();
        addSubscription(EnterApiFactory.getAppFigureList(hashMap).subscribe(new Consumer<StatureEntity>() {
            // Wheel index for the dialog. It stays 0 if the shown text matches no name.
            private int u_id;

            @Override
            public void accept(StatureEntity statureEntity) throws Exception {
                if (statureEntity.getCode() == 200) {
                    List<WheelBean> list = new ArrayList<>();
                    for (int i = 0; i < statureEntity.getData().size(); i++) {
                        // Each body type's name becomes an entry whose u_id is its position in the
                        // server list.
                        list.add(new WheelBean(statureEntity.getData().get(i).getFigure_name(), i));
                    }

                    if (mUserStature.getText().toString().equals("")) {
                        // With no body type shown, the wheel starts at the third entry, index 2.
                        u_id = 2;
                    } else {
                        for (int j = 0; j < list.size(); j++) {
                            if (mUserStature.getText().toString().equals(list.get(j).name)) {
                                u_id = list.get(j).u_id;
                            }
                        }
                    }
                    // The dialog's title is "身材类型"; the chosen name is saved as the figure field.
                    showDialog(list, u_id, "身材类型");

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
     * 获取职业数据
     */
    private void getAppIndustryList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Fetches the job groups and their occupations, then opens the two-level picker on the
        // currently shown job.
        addSubscription(EnterApiFactory.getAppIndustryList(hashMap).subscribe(new Consumer<EnterJobEntity>() {
            private int industry_id;

            @Override
            public void accept(EnterJobEntity enterJobEntity) throws Exception {
                if (enterJobEntity.getCode() == 200) {
                    // Both indices default to 0, so an empty or unmatched job opens on the first
                    // occupation of the first group.
                    int group = 0;
                    int child = 0;
                    if (mUserJob.getText().toString().length() != 0) {
                        // Scans every occupation of every group; if a name appears twice, the last
                        // match sets the group and child.
                        for (int i = 0; i < enterJobEntity.getData().size(); i++) {
                            for (int j = 0; j < enterJobEntity.getData().get(i).getOccupation().size(); j++) {
                                if (mUserJob.getText().toString().equals(enterJobEntity.getData().get(i).getOccupation().get(j).getOccupation_name())) {
                                    group = i;
                                    child = j;
                                }
                            }
                        }
                    }
                    showJobDialog(enterJobEntity.getData(), group, child, "职业");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child editor results are chosen by resultCode, not requestCode: 3 is nickname, 4 is
        // WeChat, 5 is self-introduction. Each reads its own extra key.
        if (resultCode == 3) {
            if (data != null) {
                Bundle extras = data.getExtras();
                // The nickname is saved through the shared updUserFigure call, and the view
                // refreshes from getUserHome after success.
                updUserFigure("nickName", extras.getString("nickName"));
            }
        } else if (resultCode == 4) {
            if (data != null) {
                Bundle extras = data.getExtras();
                updUserFigure("weixin", extras.getString("weixin"));
            }
        } else if (resultCode == 5) {
            if (data != null) {
                Bundle extras = data.getExtras();
                // The introduction is drawn at once, up to two lines with a trailing ellipsis,
                // then sent through its own endpoint, not updUserFigure.
                sing = extras.getString("user_self");
                mUserSelfIntroduction.setMaxLines(2);
                mUserSelfIntroduction.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                mUserSelfIntroduction.setText(sing);
                upUserFigure(sing);
            }
        }

        // Request code 0 is the avatar picker started by showSelectDialog(0).
        if (requestCode == 0) {
            // The previous selection and pending upload list are emptied first; otherwise
            // ImageBeans from an earlier pick would be uploaded again.
            if (localMedia != null && localMedia.size() > 0) {
                localMedia.clear();
            }
            if (localMediaPhone != null && localMediaPhone.size() > 0) {
                localMediaPhone.clear();
            }
            // PictureSelector returns the chosen media; a cancelled pick gives nothing to upload,
            // and the branch ends.
            localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() != 0) {
                // avatarCertification picks the endpoint: 0 goes to updUserAvatar, and any other
                // value to setUpdUserAvatar.
                if (avatarCertification == 0) {
                    updUserAvatar();
                } else {
                    setUpdUserAvatar();
                }
            }
        }

        // Request code 1001 is the album picker started from the footer tile.
        if (requestCode == 1001) {
            if (selectList != null && selectList.size() > 0) {
                selectList.clear();
            }
            // Cleared before adding new ImageBeans, so each album upload carries only this pick.
            if (localMediaImage != null && localMediaImage.size() > 0) {
                localMediaImage.clear();
            }
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() != 0) {
                // Uploads the new album photos; the grid updates only after the server accepts
                // them and getUserHome reloads.
                addResidentAudit();
            }
        }
    }

    // 生日选择器
    private void showDatePickDialog(DateType type) {
        DatePickDialog dialog = new DatePickDialog(this);
        dialog.setYearLimt(60);
        if (mUserBirth.getText().toString().length() != 0) {
            dialog.setYears(mUserBirth.getText().toString().substring(0, 4));
        } else {
            dialog.setYears("1996");
        }
        dialog.setType(type);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {
                updUserFigure("birth", date);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the age picker seeded with the current "N岁" text. The chosen age is shown at once and
     * sent as the birthday value.
     */
    private void showNewDatePickDialog(){
        DialogUtils.INSTANCE.showCheckAgeDialog(this, mUserBirth.getText().toString(), new DialogUtils.ClickListenerInt() {
            @Override
            public void clickListener1(Integer s) {
                mUserBirth.setText(s + "岁");
                // The picked age, not a date, is what goes to the server as birthday.
                updUserFigure("birth", String.valueOf(s));
            }
        });
    }
    /**
     * 身高、体重、身材类型选择
     */
    private void showDialog(List<WheelBean> weightList, int u_id, String height) {
        // One wheel dialog serves height, weight and body type; u_id is the index to start on.
        SelectPickDialog dialog = new SelectPickDialog(this, weightList, u_id);
        dialog.setTitle(height);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {
                // The field is chosen from the picked text: "cm" means height, "kg" means weight,
                // and anything else is a body-type name, e.g. "165cm" is saved as height.
                if (date.contains("cm")) {
                    updUserFigure("height", date);
                } else if (date.contains("kg")) {
                    updUserFigure("weight", date);
                } else {
                    updUserFigure("stature", date);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 职业选择
     */
    private void showJobDialog(List<EnterJobEntity.DataBean> data, int group, int child, String height) {
        // Opens the two-level job picker at the given group and child; the chosen occupation name
        // is saved as the job.
        SelectPickJobDialog dialog = new SelectPickJobDialog(this, data, group, child);
        dialog.setTitle(height);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {
                updUserFigure("job", date);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for the camera permission, then opens the camera for a single square-cropped photo,
     * returned with type as the request code.
     */
    private void requestCameraPermission(int type) {
        RxPermissions rxPermission = new RxPermissions(EditUserProfileActivity.this);
        // requestEach emits one Permission object per requested permission, here just CAMERA.
        rxPermission.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Only on a grant does the camera open; the crop uses a 1:1 ratio with compression
                // quality 60, and rotation of the crop is disabled.
                if (permission.granted) {
                    //去拍照
                    PictureSelector.create(EditUserProfileActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .setCropDimmedColor(Color.parseColor("#99000000"))
                            .closeAndroidQChangeWH(true)
                            .isAndroidQTransform(true)
                            .isEnableCrop(true)
                            .compressQuality(60)
                            .isCameraRotateImage(true)
                            .withAspectRatio(1, 1)
                            .freeStyleCropMode(0)
                            .setCustomCameraFeatures(257)
                            .showCropFrame(true)// 是否显示裁剪框
                            .showCropGrid(true)// 是否显示裁剪框网格
                            .isAutoScalePreviewImage(true)// 智能预览缩放效果
                            .cutOutQuality(90)// 裁剪输出质量
                            .minimumCompressSize(100)// 小于多少kb的图片不压缩图片
                            .rotateEnabled(false)
                            .scaleEnabled(true)
                            .forResult(type);
                } else {
                    boolean flag = permission.shouldShowRequestPermissionRationale;
                }
            }
        });
    }

    /**
     * Asks for both storage permissions, then opens the gallery to pick and square-crop exactly
     * one image, returned with type as the request code.
     */
    private void requestWritePermission(final int type) {
        RxPermissions rxPermission = new RxPermissions(this);
        // request combines the results, so success is true only when both storage permissions are
        // granted; otherwise nothing opens.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                // The gallery disables its camera entry, requires exactly one image and crops it
                // 1:1 before returning.
                if (success) {
                    PictureSelector.create(EditUserProfileActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .setCustomCameraFeatures(259)
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .setCropDimmedColor(Color.parseColor("#99000000"))
                            .isReturnEmpty(false)
                            .closeAndroidQChangeWH(true)//Android Q版本下不获取图片真实宽高
                            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// Android Q版本下不获取视频真实宽高
                            .isAndroidQTransform(true) //是否需要处理Android Q 拷贝至应用沙盒的操作
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isDisplayOriginalSize(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀
                            .setCameraVideoFormat(".mp4")// 拍照视频格式后缀
                            .setCameraAudioFormat(".amr")// 录音音频格式后缀
                            .isEnableCrop(true)// 是否裁剪
                            .synOrAsy(false)//同步true或异步false 压缩
                            .withAspectRatio(1, 1)//设置裁剪比例
                            .freeStyleCropMode(0)//裁剪框拖动模式
                            .isCropDragSmoothToCenter(true)//裁剪框拖动到可裁剪区域是否自动居中
                            .showCropFrame(true)// 是否显示裁剪框
                            .showCropGrid(true)// 是否显示裁剪框网格
                            .cutOutQuality(90)// 裁剪输出质量
                            .minimumCompressSize(100)// 小于多少kb的图片不压缩图片
                            .rotateEnabled(false)
                            .scaleEnabled(true)
                            .forResult(type);
                }
            }
        });
    }

    // 上传相册照片
    private void addResidentAudit() {
        // UploadHelper is a shared instance, so clear() removes parameters left from any earlier
        // upload before this one is built.
        UploadHelper upLoadHelper = UploadHelper.getInstance();
        upLoadHelper.clear();
        upLoadHelper.addParameter("user_id", LoginUtil.getUid());
        // Wraps each picked file in an ImageBean whose index is its position in the selection, 0
        // for the first.
        for (int i = 0; i < selectList.size(); i++) {
            File file = new File(selectList.get(i).getRealPath());
            localMediaImage.add(new ImageBean(i, file));
        }
        for (int i = 0; i < localMediaImage.size(); i++) {
            // The part key joins "file", the index and a filename fragment built from
            // getImagePath(), so each file part carries its own name. For index 1 the key starts
            // with file1 followed by the filename fragment.
            upLoadHelper.addParameter("file" + localMediaImage.get(i).getIndex() + "\";filename=\"" + localMediaImage.get(i).getImagePath(), localMediaImage.get(i).getImagePath());
        }
        addSubscription(MineApiFactory.UploadUserPictures(upLoadHelper.builder())
                .subscribe(new Consumer<UploadUserPicturesBean>() {
                    @Override
                    public void accept(UploadUserPicturesBean uploadUserPicturesBean) throws Exception {
                        // On 200 the album is reloaded from the server; any other code shows the
                        // server's message.
                        if (uploadUserPicturesBean.getCode() == 200) {
                            getUserHome();
                        } else {
                            ToastUtils.showLongToastSafe(uploadUserPicturesBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    // 设置页脚
    private void setFooterView() {
        // Below 8 photos, the footer is removed and re-added, so it appears exactly once. At 8 it
        // is removed, and no more can be added.
        if (avatarImgBeans.size() < 8) {
            checkUserPhotoAdapter.removeAllFooterView();
            checkUserPhotoAdapter.addFooterView(footerView);
        } else {
            checkUserPhotoAdapter.removeAllFooterView();
        }
    }

    /**
     * 上传头像
     */
    private void updUserAvatar() {
        // Builds a multipart request from the picked avatar, keyed by file index as in
        // addResidentAudit, and sends it to updUserAvatar. A 200 reply triggers a profile reload.
        UploadHelper upLoadHelper = UploadHelper.getInstance();
        upLoadHelper.clear();
        upLoadHelper.addParameter("user_id", LoginUtil.getUid());
        // localMediaPhone was emptied in onActivityResult, so it holds only this pick's files.
        for (int i = 0; i < localMedia.size(); i++) {
            File file = new File(localMedia.get(i).getRealPath());
            localMediaPhone.add(new ImageBean(i, file));
        }
        for (int i = 0; i < localMediaPhone.size(); i++) {
            upLoadHelper.addParameter("file" + localMediaPhone.get(i).getIndex() + "\";filename=\"" + localMediaPhone.get(i).getImagePath(), localMediaPhone.get(i).getImagePath());
        }
        addSubscription(MineApiFactory.updUserAvatar(upLoadHelper.builder())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            getUserHome();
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
     * Builds the same multipart body as updUserAvatar but sends it to setUpdUserAvatar; used when
     * avatarCertification is not 0.
     */
    private void setUpdUserAvatar() {
        UploadHelper upLoadHelper = UploadHelper.getInstance();
        upLoadHelper.clear();
        upLoadHelper.addParameter("user_id", LoginUtil.getUid());
        for (int i = 0; i < localMedia.size(); i++) {
            File file = new File(localMedia.get(i).getRealPath());
            localMediaPhone.add(new ImageBean(i, file));
        }
        for (int i = 0; i < localMediaPhone.size(); i++) {
            upLoadHelper.addParameter("file" + localMediaPhone.get(i).getIndex() + "\";filename=\"" + localMediaPhone.get(i).getImagePath(), localMediaPhone.get(i).getImagePath());
        }
        addSubscription(MineApiFactory.setUpdUserAvatar(upLoadHelper.builder())
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            // Reloading after success updates the head photo and the
                            // pending-approval marker.
                            getUserHome();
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
     * 修改信息
     */
    private void updUserFigure(String type, String value) {
        // Saves one profile field. The type key chooses the server parameter name; on 200 the
        // profile is reloaded, and other codes are silently dropped.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        // Maps each local type key to its server field, e.g. "job" to occupation, "stature" to
        // figure, "weixin" to wechat_number. An unknown key sends only user_id.
        if (type.equals("height")) {
            params.put("height", value);
        } else if (type.equals("weight")) {
            params.put("weight", value);
        } else if (type.equals("job")) {
            params.put("occupation", value);
        } else if (type.equals("sign")) {
            params.put("sig", value);
        } else if (type.equals("birth")) {
            params.put("birthday", value);
        } else if (type.equals("weixin")) {
            params.put("wechat_number", value);
        } else if (type.equals("nickName")) {
            params.put("nickname", value);
        } else if (type.equals("stature")) {
            params.put("figure", value);
        }
        addSubscription(MineApiFactory.updUserFigure(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            // The reload redraws the field from the server, so the view shows the
                            // stored value rather than the picked text.
                            getUserHome();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    // 自我介绍接口
    private void upUserFigure(String sign) {
        // Sends the self-introduction as content through its own endpoint. A non-200 reply shows
        // the server's message, while the text already drawn stays on screen until the next
        // reload.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        params.put("content", sign);
        addSubscription(MineApiFactory.userFigure(params)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
                            // On success the reload also refreshes sigStatus, which decides
                            // whether the introduction can be edited again.
                            getUserHome();
                        } else {
                            ToastUtils.showShortToastSafe(simpleResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    //获取上次修改头像的状态
    private void checkUserAvatarCertificationStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.checkUserAvatarCertificationStatus(params).subscribe(new Consumer<CertificationStatusBean>() {
            @Override
            public void accept(CertificationStatusBean certificationStatusBean) throws Exception {
                if (certificationStatusBean.getCode() == 200) {
                    status = certificationStatusBean.getData().getStatus();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RLog.e(throwable);
            }
        }));
    }

    private final GridShowDeleteImageAdapter.onAddPicClickListener onAddPicClickListener = new GridShowDeleteImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EditUserProfileActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isWithVideoImage(true)
                    .setCustomCameraFeatures(259)
                    .maxSelectNum(8 - numberPrice)//最大选择
                    .minSelectNum(1)//最小选择
                    .imageSpanCount(4)//每行显示个数
                    .queryMaxFileSize(5.0F)//最大文件大小
                    .isReturnEmpty(false)
                    .closeAndroidQChangeWH(true)//Android Q版本下不获取图片真实宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// Android Q版本下不获取视频真实宽高
                    .isAndroidQTransform(true) //是否需要处理Android Q 拷贝至应用沙盒的操作
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isDisplayOriginalSize(true)//是否开启多选时可预览原图
                    .isCamera(false)//是否拍照
                    .isZoomAnim(true)//图片列表点击 缩放效果
                    .setCameraImageFormat(".jpeg")// 拍照保存图片格式后缀
                    .setCameraVideoFormat(".mp4")// 拍照视频格式后缀
                    .setCameraAudioFormat(".amr")// 录音音频格式后缀
                    .synOrAsy(false) //同步true或异步false 压缩
                    .isCropDragSmoothToCenter(true)//裁剪框拖动到可裁剪区域是否自动居中
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩图片
                    .forResult(1001);  //结果回调onActivityResult code
        }
    };

    private OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

}
