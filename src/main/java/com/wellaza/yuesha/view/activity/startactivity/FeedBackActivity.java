/*
 * Collects a feedback report (the phone number the problem concerns, the suggestion text, an
 * optional contact and up to three picked images) and posts it as one upload request. A shared
 * TextWatcher on the phone and suggestion fields enables the submit button only for an
 * 11-character phone and a non-empty suggestion. Tapping the add tile asks for storage permissions
 * and then opens the picture picker, whose result replaces selectList. Submitting validates the
 * phone, fills the shared UploadHelper from the fields and selectList, and closes the screen on a
 * 200 or 201 reply.
 */
package com.wellaza.yuesha.view.activity.startactivity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.adapter.PicAddAdapter;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.StringUtils;
import com.wellaza.yuesha.utils.UploadHelper;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.startactivity.api.LogRegisterApiFactory;
import com.wellaza.yuesha.widget.flow.NavigationNoMargin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements PicAddAdapter.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private EditText mProblemPhone;
    private EditText mUserSuggest;
    private EditText mContactInformation;
    private RecyclerView mRecyclerViewPicture;
    private NavigationNoMargin mNavigation;
    /**
     * Selected images, replaced wholesale by each picker result and read at submit time, so their
     * order decides the file0, file1 and later part names.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap passed to the picker; the adapter's limit is set separately to the literal 3 in
     * initView, so both must change together.
     */
    private int maxSelectNum = 3;
    private PicAddAdapter mTakePhotoAdapter;
    /**
     * onActivityResult matches this code to recognise the picker's result; other request codes are
     * ignored.
     */
    private static final int REQUST_CODE_PICTURE = 1001;
    private Button mSubmitButton;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mNavigation = (NavigationNoMargin) findViewById(R.id.navigation);
        mProblemPhone = (EditText) findViewById(R.id.problem_phone);
        mUserSuggest = (EditText) findViewById(R.id.user_suggest);
        mRecyclerViewPicture = (RecyclerView) findViewById(R.id.recyclerView_picture);
        mContactInformation = (EditText) findViewById(R.id.contact_information);
        mSubmitButton = (Button) findViewById(R.id.submit_button);
        mSubmitButton.setOnClickListener(this::onClick);
        // Starts disabled because both watched fields are empty; only the TextWatcher enables it.
        mSubmitButton.setEnabled(false);
        mNavigation.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerViewPicture.setLayoutManager(new GridLayoutManager(this, 3));
        mTakePhotoAdapter = new PicAddAdapter(this);
        mTakePhotoAdapter.setMaxSize(3);
        mRecyclerViewPicture.setAdapter(mTakePhotoAdapter);
        // One watcher serves both fields, because afterTextChanged rereads both fields instead of
        // using the edited text.
        textChange textChange = new textChange();
        mProblemPhone.addTextChangedListener(textChange);
        mUserSuggest.addTextChangedListener(textChange);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected RBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemAddClick() {
        // Permission is requested on every add tap, and the picker opens only if it is granted.
        requestWritePermission();
    }

    @Override
    public void onItemRemoveClick(int position) {
        // position indexes selectList directly, so it must match the adapter's item order.
        selectList.remove(position);
        mTakePhotoAdapter.notifyDataSetChanged();
    }

    private void requestWritePermission() {//相册调取权限
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // On denial nothing happens and no message is shown.
                if (aBoolean) {
                    photoAndVideo();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUST_CODE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker's list replaces the earlier selection instead of being appended
                    // to it; a cancelled pick (result not OK) leaves the old list in place.
                    mTakePhotoAdapter.setData(selectList);
                }
                break;
        }
    }

    private void photoAndVideo() {
        // Passes the current selection along with the cap and request code; the result comes back
        // through onActivityResult.
        LoginUtil.picChoose(this, maxSelectNum, selectList, REQUST_CODE_PICTURE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // The enable rule only counts 11 characters, so the content is validated here; a
                // failed check shows a toast and sends nothing.
                if (StringUtils.isLegalPhone(mProblemPhone.getText().toString())) {
                    addFeedBack();
                } else {
                    ToastUtils.showShort("您输入的手机号有误");
                }
                break;
            default:
                break;
        }
    }

    private void addFeedBack() {
        UploadHelper uploadHelper = UploadHelper.getInstance();
        // The helper is a shared instance, so clearing it first drops parameters left from any
        // earlier request.
        uploadHelper.clear();
        uploadHelper.addParameter("question_phone", mProblemPhone.getText().toString().trim())
                .addParameter("feedback_content", mUserSuggest.getText().toString().trim())
                .addParameter("phone", mContactInformation.getText().toString().trim());
        // type_img is sent as "1" only when at least one image is attached; with no images the key
        // is absent.
        if (selectList.size() != 0) {
            uploadHelper.addParameter("type_img", "1");
        }
        for (int i = 0; i < selectList.size(); i++) {
            // Prefers the Android Q path and falls back to the real path when that is null.
            String path = selectList.get(i).getAndroidQToPath();
            if (path == null) {
                path = selectList.get(i).getRealPath();
            }
            File file = new File(path);
            // The part key embeds the path after the index: for i = 0 and path /sdcard/a.jpg the
            // key becomes file0";filename="/sdcard/a.jpg.
            uploadHelper.addParameter("file" + i + "\";filename=\"" + path, file);
        }
        addSubscription(LogRegisterApiFactory.addFeedBack(uploadHelper.builder()).
                subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse simpleResponse) throws Exception {
                        // Codes 200 and 201 both show the server message and close the screen; any
                        // other code does nothing, leaving the form as it was.
                        if (simpleResponse.code == 200) {
                            ToastUtils.showShort(simpleResponse.msg);
                            finish();
                        } else if (simpleResponse.code == 201) {
                            ToastUtils.showShort(simpleResponse.msg);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the user sees no message and may tap submit
                        // again.
                        Log.i("TAG", "accept: "+throwable);
                    }
                }));
    }

    class textChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both lengths are reread on every edit, whichever field changed. For example, 11
            // characters with an empty suggestion keeps the button disabled. Lengths count raw
            // characters, spaces included.
            int phoneLength = mProblemPhone.getText().length();
            int suggestLength = mUserSuggest.getText().length();
            if ((phoneLength == 11&&suggestLength>0)) {
                Drawable login_button_bg = getResources().getDrawable(R.drawable.login_button_bg);
                mSubmitButton.setBackground(login_button_bg);
                mSubmitButton.setEnabled(true);
            } else {
                Drawable login_button_bg = getResources().getDrawable(R.drawable.bind_phone_no_button_bg);
                mSubmitButton.setBackground(login_button_bg);
                mSubmitButton.setEnabled(false);
            }
        }
    }
}
