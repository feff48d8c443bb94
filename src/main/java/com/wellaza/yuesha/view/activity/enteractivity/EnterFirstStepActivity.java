/*
 * Collects the first step of a profile application: nickname, birthday, figure, height, weight,
 * occupation, WeChat id, self-introduction, an avatar and a grid of three to eight photos, then
 * submits them as one multipart upload. initView binds the rows, builds the draggable photo grid
 * and then calls getReidentAuditData, which prefills every field and rebuilds the grid when the
 * server returns an earlier record for this user. onClick sends each row to a text-editing screen,
 * a wheel picker or an image picker; onActivityResult and the picker callbacks write the result
 * back into the TextViews and recompute whether Next is enabled. On Next, addResidentAudit reads
 * the TextViews and image lists, puts the avatar first and the grid images after it, and uploads
 * from a background thread before opening EnterSecondStepActivity on code 200.
 */
package com.wellaza.yuesha.view.activity.enteractivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.ButtonUtilDown;
import com.wellaza.yuesha.utils.DialogUtil;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.ToImg3;
import com.wellaza.yuesha.utils.ToImg4;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.view.activity.enteractivity.api.EnterApiFactory;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterJobEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterReidentEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.ImageBean;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatureEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.WheelBean;
import com.wellaza.yuesha.widget.NiceImageView;
import com.wellaza.yuesha.widget.dateselect.DatePickDialog;
import com.wellaza.yuesha.widget.dateselect.DateType;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.SelectPickDialog;
import com.wellaza.yuesha.widget.dateselect.SelectPickJobDialog;
import com.wellaza.yuesha.widget.exchange.FullyGridLayoutManager;
import com.wellaza.yuesha.widget.exchange.GlideEngine;
import com.wellaza.yuesha.widget.exchange.GridShowDeleteImageAdapter;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.GlideUtil;
import com.rayhahah.rbase.utils.useful.RLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 入驻第一步（个人信息）
 */
