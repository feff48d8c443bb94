/*
 * Shows the signed-in user's own profile page and lets them edit a few fields in place. Each time
 * the screen resumes, getUserHome loads the profile from the server. It fills the header, the
 * verification tags, the age bracket and the photo grid, then starts a second request for the VIP
 * badge. Height, weight and job are chosen in picker dialogs and sent through updUserFigure. The
 * self-introduction is edited in another activity and comes back through onActivityResult. New
 * photos come from the picture selector under request code 1001 and are uploaded as a multipart
 * form. A successful write never patches the views directly: it calls getUserHome again, so the
 * server's copy is what is shown.
 */
package com.wellaza.yuesha.view.activity.mineactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.bean.PhotoEntity;

import com.blankj.utilcode.utils.ToastUtils;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.PictureSelectorUtils;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.view.activity.enteractivity.EnterSelfIntroductionActivity;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterJobEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.ImageBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MyInfoBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.CheckUserPhotoAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.api.MineApiFactory;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UploadUserPicturesBean;
import com.wellaza.yuesha.widget.ObservableScrollView;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.SelectPickDialog;
import com.wellaza.yuesha.widget.dateselect.SelectPickJobDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页
 */
public class UserMineHomeActivity extends BaseActivity implements ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {
    private ObservableScrollView mScrollView;
    private ImageView mHeadImage;//用户头像
    private LinearLayout mMessageLayout;//用户信息总布局
    private RelativeLayout mAddressLayout;//用户地址
    private TextView mUserName;//用户name
    private TextView mUserAge;//用户年龄
    private TextView mUserQueen;//用户后缀
    private TextView mUserRealName;//用户实名
    private TextView mUserSelfPhoto;//用户本人拍照
    private TextView mUserPhoneNumber;//用户手机号
    private TextView mUserWechartNumber;//用户微信号
    private TextView mUserPhotoMessage;//用户相册信息
    private TextView mUserAddress;//用户地址
    private TextView mUserJob;//用户职业
    private TextView mUserHeight;//用户身高
    private TextView mUserWeight;//用户体重
    private TextView mUserSig;//用户自我介绍
    private TextView mUserFigure;//用户 魔鬼身材
    private LinearLayout mUserIsSelf;//用户认证
    private RelativeLayout mTopBg;
    private ImageView mBlackImage;
    /**
     * Scroll distance over which the top bar fades in; onObservableScrollViewListener divides the
     * offset by it to get the fade fraction.
     */
    private float mHeight;
    private TextView mMoreEditUserProfile;//编辑用户资料
    private Intent intent;
    private ImageView mAddAddressImg;
    private ImageView mAddJobImg;
    private ImageView mAddHeightImg;
    private ImageView mAddWeightImg;
    private ImageView mAddSignImg;
    private RecyclerView mRecyclerView;
    private CheckUserPhotoAdapter checkUserPhotoAdapter;
    private UserDetailsEntity.DataBean detailsEntityData;
    private View footerView;
    /**
     * Album review status copied from the server on each successful load; while it is 2, the
     * add-photo footer shows a toast saying the album is under review instead of opening the
     * picker.
     */
    private int calbumsStatus;//相册审核状态
    private String sing;//自我介绍标签
    /**
     * Media returned by the picture selector; it is cleared and replaced on every 1001 result, and
     * addResidentAudit reads it.
     */
    private List<LocalMedia> selectList;//相册选择的图片
    /**
     * Upload entries built from selectList; it is cleared before each new pick so that the indexes
     * in the form keys start again at 0.
     */
    private List<ImageBean> localMediaImage = new ArrayList<>();//相册多图
    /**
     * Holds the number of album photos from the last successful load.
     */
    private int numberPrice = 0;
    /**
     * Backing list of the photo grid; it starts empty and is replaced by the server's list on each
     * load. Its size decides whether the footer is shown and how many more photos the picker may
     * add (8 minus size).
     */
    private List<UserDetailsEntity.DataBean.AvatarImgBean> avatarImgBeans = new ArrayList<>();
    /**
     * Wheel index to preselect in the height dialog; it keeps its last value when the shown text
     * matches no wheel entry.
     */
    private int userHeight;
    /**
     * Wheel index to preselect in the weight dialog, with the same carry-over rule as userHeight.
     */
    private int userWeight;

