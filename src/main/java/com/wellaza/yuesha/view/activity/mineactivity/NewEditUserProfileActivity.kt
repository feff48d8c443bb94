/*
 * Shows the signed-in user's profile for editing and lets the user replace the avatar. initView
 * wires the avatar click and asks the presenter to load the profile for the current uid, and the
 * presenter fills the views it reads through the getters below. Both choices in the avatar dialog
 * start picture selection with request code 1001. onActivityResult handles that code by showing
 * the cropped image and passing it to the presenter as a multipart upload. attachView and
 * detachView pass this view to the presenter and detach it.
 */
package com.wellaza.yuesha.view.activity.mineactivity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.NewEditUserProfileActivityContract
import com.wellaza.yuesha.presenter.impl.NewEditUserProfileActivityImpl
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.PictureSelectorUtils
import com.wellaza.yuesha.wbase.BaseActivity
import com.luck.picture.lib.PictureSelector
import com.rayhahah.rbase.utils.useful.GlideUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_edit_user_profile.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class NewEditUserProfileActivity : BaseActivity(), NewEditUserProfileActivityContract.View, View.OnClickListener {

    /**
     * Presenter that loads the profile and uploads the avatar; it receives this activity in
     * attachView and has its own detachView called from detachView.
     */
    private val mPresenter = NewEditUserProfileActivityImpl()
    /**
     * Holds the cropped file path of the image picked most recently; it is set just before the
     * upload call.
     */
    private var avatar: String? = null

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun initView() {
        user_head_photo.setOnClickListener(this)
        // The spread array gives the profile query as a key followed by its value, here user_id
        // and the current uid.
        mPresenter.getUserHome(this, *arrayOf("user_id", LoginUtil.getUid()))
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_user_profile

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.user_head_photo -> {
                // 弹框点击事件
                DialogUtils.showSelectDialog(this,
                    object : DialogUtils.ClickListener1 {
                        // Both dialog choices pass request code 1001, which is the code
                        // onActivityResult matches to pick up the chosen image.
                        override fun clickListener1(text: String?) {

                            // 选取图片
                            PictureSelectorUtils.requestWritePermission(this@NewEditUserProfileActivity, 1001, 1)
                        }
                    },
                    object : DialogUtils.ClickListener2 {
                        override fun clickListener2() {

                            // 拍摄图片
                            PictureSelectorUtils.requestCameraPermission(this@NewEditUserProfileActivity, 1001)
                        }
                    })
            }
            else -> {
            }
        }
    }

    /**
     * 选择头像后执行的方法
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called first so the base class still receives every result, including codes
        // this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // Only picture selection started from the avatar dialog uses 1001; every other request
            // code falls into the empty branch.
            1001 -> {

                // 加载头像
                if (PictureSelector.obtainMultipleResult(data)?.size != 0) {

                    // The first selected entry's cutPath, the cropped file, is loaded into the
                    // avatar view right away, before the upload call is made.
                    GlideUtil.load(this, PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath, user_head_photo)

                    var fileFile = File(PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath)
                    // The cropped file becomes a form part named file that carries its own file
                    // name; the uid goes to the presenter as a separate argument.
                    var photo = RequestBody.create(MediaType.parse("multipart/form-data"), fileFile)
                    var file = MultipartBody.Part.createFormData("file", fileFile.getName(), photo)

                    avatar = PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath

                    var user_id = LoginUtil.getUid()

                    mPresenter.getUpdUserAvatar(this, file, user_id)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Presenter中需要用到的控件
     */
    override fun getUserHeadPhoto(): ImageView = user_head_photo

    override fun getNickname(): TextView = user_nick_name

    override fun getUserBirth(): TextView = user_birth

    override fun getUserHeight(): TextView = user_height

    override fun getUserJob(): TextView = user_job

    override fun getUserSelfIntroduction(): TextView = user_self_introduction

    override fun getUserStature(): TextView = user_stature

    override fun getUserWeight(): TextView = user_weight

    override fun getUserWeixin(): TextView = user_weixin

    override fun getRecycler(): RecyclerView = recycler
}