public class EnterFirstStepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The TextViews below hold the only copy of each entered value: addResidentAudit submits their
     * text and every completeness check measures their length, so anything shown in them is what
     * gets sent.
     */
    private NavigationNoMargin mNavigation;
    private TextView mNextEnter;
    private NiceImageView mUserHeadPhoto;
    private TextView mUserNickName;
    private TextView mUserBirth;
    private TextView mUserStature;
    private TextView mUserHeight;
    private TextView mUserWeight;
    private TextView mUserJob;
    private TextView mUserWeixin;
    private TextView mUserSelfIntroduction;
    /**
     * The RelativeLayout rows are the click targets; each is routed through onClick by view id
     * rather than having its own listener.
     */
    private RelativeLayout mSelectPhoto;
    private RelativeLayout mInfoUserNick;
    private RelativeLayout mInfoUserBirth;
    private RelativeLayout mInfoUserStature;
    private RelativeLayout mInfoUserHeight;
    private RelativeLayout mInfoUserWeight;
    private RelativeLayout mInfoUserJob;
    private RelativeLayout mInfoUserWeixin;
    private RelativeLayout mInfoUserIntroduction;

    /**
     * Index into the 101-entry height wheel built in onClick, where index i means 140 + i cm; it
     * keeps its last value when the current text matches no label.
     */
    private int userHeight;
    /**
     * Index into the 71-entry weight wheel, where index i means 30 + i kg; like userHeight it
     * survives between clicks.
     */
    private int userWeight;
    /**
     * Built once on the first showSelectDialog call and reused afterwards, so its listener keeps
     * the type from that first call.
     */
    private CustomDialog customDialog;
    /**
     * Replaced by a new adapter in getReidentAuditData when an earlier record exists; the drag
     * callback and the add-picture listener read this field each time, so they act on whichever
     * adapter is current.
     */
    private GridShowDeleteImageAdapter mAdapter;

    /**
     * Together with needScaleSmall, limits onChildDraw to one grow step when a drag starts and one
     * shrink step when it ends; the long-press listeners set both to true before each drag.
     */
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;

    /**
     * The latest gallery result for request 1001; each result replaces it, while its paths are
     * appended to selectTwoList.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The grid's backing entries, passed to the adapter through setList: server attachment URLs
     * first, then each local path picked with request 1001.
     */
    private List<UserDetailsEntity.DataBean.AvatarImgBean> selectTwoList = new ArrayList<>();
    /**
     * The latest avatar result for request code 0; only its first item's cropped path is used.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();
    /**
     * Holds the single avatar entry to upload; it is cleared before each add, so it never holds
     * more than one item.
     */
    private List<UserDetailsEntity.DataBean.AvatarImgBean> localMediaTwo = new ArrayList<>();
    /**
     * Upload order rebuilt by addResidentAudit: the avatar at index 0 and the grid images after
     * it; the index becomes part of each file's part name.
     */
    private List<UserDetailsEntity.DataBean.AvatarImgBean> localMediaAll = new ArrayList<>();
    /**
     * Local image files paired with their index in localMediaAll, collected while the upload
     * parameters are built.
     */
    private List<ImageBean> localMediaImage = new ArrayList<>();

    private ItemTouchHelper mItemTouchHelper;
    /**
     * Self-introduction text from the last result with code 5; its length, not the view's, feeds
     * that completeness check.
     */
    private String sing = "";
    /**
     * Earlier application fetched by getReidentAuditData; when it is non-null, Next skips the
     * photo and avatar checks and the server avatar URL is used if no new avatar was picked.
     */
    private EnterReidentEntity.DataBean reidentEntityData;
    /**
     * Shared by the three text-editing launches in onClick; each case overwrites it before
     * starting the activity.
     */
    private Intent intent;
    /**
     * Last image downloaded and saved on the upload thread; each http entry overwrites it before
     * it is added as a parameter.
     */
    private File file;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_first_step;
    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    /**
     * Binds views, routes all rows through onClick, sets up a four-column photo grid with
     * long-press drag reordering, and only then requests the earlier record, because that callback
     * reuses mItemTouchHelper and may swap in a new adapter. When no record comes back, the grid
     * configured here is the one that stays on screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {

        mNavigation = findViewById(R.id.wb_navigation);
        mSelectPhoto = findViewById(R.id.select_photo);
        mUserNickName = findViewById(R.id.user_nick_name);
        mUserBirth = findViewById(R.id.user_birth);
        mUserStature = findViewById(R.id.user_shape);
        mUserHeight = findViewById(R.id.user_height);
        mUserWeight = findViewById(R.id.user_weight);
        mUserJob = findViewById(R.id.user_job);
        mUserWeixin = findViewById(R.id.user_weixin);
        mUserSelfIntroduction = findViewById(R.id.user_self_introduction);
        mNextEnter = findViewById(R.id.next_enter);
        mInfoUserNick = findViewById(R.id.info_user_nick);
        mInfoUserBirth = findViewById(R.id.info_user_birth);
        mInfoUserStature = findViewById(R.id.info_user_stature);
        mInfoUserHeight = findViewById(R.id.info_user_height);
        mInfoUserWeight = findViewById(R.id.info_user_weight);
        mInfoUserJob = findViewById(R.id.info_user_job);
        mInfoUserWeixin = findViewById(R.id.info_user_weixin);
        mInfoUserIntroduction = findViewById(R.id.info_user_introduction);
        mUserHeadPhoto = findViewById(R.id.iv_start_photo);

        // All rows and Next share one listener; onClick tells them apart by view id.
        mSelectPhoto.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserNick.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserWeixin.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserBirth.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserHeight.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserWeight.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserStature.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserJob.setOnClickListener(EnterFirstStepActivity.this);
        mInfoUserIntroduction.setOnClickListener(EnterFirstStepActivity.this);
        mNextEnter.setOnClickListener(EnterFirstStepActivity.this);

        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterFirstStepActivity.this.finish();
            }
        });

        //滑动拖拽
        RecyclerView recyclerView = findViewById(R.id.recycler);
        //设置管理器
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false));
        // The 8dp gap is converted to pixels for the current screen density before it is handed to
        // the decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8), false));
        // The adapter gets onAddPicClickListener, so its add action opens the gallery with request
        // code 1001 and the picks arrive in onActivityResult.
        mAdapter = new GridShowDeleteImageAdapter(this, onAddPicClickListener);
        // The limit of 8 matches the gallery call in onAddPicClickListener, which asks for at most
        // 8 minus the current count.
        mAdapter.setSelectMax(8);//最多8张图
        recyclerView.setAdapter(mAdapter);
        // Drags are started by hand here after resetting both scale flags, so onChildDraw grows
        // the item once for this drag. Below 8 items any item may be dragged; with exactly 8, the
        // item at layout position 7 is refused and every other item can still move.
        mAdapter.setItemLongClickListener((holder, position, v) -> {//条目长按监听
            needScaleBig = true;
            needScaleSmall = true;
            int size = mAdapter.getData().size();
            if (size != 8) {
                mItemTouchHelper.startDrag(holder);
                return;
            }
            //满8张时，最后一张禁止拖
            if (holder.getLayoutPosition() != size - 1) {
                mItemTouchHelper.startDrag(holder);
            }
        });

        //点击删除条目
        mAdapter.setOnItemClickListener((v, position) -> {
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
        });

        //创建ItemTouchHelper
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            //可上下左右拖拽，不支持侧滑
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // Items of view type 1 are left opaque; every other item turns 70% opaque when a
                // drag begins, and clearView sets it back to 1.
                if (viewHolder.getItemViewType() == 1) {
                } else {
                    //拖拽时半透明
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // Dragging is allowed in all four directions because the grid has several columns;
                // swipe flags of 0 turn swiping off, which is why onSwiped has no body.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            //拖动时交换数据位置
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                try {
                    //得到当拖拽的viewHolder的position
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    //目标是类型1的条目时不交换
                    if (target.getItemViewType() == 1) {
                    } else {
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                            }
                        }
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    // An exception while swapping is only printed, so a failed move leaves the
                    // list as it was and the drag carries on.
                    e.printStackTrace();
                }

                // Returns true whether or not a swap happened.
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int i) {
            }

            @Override
            public void onChildDraw(@NonNull Canvas c,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX,
                                    float dY,
                                    int actionState,
                                    boolean isCurrentlyActive) {
                // Runs on every drag frame. The first frame after a long press grows the item by
                // 0.1 and clears both flags, so that same frame does not shrink it; once
                // getAnimationDuration sets needScaleSmall on release, the next frame shrinks it
                // by 0.1, back to its original size.
                if (viewHolder.getItemViewType() == 1) {
                } else {
                    if (needScaleBig) {
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }
                    if (viewHolder.itemView.getVisibility() == View.INVISIBLE) {
                    }
                    if (needScaleSmall) {
                        viewHolder.itemView.animate().scaleXBy(-0.1f).scaleYBy(-0.1f).setDuration(100);
                        needScaleSmall = false;
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            //长按选中Item的时候开始调用
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                          int actionState) {
                // ItemTouchHelper passes a null holder when a drag ends; starting from type 1
                // means that null call and type-1 items both skip super.onSelectedChanged.
                int itemViewType = 1;
                if (viewHolder != null) {
                    itemViewType = viewHolder.getItemViewType();
                }
                if (itemViewType == 1) {
                } else {
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            //手指松开的时候还原
            @Override
            public long getAnimationDuration(
                    @NonNull RecyclerView recyclerView,
                    int animationType,
                    float animateDx,
                    float animateDy) {
                // Called when the finger lifts and the item settles; arming needScaleSmall here
                // makes the next onChildDraw run the shrink step.
                needScaleSmall = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder) {
                // After a drop, non-type-1 items get full opacity back and the whole grid is
                // rebound so every item shows its new position.
                if (viewHolder.getItemViewType() == 1) {
                } else {
                    viewHolder.itemView.setAlpha(1);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Returning true lets ItemTouchHelper start drags from its own long-press
                // detection as well as from the startDrag calls in the item long-click listeners.
                return true;
            }
        };
        mItemTouchHelper = new ItemTouchHelper(callback);//创建ItemTouchHelper
        mItemTouchHelper.attachToRecyclerView(recyclerView);//让RecyclerView绑定ItemTouchHelper

        // Runs last so the callback can reuse the mItemTouchHelper created above.
        getReidentAuditData();
    }

    /**
     * Sends the current user id and, when the response carries data, treats it as an earlier
     * application: Next is enabled, every TextView and the avatar are filled, and the grid is
     * rebuilt from the attachment URLs. With no data Next is disabled until the checks in the
     * pickers or onActivityResult enable it. A failed request is only logged and leaves the screen
     * unchanged.
     */
    private void getReidentAuditData() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LoginUtil.getUid());
        addSubscription(EnterApiFactory.getReidentAuditData(map)
                .subscribe(new Consumer<EnterReidentEntity>() {
                    @Override
                    public void accept(EnterReidentEntity enterReidentEntity) throws Exception {
                        // Whether this is null decides between the prefilled mode and the
                        // empty-form mode for the rest of the screen's life.
                        reidentEntityData = enterReidentEntity.getData();
                        if (reidentEntityData != null) {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                            mNextEnter.setBackground(drawable);
                            mNextEnter.setEnabled(true);
                            GlideUtil.load(EnterFirstStepActivity.this, reidentEntityData.getAvatar(), mUserHeadPhoto);
                            mUserNickName.setText(reidentEntityData.getNickname());
                            mUserBirth.setText(reidentEntityData.getBirthday());
                            mUserStature.setText(reidentEntityData.getFigure());
                            mUserHeight.setText(reidentEntityData.getHeight());
                            mUserWeight.setText(reidentEntityData.getWeight());
                            mUserJob.setText(reidentEntityData.getOccupation());
                            mUserWeixin.setText(reidentEntityData.getWechat_number());
                            mUserSelfIntroduction.setText(reidentEntityData.getSig());

                            // Each attachment URL is wrapped as an AvatarImgBean and appended to
                            // selectTwoList, the same list that later gallery picks join, so
                            // server images come first in the grid.
                            List<String> mData = reidentEntityData.getAttach();
                            int size = mData.size();
                            // A new layout manager and a new adapter replace the ones from
                            // initView on the same RecyclerView; the spacing decoration added
                            // earlier stays because it is not added again.
                            RecyclerView recyclerView = findViewById(R.id.recycler);
                            //设置管理器
                            recyclerView.setLayoutManager(new FullyGridLayoutManager(EnterFirstStepActivity.this, 4,
                                    GridLayoutManager.VERTICAL, false));

                            mItemTouchHelper.attachToRecyclerView(recyclerView);//让RecyclerView绑定ItemTouchHelper
                            mAdapter = new GridShowDeleteImageAdapter(EnterFirstStepActivity.this, onAddPicClickListener);
                            for (int i = 0; i < reidentEntityData.getAttach().size(); i++) {
                                selectTwoList.add(new UserDetailsEntity.DataBean.AvatarImgBean(reidentEntityData.getAttach().get(i)));
                            }
                            mAdapter.setList(selectTwoList);

                            // Same drag rule as in initView, set again because this is a new
                            // adapter: with 8 images the last one cannot be dragged.
                            mAdapter.setItemLongClickListener((holder, position, v) -> {//条目长按监听
                                needScaleBig = true;
                                needScaleSmall = true;
                                int size1 = mAdapter.getData().size();
                                if (size1 != 8) {
                                    mItemTouchHelper.startDrag(holder);
                                    return;
                                }
                                //满8张时，最后一张禁止拖
                                if (holder.getLayoutPosition() != size1 - 1) {
                                    mItemTouchHelper.startDrag(holder);
                                }
                            });
                            mAdapter.setSelectMax(8);//最多8张图
                            recyclerView.setAdapter(mAdapter);
                            //点击删除条目
                            mAdapter.setOnItemClickListener((v, position) -> {
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                            });
                        } else {
                            // No earlier record: Next stays disabled and grey until one of the
                            // completeness checks finds all eight fields filled.
                            @SuppressLint("UseCompatLoadingForDrawables")
                            Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                            mNextEnter.setBackground(drawable);
                            mNextEnter.setEnabled(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged only; nothing is shown to the user.
                        RLog.e(throwable);
                    }
                }));
    }


    /**
     * Dispatches row clicks by view id: text rows open an editing screen whose result comes back
     * through onActivityResult, picker rows open wheel dialogs, and Next checks the rules and
     * submits.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //头像
            case R.id.select_photo:
                // Type 0 is used as the request code for both camera and gallery, so the avatar
                // returns in the requestCode 0 branch of onActivityResult.
                showSelectDialog(0);
                break;

            //昵称
            case R.id.info_user_nick:
                // The current text is passed so the editor opens prefilled; onActivityResult
                // matches the reply by result code 3, not by this request code.
                intent = new Intent(this, EnterNickNameActivity.class);
                intent.putExtra("nickName", mUserNickName.getText().toString());
                startActivityForResult(intent, 3);
                break;

            //微信
            case R.id.info_user_weixin:
                // The reply is matched by result code 4 in onActivityResult.
                intent = new Intent(this, EnterWeixinActivity.class);
                intent.putExtra("weixin", mUserWeixin.getText().toString());
                startActivityForResult(intent, 4);
                break;

            //生日
            case R.id.info_user_birth:
                // Debounced so a quick double tap cannot open two date dialogs.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showDatePickDialog(DateType.TYPE_YMD);
                break;

            //身高
            case R.id.info_user_height:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds 101 labels from 140cm to 240cm with u_id equal to the offset; for example
                // i = 20 gives "160cm" with id 20.
                List<WheelBean> list_h = new ArrayList<>();
                for (int i = 0; i < 101; i++) {//140cm起
                    WheelBean wheelBean = new WheelBean(140 + i + "cm", i);
                    list_h.add(wheelBean);
                }

                // An empty field preselects index 20 (160cm); otherwise the label equal to the
                // current text is preselected, and text matching no label keeps the previous
                // userHeight.
                if (mUserHeight.getText().toString().equals("")) {
                    userHeight = 20;
                } else {
                    for (int i = 0; i < list_h.size(); i++) {
                        if (mUserHeight.getText().toString().equals(list_h.get(i).name)) {
                            userHeight = list_h.get(i).u_id;
                        }
                    }
                }

                showDialog(list_h, userHeight, "身高");
                break;

            //体重
            case R.id.info_user_weight:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds 71 labels from 30kg to 100kg; for example i = 15 gives "45kg" with id 15.
                List<WheelBean> list_w = new ArrayList<>();
                for (int i = 0; i < 71; i++) {//30kg起
                    WheelBean wheelBean = new WheelBean(30 + i + "kg", i);
                    list_w.add(wheelBean);
                }

                // An empty field preselects index 15 (45kg); otherwise the matching label's index,
                // or the previous userWeight when nothing matches.
                if (mUserWeight.getText().toString().equals("")) {
                    userWeight = 15;
                } else {
                    for (int i = 0; i < list_w.size(); i++) {
                        if (mUserWeight.getText().toString().equals(list_w.get(i).name)) {
                            userWeight = list_w.get(i).u_id;
                        }
                    }
                }
                // showDialog sends the chosen label to the weight view because it contains "kg".
                showDialog(list_w, userWeight, "体重");
                break;

            //身材 类型
            case R.id.info_user_stature:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The figure list is fetched from the server on each click; the dialog opens only
                // after a response with code 200.
                getAppFigureList();
                break;

            //职业
            case R.id.info_user_job:
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The occupation tree is fetched on each click as well, and the dialog opens in
                // the response callback.
                getAppIndustryList();
                break;

            //个人简介
            case R.id.info_user_introduction:
                intent = new Intent(this, EnterSelfIntroductionActivity.class);
                intent.putExtra("self", mUserSelfIntroduction.getText().toString());
                startActivityForResult(intent, 5);
                break;

            //下一步
            case R.id.next_enter:
                // Uses ButtonUtilDown, a separate debounce from the one used by the picker rows.
                if (ButtonUtilDown.isFastDoubleClick()) {
                    return;
                }
                // The photo and avatar rules apply only without an earlier record. The photo check
                // stops submission only when both selectList and selectTwoList hold fewer than 3
                // items, for example after picking 2 images into an empty grid. The avatar check
                // stops it only when both localMedia and localMediaTwo are empty.
                if (reidentEntityData==null){
                    if (selectList != null && selectList.size() < 3 && selectTwoList != null && selectTwoList.size() < 3) {
                        ToastUtils.showShort("至少选择3张照片");
                        return;
                    }

                    if (localMedia != null && localMedia.size() == 0 && localMediaTwo != null && localMediaTwo.size() == 0) {
                        ToastUtils.showShort("请上传头像");
                        return;
                    }
                }

                // Storage read and write permission is requested before uploading; when both are
                // granted the loading dialog is shown and addResidentAudit starts, and when they
                // are not nothing happens.
                RxPermissions rxPermissions = new RxPermissions(EnterFirstStepActivity.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // 权限申请成功
                            DialogUtil.showLoadingDialog(mContext, "", mContext.getResources().getColor(R.color.code_time));
                            addResidentAudit();
                        }
                    }
                });
                break;
        }

    }

    //选择头像
    public void showSelectDialog(int type) {
        if (customDialog == null) {
            View view = View.inflate(EnterFirstStepActivity.this, R.layout.dialog_add_picture, null);
            TextView tvCamera = view.findViewById(R.id.tv_camera);
            TextView tvGallery = view.findViewById(R.id.tv_gallery);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_camera:
                            requestCameraPermission(type);
                            break;
                        case R.id.tv_gallery:
                            requestWritePermission(type);
                            break;
                    }
                    // Each of the three buttons dismisses the sheet, so cancel needs no case of
                    // its own.
                    customDialog.dismiss();
                }
            };
            tvCamera.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);
            tvGallery.setOnClickListener(listener);


            //创建Builder对象
            CustomDialog.Builder builder = new CustomDialog.Builder(EnterFirstStepActivity.this);
            //设置自定义的view
            builder.setView(view)
                    //设置点击外部是否会消失
                    .setTouchOutside(true)
                    //设置dialog的位置
                    .setDialogGravity(Gravity.BOTTOM);
            //创建
            customDialog = builder.build();
        }

        customDialog.show();
    }

    //身材类型
    private void getAppFigureList() {
        Map map = new HashMap<>();
        addSubscription(EnterApiFactory.getAppFigureList(map)
                .subscribe(new Consumer<StatureEntity>() {
                    @Override
                    public void accept(StatureEntity statureEntity) throws Exception {
                        if (statureEntity.getCode() == 200) {
                            List<WheelBean> list = new ArrayList<>();
                            for (int i = 0; i < statureEntity.getData().size(); i++) {
                                WheelBean wheelBean = new WheelBean(statureEntity.getData().get(i).getFigure_name(), i);
                                list.add(wheelBean);
                            }
                            int u_id = 0;
                            if (mUserStature.getText().toString().equals("")) {
                                u_id = 2;
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (mUserStature.getText().toString().equals(list.get(i).name)) {
                                        u_id = (list.get(i).u_id);
                                    }
                                }
                            }

                            // showDialog writes the choice into the figure view only when the
                            // label contains neither "cm" nor "kg".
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

    //获取职业行业列表
    private void getAppIndustryList() {
        Map map = new HashMap<>();
        addSubscription(EnterApiFactory.getAppIndustryList(map)
                .subscribe(new Consumer<EnterJobEntity>() {
                    @Override
                    public void accept(EnterJobEntity enterJobEntity) throws Exception {
                        if (enterJobEntity.getCode() == 200) {
                            int section = 0;
                            int position = 0;

                            if (mUserJob.getText().toString().length() == 0) {

                            } else {
                                for (int i = 0; i < enterJobEntity.getData().size(); i++) {
                                    for (int j = 0; j < enterJobEntity.getData().get(i).getOccupation().size(); j++) {
                                        if (mUserJob.getText().toString().equals(enterJobEntity.getData().get(i).getOccupation().get(j).getOccupation_name())) {
                                            section = i;
                                            position = j;
                                        }
                                    }
                                }
                            }


                            // Opens the two-level picker with the found section and position
                            // preselected.
                            showJobDialog(enterJobEntity.getData(), section, position, "职业");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        RLog.e(throwable);
                    }
                }));
    }

    //接收返回值数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            if (data != null) {
                Bundle bundleExtra = data.getExtras();
                String nickName = bundleExtra.getString("nickName");
                mUserNickName.setText(nickName);

                int nick = mUserNickName.getText().toString().length();
                int birth = mUserBirth.getText().toString().length();
                int height = mUserHeight.getText().toString().length();
                int stature = mUserStature.getText().toString().length();
                int job = mUserJob.getText().toString().length();
                int weight = mUserWeight.getText().toString().length();
                int weixin = mUserWeixin.getText().toString().length();
                int intro = mUserSelfIntroduction.getText().toString().length();

                // Next is enabled only when all eight fields are non-empty and disabled otherwise,
                // even when an earlier record exists; for example, returning an empty nickname
                // disables it.
                if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin > 0 && intro > 0) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);

                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                }
            }
        } else if (resultCode == 4) {
            if (data != null) {
                Bundle bundleExtra = data.getExtras();
                String weixin = bundleExtra.getString("weixin");
                mUserWeixin.setText(weixin);

                int nick = mUserNickName.getText().toString().length();
                int birth = mUserBirth.getText().toString().length();
                int height = mUserHeight.getText().toString().length();
                int stature = mUserStature.getText().toString().length();
                int job = mUserJob.getText().toString().length();
                int weight = mUserWeight.getText().toString().length();
                int weixin1 = mUserWeixin.getText().toString().length();
                int intro = mUserSelfIntroduction.getText().toString().length();

                if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin1 > 0 && intro > 0) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);

                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                }
            }
        } else if (resultCode == 5) {
            if (data != null) {
                Bundle bundleExtra = data.getExtras();
                // Kept in sing so the completeness check below uses the returned text itself.
                sing = bundleExtra.getString("user_self");
                // The introduction row shows at most two lines and ends in an ellipsis;
                // valueOf("END") resolves to TruncateAt.END.
                mUserSelfIntroduction.setMaxLines(2);
                mUserSelfIntroduction.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                mUserSelfIntroduction.setText(sing);

                int nick = mUserNickName.getText().toString().length();
                int birth = mUserBirth.getText().toString().length();
                int height = mUserHeight.getText().toString().length();
                int stature = mUserStature.getText().toString().length();
                int job = mUserJob.getText().toString().length();
                int weight = mUserWeight.getText().toString().length();
                int weixin = mUserWeixin.getText().toString().length();
                int intro = sing.length();

                if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin > 0 && intro > 0) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);
                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                }
            }
        }

        // Avatar result: the first item's cropped path replaces the single entry in localMediaTwo
        // and is shown in the head image; an empty result leaves the earlier avatar in place.
        if (requestCode == 0) {
            //保存图片路径
            switch (requestCode) {
                case 0:
                    localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia.size() != 0) {
                        localMediaTwo.clear();
                        localMediaTwo.add(0, new UserDetailsEntity.DataBean.AvatarImgBean(localMedia.get(0).getCutPath()));
                        GlideUtil.load(EnterFirstStepActivity.this, localMedia.get(0).getCutPath(), mUserHeadPhoto);
                    }

                    break;
            }
        }


        // Each picked image's real path is appended to selectTwoList, so new picks join the server
        // images and earlier picks, and setList hands the combined list to the adapter.
        if (requestCode == 1001) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() != 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    selectTwoList.add(new UserDetailsEntity.DataBean.AvatarImgBean(selectList.get(i).getRealPath()));
                }

                mAdapter.setList(selectTwoList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the submission in the singleton UploadHelper, cleared first so parameters from an
     * earlier attempt are dropped. The text fields are trimmed and added as form parameters, then
     * localMediaAll is assembled with the avatar first and the grid after it, and a background
     * thread adds the image files and sends the request.
     */
    private void addResidentAudit() {
        UploadHelper uploadHelper = UploadHelper.getInstance();
        uploadHelper.clear();
        uploadHelper.addParameter("user_id", LoginUtil.getUid())
                .addParameter("nickname", mUserNickName.getText().toString().trim())
                .addParameter("birthday", mUserBirth.getText().toString().trim())
                .addParameter("figure", mUserStature.getText().toString().trim())
                .addParameter("height", mUserHeight.getText().toString().trim())
                .addParameter("weight", mUserWeight.getText().toString().trim())
                .addParameter("occupation", mUserJob.getText().toString().trim())
                .addParameter("wechat_number", mUserWeixin.getText().toString().trim())
                .addParameter("sig", mUserSelfIntroduction.getText().toString().trim());

        localMediaAll.clear();
        localMediaImage.clear();

        // The avatar source is chosen by precedence: a newly picked image in localMedia, then an
        // existing localMediaTwo entry, then the earlier record's avatar URL when neither list has
        // one.
        if (localMedia.size() != 0) {
            localMediaAll.clear();
            localMediaTwo.clear();
            localMediaTwo.add(new UserDetailsEntity.DataBean.AvatarImgBean(localMedia.get(0).getCutPath()));
            localMediaAll.addAll(0, localMediaTwo);
        } else if (localMediaTwo.size() != 0) {
            localMediaAll.clear();
            localMediaAll.addAll(0, localMediaTwo);
        }

        if (localMedia.size() == 0 && localMediaTwo.size() == 0 && reidentEntityData != null) {
            localMediaAll.clear();
            localMediaTwo.clear();

            localMediaTwo.add(new UserDetailsEntity.DataBean.AvatarImgBean(reidentEntityData.getAvatar()));
            localMediaAll.addAll(0, localMediaTwo);
        }

        // Both branches append the adapter's current data, so grid images follow the avatar in the
        // order shown on screen, including any drag reordering.
        if (selectList.size() != 0) {
            localMediaAll.addAll(mAdapter.getData());
        } else {
            localMediaAll.addAll(mAdapter.getData());
        }

        // Runs on a new thread because http images are downloaded and written to files before the
        // upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < localMediaAll.size(); i++) {
                    // An avatar_img containing "http" is treated as a remote image: it is
                    // downloaded to a Bitmap, saved under a name made from the current time in
                    // milliseconds plus ".jpeg", and that file is added. Any other value is
                    // treated as a local file path.
                    if (localMediaAll.get(i).getAvatar_img().contains("http")) {
                        //网络图片先下载保存为本地文件再上传
                        try {
                            Bitmap bitmap = ToImg3.getBitmap(localMediaAll.get(i).getAvatar_img());
                            String fileName = System.currentTimeMillis() + ".jpeg";
                            file = ToImg4.saveFile(bitmap, fileName);
                            // The key splices a filename segment after the index; for i = 0 and a
                            // saved file /x/1.jpeg it reads file0";filename="/x/1.jpeg, so the
                            // part's position in localMediaAll travels with it.
                            uploadHelper.addParameter("file" + i + "\";filename=\"" + file, file);

                        } catch (IOException e) {
                            // A failed download or save is printed and that image is left out; the
                            // loop continues with the next entry.
                            e.printStackTrace();
                        }

                    } else {
                        //说明是手机相册存在的，就直接上传
                        File imgFile = new File(localMediaAll.get(i).getAvatar_img());
                        // Each local file is recorded with its index, and every recorded file is
                        // added again under its own index key each time a new one is found.
                        localMediaImage.add(new ImageBean(i, imgFile));
                        for (int j = 0; j < localMediaImage.size(); j++) {
                            uploadHelper.addParameter("file" + localMediaImage.get(j).getIndex() + "\";filename=\"" + localMediaImage.get(j).getImagePath(), localMediaImage.get(j).getImagePath());
                        }
                    }
                }

                // The request is sent from the background thread once every image has been added;
                // code 200 opens the second step without finishing this screen, and any error
                // shows a retry toast.
                addSubscription(EnterApiFactory.addResidentAudit(uploadHelper.builder())
                        .subscribe(new Consumer<SimpleResponse>() {
                            @Override
                            public void accept(SimpleResponse responseBody) throws Exception {
                                // The loading dialog shown in onClick is dismissed on both success
                                // and failure.
                                DialogUtil.dismissDialog(true);
                                if (responseBody.code == 200) {
                                    startActivity(new Intent(EnterFirstStepActivity.this, EnterSecondStepActivity.class));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                DialogUtil.dismissDialog(true);
                                ToastUtils.showShort("提交失败，请重试");
                                RLog.e(throwable);
                            }
                        }));
            }
        }).start();


    }

    //选择生日
    private void showDatePickDialog(DateType type) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(60);
        if (mUserBirth.getText().toString().length() != 0) {
            dialog.setYears(mUserBirth.getText().toString().substring(0, 4));
        } else {
            dialog.setYears("1996");
        }

        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String date) {
                // The date is written before the check runs, so the check sees the new birthday
                // length.
                mUserBirth.setText(date);
                dialog.dismiss();

                int nick = mUserNickName.getText().toString().length();
                int birth = mUserBirth.getText().toString().length();
                int height = mUserHeight.getText().toString().length();
                int stature = mUserStature.getText().toString().length();
                int job = mUserJob.getText().toString().length();
                int weight = mUserWeight.getText().toString().length();
                int weixin = mUserWeixin.getText().toString().length();
                int intro = mUserSelfIntroduction.getText().toString().length();

                if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin > 0 && intro > 0) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);

                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                }
            }
        });
        dialog.show();
    }

    //选择身高、体重或身材类型
    private void showDialog(List<WheelBean> list, int u_id, String title) {
        SelectPickDialog dialog = new SelectPickDialog(EnterFirstStepActivity.this, list, u_id);
        dialog.setTitle(title);
        //设置选择回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String msg) {

                if (msg.contains("cm")) {
                    mUserHeight.setText(msg);
                } else if (msg.contains("kg")) {
                    mUserWeight.setText(msg);
                } else {
                    mUserStature.setText(msg);
                }

                dialog.dismiss();
                int nick = mUserNickName.getText().toString().length();
                int birth = mUserBirth.getText().toString().length();
                int height = mUserHeight.getText().toString().length();
                int stature = mUserStature.getText().toString().length();
                int job = mUserJob.getText().toString().length();
                int weight = mUserWeight.getText().toString().length();
                int weixin = mUserWeixin.getText().toString().length();
                int intro = mUserSelfIntroduction.getText().toString().length();

                if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin > 0 && intro > 0) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);
                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                }
            }
        });
        dialog.show();
    }

    //职业
    private void showJobDialog(List<EnterJobEntity.DataBean> list, int g, int s, String msg) {
        SelectPickJobDialog dialog = new SelectPickJobDialog(EnterFirstStepActivity.this, list, g, s);
        dialog.setTitle(msg);

        //设置选择回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String msg) {
                mUserJob.setText(msg);
                dialog.dismiss();

                int nick = mUserNickName.getText().toString().length();
                int birth = mUserBirth.getText().toString().length();
                int height = mUserHeight.getText().toString().length();
                int stature = mUserStature.getText().toString().length();
                int job = mUserJob.getText().toString().length();
                int weight = mUserWeight.getText().toString().length();
                int weixin = mUserWeixin.getText().toString().length();
                int intro = mUserSelfIntroduction.getText().toString().length();

                if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin > 0 && intro > 0) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);
                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                }
            }
        });
        dialog.show();
    }


    //拍照权限
    @SuppressLint("CheckResult")
    private void requestCameraPermission(int type) {
        RxPermissions rxPermissions = new RxPermissions(EnterFirstStepActivity.this);
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 权限申请成功
                    //拍照
                    PictureSelector.create(EnterFirstStepActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .closeAndroidQChangeWH(true)
                            .isAndroidQTransform(true)
                            .isEnableCrop(true)//拍照后裁剪
                            .compressQuality(60)
                            .isCameraRotateImage(true)//拍照旋转
                            .setCropDimmedColor(Color.parseColor("#99000000"))//设置裁剪背景色值
                            .withAspectRatio(1, 1)//设置裁剪比例
                            .freeStyleCropMode(0)//裁剪框可拖动模式
                            .setCustomCameraFeatures(257)
                            .showCropFrame(true).showCropGrid(true)//显示裁剪边框和网格
                            .isAutoScalePreviewImage(true)
                            .cutOutQuality(90).minimumCompressSize(100)
                            .rotateEnabled(false)//裁剪不可旋转
                            .scaleEnabled(true)//裁剪可缩放
                            .forResult(type);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 拒绝但未勾选不再提示

                } else {
                    // 权限被拒绝

                }
            }
        });
    }


    //相册权限
    @SuppressLint("CheckResult")
    private void requestWritePermission(int type) {
        RxPermissions rxPermissions = new RxPermissions(EnterFirstStepActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // 权限申请成功
                    //相册
                    PictureSelector.create(EnterFirstStepActivity.this)
                            .openGallery(PictureMimeType.ofImage())                         //相册资源类型：图片
                            .imageEngine(GlideEngine.createGlideEngine())                                //图片加载引擎
                            .setCustomCameraFeatures(259)
                            .maxSelectNum(1)                                                   //图片最大可选数量
                            .minSelectNum(1)                                                   //图片最小可选数量
                            .imageSpanCount(4)                                                  //相册列表每行显示几张图片
                            .setCropDimmedColor(Color.parseColor("#99000000"))                  //设置裁剪背景色值
                            .isReturnEmpty(false)                                               //未选择数据时点击按钮是否可以返回
                            .closeAndroidQChangeWH(true)
                            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                            .isAndroidQTransform(true)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                            .isDisplayOriginalSize(true)
                            .isCamera(false)                                                    //是否显示拍照按钮
                            .isZoomAnim(true)                                                   //图片列表点击 缩放效果
                            .setCameraImageFormat(".jpeg")                                    //拍照保存图片格式后缀
                            .setCameraVideoFormat(".mp4")                                     //录视频格式
                            .setCameraAudioFormat(".amr")                                     //录音格式
                            .isEnableCrop(true)                                                         //是否裁剪
                            .synOrAsy(false)                                                    //同步true或异步false 压缩
                            .withAspectRatio(1, 1)                                              //裁剪比例
                            .freeStyleCropMode(0)                                               //裁剪框可拖动模式
                            .isCropDragSmoothToCenter(true)                                     //拖动滑向中心
                            .showCropFrame(true)                                                //是否显示裁剪矩形边框
                            .showCropGrid(true)                                                 //是否显示裁剪矩形网格
                            .cutOutQuality(90)                                                  //裁剪输出质量
                            .minimumCompressSize(100)                                           //小于多少kb的图片不压缩
                            .rotateEnabled(false)                                               //是否旋转图片
                            .scaleEnabled(true)                                                 //图片缩放
                            .forResult(type);                                                      //结果回调onActivityResult requestCode
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closing the loading dialog before super means a dialog left open by a pending upload is
        // not left behind when the screen goes away.
        DialogUtil.dismissDialog(true);
        super.onDestroy();
    }

    /**
     * Created as a field initializer, so it exists before initView hands it to the adapter. It
     * opens the gallery for grid photos with request code 1001 and sizes the selection from the
     * current grid count so the grid ends with three to eight images.
     */
    private final GridShowDeleteImageAdapter.onAddPicClickListener onAddPicClickListener = new GridShowDeleteImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(EnterFirstStepActivity.this)
                    .openGallery(PictureMimeType.ofImage())                         //相册资源类型：图片
                    .imageEngine(GlideEngine.createGlideEngine())                                //图片加载引擎
                    .isWithVideoImage(true)
                    .setCustomCameraFeatures(259)
                    .maxSelectNum(8-mAdapter.getData().size())                                                  //总共最多8张
                    .minSelectNum(3 -mAdapter.getData().size() <= 0 ? 0 : 3 - mAdapter.getData().size())       //总共至少3张
                    .imageSpanCount(4)                                                  //相册列表每行显示几张图片
                    .queryMaxFileSize(5)                                                //查询最大文件(M单位)
                    .isReturnEmpty(false)                                               //未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .isAndroidQTransform(true)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                    .isDisplayOriginalSize(true)
                    .isCamera(false)                                                    //是否显示拍照按钮
                    .isZoomAnim(true)                                                   //图片列表点击 缩放效果
                    .setCameraImageFormat(".jpeg")                                    //拍照保存图片格式后缀
                    .setCameraVideoFormat(".mp4")                                     //录视频格式
                    .setCameraAudioFormat(".amr")   //录音格式
                    .synOrAsy(false)                                                    //同步true或异步false 压缩
                    .isCropDragSmoothToCenter(true)
                    .cutOutQuality(90)                                                  //裁剪输出质量
                    .minimumCompressSize(100)                                           //小于多少kb的图片不压缩
                    .forResult(1001);
        }
    };

    //资料是否填写完整，决定下一步按钮是否可用
    class textChange implements TextWatcher {

        /**
         * Only afterTextChanged does any work; the other two TextWatcher callbacks are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Checks seven fields, leaving out the self-introduction. With all seven filled, Next is
         * enabled only when an earlier record exists and stays disabled otherwise; any empty field
         * disables it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int nick = mUserNickName.getText().toString().length();
            int birth = mUserBirth.getText().toString().length();
            int height = mUserHeight.getText().toString().length();
            int stature = mUserStature.getText().toString().length();
            int job = mUserJob.getText().toString().length();
            int weight = mUserWeight.getText().toString().length();
            int weixin = mUserWeixin.getText().toString().length();

            // Unlike the eight-field checks elsewhere, filling every field is not enough here:
            // reidentEntityData must also be non-null for Next to turn on.
            if (nick > 0 && birth > 0 && height > 0 && stature > 0 && job > 0 && weight > 0 && weixin > 0) {
                if (reidentEntityData == null) {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(false);
                } else {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    Drawable drawable = getResources().getDrawable(R.drawable.login_button_bg);
                    mNextEnter.setBackground(drawable);
                    mNextEnter.setEnabled(true);
                }
            } else {
                @SuppressLint("UseCompatLoadingForDrawables")
                Drawable drawable = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                mNextEnter.setBackground(drawable);
                mNextEnter.setEnabled(false);
            }
        }
    }


}