    /**
     * Fades the top bar from transparent to opaque white as the vertical offset t goes from 0 to
     * mHeight. For example, if mHeight were 200 and t were 50, scale is 0.25 and alpha is 63.75,
     * truncated to 63. Offsets at or past mHeight give full opacity, and all three branches set
     * the same back icon.
     */
    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        if (t <= 0) {
            mTopBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.icon_return);
        } else if (t > 0 && t < mHeight) {
            float scale = t / mHeight;
            float alpha = 255 * scale;
            mTopBg.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.icon_return);
        } else {
            mTopBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mBlackImage.setImageResource(R.drawable.icon_return);
        }
    }

    /**
     * Binds the views, routes the edit buttons to onClick, and sets up the four-column photo grid
     * with an add-photo footer and a tap-to-enlarge handler.
     */
    @Override
    protected void initView() {
        mScrollView = findViewById(R.id.scrollView);
        mHeadImage = findViewById(R.id.head_image);
        mMessageLayout = findViewById(R.id.message_layout);
        mAddressLayout = findViewById(R.id.address_layout);
        mUserName = findViewById(R.id.user_name);
        mUserAge = findViewById(R.id.user_age);
        mUserQueen = findViewById(R.id.user_queen);
        mUserRealName = findViewById(R.id.user_real_name);
        mUserSelfPhoto = findViewById(R.id.user_self_photo);
        mUserPhoneNumber = findViewById(R.id.user_phone_number);
        mUserWechartNumber = findViewById(R.id.user_wechart_number);
        mUserPhotoMessage = findViewById(R.id.user_photo_message);
        mUserAddress = findViewById(R.id.user_address);
        mUserJob = findViewById(R.id.user_job);
        mUserHeight = findViewById(R.id.user_height);
        mUserWeight = findViewById(R.id.user_weight);
        mUserSig = findViewById(R.id.user_sig);
        mUserIsSelf = (LinearLayout) findViewById(R.id.user_is_self);
        mTopBg = findViewById(R.id.top_bg);
        mBlackImage = findViewById(R.id.black_image);
        mMoreEditUserProfile = (TextView) findViewById(R.id.more_image);
        mAddAddressImg = (ImageView) findViewById(R.id.add_address_img);
        mAddJobImg = (ImageView) findViewById(R.id.add_job_img);
        mAddHeightImg = (ImageView) findViewById(R.id.add_height_img);
        mAddWeightImg = (ImageView) findViewById(R.id.add_weight_img);
        mAddSignImg = (ImageView) findViewById(R.id.add_sign_img);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_user_photo);

        mAddJobImg.setOnClickListener(this);
        mAddWeightImg.setOnClickListener(this);
        mAddHeightImg.setOnClickListener(this);
        mAddSignImg.setOnClickListener(this);
        mMoreEditUserProfile.setOnClickListener(this);
        mBlackImage.setOnClickListener(this);
        checkUserPhotoAdapter = new CheckUserPhotoAdapter(avatarImgBeans);
        checkUserPhotoAdapter.setCloseView(true);
        mRecyclerView.setAdapter(checkUserPhotoAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The footer is inflated without a parent and attached to the adapter later; setFooterView
        // adds or removes this same instance.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_add_photo, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses calbumsStatus from the last load, so the block takes effect only after
                // getUserHome has succeeded at least once.
                if (calbumsStatus == 2) {
                    ToastUtils.showLongToastSafe("相册审核中，审核期间不能重新上传照片");
                } else {
                    // Passes request code 1001, which onActivityResult handles, and 8 minus the
                    // current photo count as the count argument. For example, 5 existing photos
                    // leave 3.
                    PictureSelectorUtils.INSTANCE.requestWritePermission(UserMineHomeActivity.this, 1001, 8 - avatarImgBeans.size(), false);
                }
            }
        });

        checkUserPhotoAdapter.OnshowBigpicPhotoClick(new CheckUserPhotoAdapter.OnshowBigpicPhotoClick() {
            @Override
            public void OnshowBigpicPhotoClick(UserDetailsEntity.DataBean.AvatarImgBean avatarImgEntity) {
                // Rebuilds the viewer list from every loaded photo. The start index is found by
                // matching the tapped photo's avatar_img string: when two photos share a string
                // the later one wins, and when none matches the viewer starts at 0.
                List<PhotoEntity> images = new ArrayList<>();
                int index = 0;

                for (int i = 0; i < avatarImgBeans.size(); i++) {
                    images.add(new PhotoEntity(avatarImgBeans.get(i).getWhether_i(), avatarImgBeans.get(i).getAvatar_img()));
                    if (avatarImgEntity.getAvatar_img().equals(avatarImgBeans.get(i).getAvatar_img()))
                        index = i;
                }
                LoginUtil.showBigpicList(UserMineHomeActivity.this, images, index);
            }
        });
        // Shows the footer before the first load; setFooterView re-evaluates it once the photo
        // count is known.
        checkUserPhotoAdapter.addFooterView(footerView);
    }

    /**
     * Nothing is loaded here; onResume does the loading, so the page also refreshes after
     * returning from EditUserProfileActivity or the picker.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after the picker and the self-introduction screen
        // return, so those flows also cause a reload.
        getUserHome();
    }

    /**
     * 查看用户主页信息
     */
    private void getUserHome() {
        // Requests the profile of the logged-in uid only.
        Map<String, Object> userHome = new HashMap<>();
        userHome.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.getUserHome(userHome)
                .subscribe(new Consumer<UserDetailsEntity>() {
                    @Override
                    public void accept(UserDetailsEntity userDetailsEntity) throws Exception {
                        // Only code 200 touches the views. Any other code leaves the previous
                        // content in place, and network errors are only logged.
                        if (userDetailsEntity.getCode() == 200) {
                            calbumsStatus = userDetailsEntity.getData().getCalbums_status();
                            detailsEntityData = userDetailsEntity.getData();
                            GlideUtil.load(UserMineHomeActivity.this, detailsEntityData.getAvatar(), mHeadImage);
                            // The real-name tag is hidden only for the exact string "0"; any other
                            // value shows it.
                            if (detailsEntityData.getIdentity_authentication().equals("0")) {
                                mUserRealName.setVisibility(View.GONE);
                            } else {
                                mUserRealName.setVisibility(View.VISIBLE);
                            }
                            // An empty WeChat number or phone hides its tag; a non-empty value
                            // shows it, whatever its content.
                            if (detailsEntityData.getWechat_number().equals("")) {
                                mUserWechartNumber.setVisibility(View.GONE);
                            } else {
                                mUserWechartNumber.setVisibility(View.VISIBLE);
                            }
                            if (detailsEntityData.getPhone().equals("")) {
                                mUserPhoneNumber.setVisibility(View.GONE);
                            } else {
                                mUserPhoneNumber.setVisibility(View.VISIBLE);
                            }
                            mUserName.setText(detailsEntityData.getNickname());
                            mUserAddress.setText(detailsEntityData.getCity());
                            // An empty height, weight or occupation skips setText and keeps
                            // whatever the view already holds (empty on first load). onClick and
                            // getAppIndustryList read this text to preselect their pickers.
                            if (!detailsEntityData.getHeight().equals("")) {
                                mUserHeight.setText(detailsEntityData.getHeight());
                            }
                            if (!detailsEntityData.getWeight().equals("")) {
                                mUserWeight.setText(detailsEntityData.getWeight());
                            }
                            if (!detailsEntityData.getOccupation().equals("")) {
                                mUserJob.setText(detailsEntityData.getOccupation());
                            }
                            // The signature is checked for null as well as empty before it is
                            // shown.
                            if (!(detailsEntityData.getSig() == null) && !detailsEntityData.getSig().equals("")) {
                                mUserSig.setText(detailsEntityData.getSig());
                            }
                            // Starts the VIP request after each successful profile load; its
                            // callback sets the name's badge and colour independently of the code
                            // below.
                            getMemberOpeningPage();
                            // Unlike mUserRealName above, this tag is shown only for exactly "1",
                            // so values other than "0" and "1" show one tag but not the other.
                            if (detailsEntityData.getIdentity_authentication().equals("1")) {
                                mUserIsSelf.setVisibility(View.VISIBLE);
                            } else {
                                mUserIsSelf.setVisibility(View.GONE);
                            }
                            // The self-photo tag depends on an integer field and is shown only
                            // when it equals 1.
                            if (detailsEntityData.getAvatar_certification() == 1) {
                                mUserSelfPhoto.setVisibility(View.VISIBLE);
                            } else {
                                mUserSelfPhoto.setVisibility(View.GONE);
                            }
                            // The age comes from the first four characters of birthday, read as a
                            // year, and ignores month and day. A birthday starting "1996" shows
                            // the current year minus 1996 and the 95后 tag.
                            String birthday = detailsEntityData.getBirthday();
                            if (!(birthday == null) && !birthday.equals("")) {
                                mUserAge.setVisibility(View.VISIBLE);
                                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                                Integer birthdayYear = Integer.valueOf(birthday.substring(0, 4));
                                mUserAge.setText(currentYear - birthdayYear + "岁");
                                // Brackets are 2000 and later, 1995 to 1999, 1990 to 1994, 1985 to
                                // 1989, 1980 to 1984, and 1971 to 1979 (the test is strictly
                                // greater than 1970). Years of 1970 or earlier hide the tag.
                                if (birthdayYear >= 2000) {
                                    mUserQueen.setVisibility(View.VISIBLE);
                                    mUserQueen.setText("00后");
                                } else if (birthdayYear >= 1995 && birthdayYear <= 1999) {
                                    mUserQueen.setVisibility(View.VISIBLE);
                                    mUserQueen.setText("95后");
                                } else if (birthdayYear >= 1990 && birthdayYear <= 1994) {
                                    mUserQueen.setVisibility(View.VISIBLE);
                                    mUserQueen.setText("90后");
                                } else if (birthdayYear >= 1985 && birthdayYear <= 1989) {
                                    mUserQueen.setVisibility(View.VISIBLE);
                                    mUserQueen.setText("85后");
                                } else if (birthdayYear >= 1980 && birthdayYear <= 1984) {
                                    mUserQueen.setVisibility(View.VISIBLE);
                                    mUserQueen.setText("80后");
                                } else if (birthdayYear > 1970 && birthdayYear <= 1979) {
                                    mUserQueen.setVisibility(View.VISIBLE);
                                    mUserQueen.setText("70后");
                                } else {
                                    mUserQueen.setVisibility(View.GONE);
                                }
                            } else {
                                mUserAge.setVisibility(View.GONE);
                                mUserQueen.setVisibility(View.GONE);
                            }

                            //查看相册
                            numberPrice = detailsEntityData.getAvatar_img().size();
                            // The field now refers to the server's list, and the adapter is given
                            // that same list. The footer and the picker count then follow the
                            // server's photo count.
                            avatarImgBeans = detailsEntityData.getAvatar_img();
                            checkUserPhotoAdapter.setNewData(avatarImgBeans);
                            checkUserPhotoAdapter.notifyDataSetChanged();
                            // Must run after avatarImgBeans is replaced, because it decides from
                            // that list's size.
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

    // 通过张数控制 footerView Visible
    private void setFooterView() {
        // The footer is shown only while there are fewer than 8 photos: 7 keeps it, 8 removes it.
        // Every footer is removed first, so it is never added twice.
        if (avatarImgBeans.size() < 8) {
            checkUserPhotoAdapter.removeAllFooterView();
            checkUserPhotoAdapter.addFooterView(footerView);
        } else {
            checkUserPhotoAdapter.removeAllFooterView();
        }
    }

    /**
     * 修改身高，体重等接口
     */
    private void updUserFigure(String key, String content) {
        Map<String, Object> stringObjectMap1 = new HashMap<>();
        stringObjectMap1.put("user_id", LoginUtil.getUid());
        if (key.equals("height")) {
            stringObjectMap1.put("height", content);
        } else if (key.equals("weight")) {
            stringObjectMap1.put("weight", content);
        } else if (key.equals("job")) {
            stringObjectMap1.put("occupation", content);
        } else if (key.equals("sign")) {
            stringObjectMap1.put("sig", content);
        }
        addSubscription(MineApiFactory.updUserFigure(stringObjectMap1)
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

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        // Sets up the status bar as a side effect before returning the layout id.
        StatusBarUtils.with(this).init();
        return R.layout.activity_user_mine_home;
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in initView reach this switch. mAddAddressImg is not
        // registered, so tapping it does nothing here.
        switch (v.getId()) {
            case R.id.more_image:
                startActivity(new Intent(this, EditUserProfileActivity.class));
                break;
            case R.id.black_image:
                finish();
                break;
            case R.id.add_job_img:
                // Ignores a second tap in quick succession so that two requests or dialogs are not
                // opened.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // 职位选择
                getAppIndustryList();
                break;
            case R.id.add_weight_img:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds 71 wheel entries from 30kg to 100kg, where u_id equals the list index.
                // Empty text preselects index 15 (45kg). Otherwise the exact text is matched, so
                // "60kg" gives index 30.
                List<WheelBean> weightList = new ArrayList<>();
                for (int i = 0; i < 71; i++) {
                    int weight = i + 30;
                    weightList.add(new WheelBean(weight + "kg", i));
                }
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
            case R.id.add_height_img:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds 101 wheel entries from 140cm to 240cm, indexed from 0. Empty text
                // preselects index 20 (160cm), and "175cm" gives index 35.
                List<WheelBean> list = new ArrayList<>();
                for (int i = 0; i < 101; i++) {
                    list.add(new WheelBean(i + 140 + "cm", i));
                }

                if (mUserHeight.getText().toString().equals("")) {
                    userHeight = 20;
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (mUserHeight.getText().toString().equals(list.get(i).name)) {
                            userHeight = list.get(i).u_id;
                        }
                    }
                }

                showDialog(list, userHeight, "身高");
                break;
            case R.id.add_sign_img:
                // The introduction cannot be edited until a profile has loaded, because its status
                // comes from detailsEntityData.
                if (detailsEntityData == null) {
                    return;
                }
                // Status 2 opens the editor with the current text. Any other status shows a
                // centred toast saying the introduction is under review.
                if (detailsEntityData.getSigStatus() == 2) {
                    intent = new Intent(this, EnterSelfIntroductionActivity.class);
                    intent.putExtra("self", mUserSig.getText().toString());
                    // The reply is handled in onActivityResult by its result code 5, not by this
                    // request code.
                    startActivityForResult(intent, 5);
                } else {
                    com.rayhahah.rbase.utils.base.ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    com.rayhahah.rbase.utils.base.ToastUtils.showShortSafe("自我介绍审核中，审核期间不能重新修改");
                }


                break;

        }
    }

    /**
     * 获取行业职业列表
     */
    private void getAppIndustryList() {
        // Sends an empty parameter map; the full industry and occupation tree comes back in one
        // response.
        Map<String, Object> map = new HashMap<>();
        addSubscription(EnterApiFactory.getAppIndustryList(map)
                .subscribe(new Consumer<EnterJobEntity>() {
                    private int industry_id;

                    @Override
                    public void accept(EnterJobEntity jobEntity) throws Exception {
                        if (jobEntity.getCode() == 200) {
                            int groupSelectIndex = 0;
                            int childSelectIndex = 0;
                            // Scans every group and every occupation, and the last exact name
                            // match sets both indexes. Empty text or no match preselects group 0
                            // and child 0.
                            if (mUserJob.getText().toString().length() != 0) {
                                for (int i = 0; i < jobEntity.getData().size(); i++) {
                                    for (int j = 0; j < jobEntity.getData().get(i).getOccupation().size(); j++) {
                                        if (mUserJob.getText().toString().equals(jobEntity.getData().get(i).getOccupation().get(j).getOccupation_name())) {
                                            groupSelectIndex = i;
                                            childSelectIndex = j;

                                        }

                                    }
                                }
                            }
                            showJobDialog(jobEntity.getData(), groupSelectIndex, childSelectIndex, "职业");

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
     * 职业选择dialog
     */
    private void showJobDialog(List<EnterJobEntity.DataBean> list1, int groupSelectIndex, int childSelectIndex, String title) {
        // Shows the two-level job picker; on confirm, the chosen occupation string is saved under
        // key "job" and the dialog is closed.
        SelectPickJobDialog dialog = new SelectPickJobDialog(this, list1, groupSelectIndex, childSelectIndex);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String content) {
                updUserFigure("job", content);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 身高体重选择dialog
     */
    private void showDialog(List<WheelBean> list, int selectIndex, String title) {
        SelectPickDialog dialog = new SelectPickDialog(this, list, selectIndex);
        dialog.setTitle(title);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String content) {
                if (content.contains("cm")) {
                    updUserFigure("height", content);
                } else if (content.contains("kg")) {
                    updUserFigure("weight", content);
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // default comes first but only catches codes other than 1001; the result-code check after
        // the switch runs for every request.
        switch (requestCode) {
            default:
                break;
            case 1001:
                // 图片选择结果回调
                if (selectList != null && selectList.size() > 0) {
                    // Old selections and upload entries are cleared before the new result is read,
                    // so each upload holds only this pick.
                    selectList.clear();
                }
                if (localMediaImage != null && localMediaImage.size() > 0) {
                    localMediaImage.clear();
                }
                selectList = PictureSelector.obtainMultipleResult(data);
                // Uploads only when the picker returned at least one item.
                if (selectList != null && selectList.size() != 0) {
                    addResidentAudit();
                }
                break;
        }
        // Matches on result code 5 whatever the request code was. The "user_self" extra holds the
        // edited introduction, which is kept in sing and sent through upUserFigure.
        if (resultCode == 5) {
            if (data != null) {
                Bundle extras = data.getExtras();
                sing = extras.getString("user_self");
                upUserFigure(sing);
            }
        }
    }

    /**
     * Uploads the picked photos as one multipart request for the current user, then reloads the
     * page on code 200; failures are only logged.
     */
    private void addResidentAudit() {
        UploadHelper uploader = UploadHelper.getInstance();
        // UploadHelper is a shared instance, so parameters left from an earlier upload are cleared
        // before this one is built.
        uploader.clear();
        uploader.addParameter("user_id", LoginUtil.getUid());
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getRealPath();
            File imageFile = new File(path);
            // Each entry's index is its position in selectList (0 to n-1). This relies on
            // localMediaImage having been emptied in onActivityResult.
            localMediaImage.add(new ImageBean(i, imageFile));
        }
        for (int i = 0; i < localMediaImage.size(); i++) {
            // The key is "file" plus the index, followed by a quoted filename segment containing
            // the path. The first image's key starts with "file0", and the value is the same path.
            uploader.addParameter("file" + localMediaImage.get(i).getIndex()
                    + "\";filename=\"" + localMediaImage.get(i).getImagePath(), localMediaImage.get(i).getImagePath());
        }

        addSubscription(MineApiFactory.UploadUserPictures(uploader.builder())
                .subscribe(new Consumer<UploadUserPicturesBean>() {
                    @Override
                    public void accept(UploadUserPicturesBean uploadUserPicturesBean) throws Exception {
                        if (uploadUserPicturesBean.getCode() == 200) {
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
     * 获取会员等级
     */
    private void getMemberOpeningPage() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("user_id", LoginUtil.getUid());
        addSubscription(MineApiFactory.myInfo(stringObjectMap)
                .subscribe(new Consumer<MyInfoBean>() {
                    @Override
                    public void accept(MyInfoBean myInfoBean) throws Exception {
                        // Logs the whole response as JSON before checking the code.
                        Logger.json(new Gson().toJson(myInfoBean));
                        if (myInfoBean.getCode() == 200) {
                            if (StringUtils.isEmpty(myInfoBean.getData().getVip_level())) {
                                mUserName.setCompoundDrawables(null, null, null, null);
                            } else {
                                Drawable drawable = null;
                                switch (myInfoBean.getData().getVip_level()) {
                                    case "1":
                                        drawable = getResources().getDrawable(R.drawable.icon_vip_o);// 这里也可以从本地获取图片bitmap，再转Drawable
                                        mUserName.setTextColor(getResources().getColor(R.color.color_FF48AA));
                                        break;
                                    case "2":
                                        drawable = getResources().getDrawable(R.drawable.icon_vip_t);// 这里也可以从本地获取图片bitmap，再转Drawable
                                        mUserName.setTextColor(getResources().getColor(R.color.color_FF48AA));
                                        break;
                                    case "3":
                                        drawable = getResources().getDrawable(R.drawable.icon_vip_h);// 这里也可以从本地获取图片bitmap，再转Drawable
                                        mUserName.setTextColor(getResources().getColor(R.color.color_FF48AA));
                                        break;

                                }
                                // setCompoundDrawables draws a drawable within its own bounds, so
                                // they are set to its minimum size here; without them the icon
                                // would not show.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mUserName.setCompoundDrawables(null, null, drawable, null);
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
     * 修改自我介绍
     */
    private void upUserFigure(String sign) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("user_id", LoginUtil.getUid());
        stringObjectMap.put("content", sign);
        addSubscription(MineApiFactory.userFigure(stringObjectMap)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        if (simpleResponse.code == 200) {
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


}
