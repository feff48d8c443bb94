/*
 * Runs the first registration step, where the user picks an avatar photo, a nickname and an age
 * and sends them to the presenter as one multipart upload. The presenter is bound through
 * attachView and detachView, and initView asks it to load this user's existing data. When the
 * stored "user_sex" is "1", initView also fetches a random nickname. Photos come back through
 * onActivityResult under request code 1001, which sets file and isBirthday and shows a preview.
 * The presenter reads the widgets through the getters at the bottom and writes state back through
 * the setters.
 */
package com.wellaza.yuesha.view.activity.register

import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.blankj.utilcode.utils.StringUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.presenter.contract.RegisterFirstStepActivityContract
import com.wellaza.yuesha.presenter.impl.RegisterFirstStepActivityImpl
import com.wellaza.yuesha.utils.AppUtils
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.PictureSelectorUtils
import com.wellaza.yuesha.utils.UploadHelper
import com.wellaza.yuesha.wbase.BaseActivity
import com.luck.picture.lib.PictureSelector
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil
import com.rayhahah.rbase.utils.useful.SPManager

import kotlinx.android.synthetic.main.activity_register_first_step.*

import java.io.File
import java.nio.charset.Charset

class RegisterFirstStepActivity : BaseActivity()
        ,View.OnClickListener
        ,RegisterFirstStepActivityContract.View{

    // Becomes true when a picture result arrives or when the presenter calls setIsBirthday;
    // submitting from tvStep is refused while it is false.
    private var isBirthday:Boolean = false

    override fun attachView() {
        this.mPresenter.attachView(this)
    }

   // Created with the activity; attachView and detachView hand this view to it and take it back.
   private val mPresenter: RegisterFirstStepActivityImpl = RegisterFirstStepActivityImpl()

    // Filled by the age dialog callback or by setAge. The submit check looks at the tvAge text,
    // not at this field.
    var age:Int?= null
    private var avatar:String?=null



    override fun detachView() {
        this.mPresenter.detachView()
    }

    // The picked or cropped image to upload; tvStep refuses to submit while it is null.
    private var file: File? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_register_first_step
    }

    override fun initView() {
        setSwipeBackEnable(false)
        StateAppBar.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        rlBrake.setOnClickListener(this)
        rlPhotograph.setOnClickListener(this)
        tvStep.setOnClickListener(this)
        rlAge.setOnClickListener(this)
        rlDelete.setOnClickListener(this)
        AppUtils.setEditTextInputSpeChat(etName)

        // Loads this user's saved data by uid; the presenter can fill the name, age, avatar and
        // file through the getters and setters below.
        this.mPresenter.getNewUserData(this, "user_id", LoginUtil.getUid())
        AppManager.getAppManager().addActivity(this)

        // Only when the stored sex value is "1" does the random-nickname row appear, get a first
        // nickname and change the step button and tip texts.
        if(SPManager.get().getStringValue("user_sex").equals("1")){
            llRandUserNickname.visibility = View.VISIBLE
            llRandUserNickname.setOnClickListener(this)
            this.mPresenter.getRandUserNickname(this)
            tvStep.text = "完成"
            tvTip.text = "请上传头像照片"
        }else{
            llRandUserNickname.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBrake -> {
                finish()
            }
            R.id.llRandUserNickname ->{
                this.mPresenter.getRandUserNickname(this)
            }
            R.id.rlPhotograph -> {
                DialogUtils.showSelectDialog(this, object : DialogUtils.ClickListener1 {
                    override fun clickListener1(value: String?) {
                        // Gallery route; it uses request code 1001, which onActivityResult
                        // matches.
                        PictureSelectorUtils.requestWritePermission(this@RegisterFirstStepActivity, 1001, 1)
                    }
                }, object : DialogUtils.ClickListener2 {
                    override fun clickListener2() {
                        // Camera route uses the same code 1001, so both routes finish in
                        // onActivityResult.
                        PictureSelectorUtils.requestCameraPermission(
                                this@RegisterFirstStepActivity,
                                1001
                        )
                    }
                })
            }
            //选择年龄
            R.id.rlAge -> {
                // The current tvAge text is passed in as the dialog's starting value; the callback
                // writes back both the label text "N岁" and the numeric age.
                DialogUtils.showCheckAgeDialog(
                        this,
                        tvAge.text.toString(),
                        object : DialogUtils.ClickListenerInt {
                            override fun clickListener1(value: Int?) {
                                tvAge.text = "${value}岁"
                                age = value
                            }
                        })
            }
            R.id.rlDelete -> {
                //自动弹出软键盘
                AppUtils.showSoftInputFromWindow(etName)
                // Clears the name after the keyboard is opened, and restores the hint text.
                etName.setText("")
                etName.hint = "给自己取一个好听的名字吧！"
            }
            R.id.tvStep -> {
                // Checks run in order: photo, picture flag, name, age text, then nickname length;
                // the first failing check shows its toast and nothing is sent.
                if(file == null){
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe("请先上传本人头像照片")
                }else if (!isBirthday){
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe("请先上传本人头像照片")
                }else if(StringUtils.isEmpty(etName.text.toString())){
                    ToastUtils.showShortSafe("给自己取一个好听的名字吧！")
                }
                else if (StringUtils.isEmpty(tvAge.text.toString())) {
                    ToastUtils.showShortSafe("请选择年龄！")
                }
                else{
                    // Length is measured in bytes of the default charset, not in characters. Under
                    // UTF-8 one Chinese character is 3 bytes, so one character fails the check and
                    // two (6 bytes) pass. Plain letters need at least 4.
                    val dex = etName.text.toString().toByteArray(Charset.defaultCharset())
                    if (dex.size < 4){
                        ToastUtils.showShortSafe("请至少输入2个字的昵称")
                    }else{
                        if(file != null){
                            val uploadHelper = UploadHelper.getInstance()
                            // UploadHelper is a shared instance, so clearing it first keeps
                            // parameters from an earlier upload out of this request.
                            uploadHelper.clear()
                            //load 需要用的参数
                            uploadHelper.addParameter("user_id", LoginUtil.getUid())
                            uploadHelper.addParameter("nickname", etName.text.toString().trim())
                            uploadHelper.addParameter("age", age.toString())
                            // The file's name is spliced into the part key. For example, a.jpg
                            // gives the key file";filename="a.jpg.
                            uploadHelper.addParameter("file\";filename=\"${file?.name}", file)
                            mPresenter.getUserControllerAddUserData(this,uploadHelper.builder())
                        }
                    }

                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1001){
            // The first selected item's cropped path becomes the upload file and the avatar
            // preview. Setting isBirthday at the same time lets the tvStep checks pass.
            if (PictureSelector.obtainMultipleResult(data)?.size != 0) {
                isBirthday = true
                file = File(PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath)
                GlideUtil.load(
                        this,
                        PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath,
                        ivDefaultHead
                )
            }
        }

    }


    // Builds the same upload as tvStep but sends it through getUserControllerData. It checks only
    // the name text, the age text and the file, with no byte-length or isBirthday check.
    fun saveUserInfo(){
        if (!StringUtils.isEmpty(etName.text.toString()) && !StringUtils.isEmpty(tvAge.text.toString()) && file != null) {
            val uploadHelper = UploadHelper.getInstance()
            uploadHelper.clear()
            //load 需要用的参数
            uploadHelper.addParameter("user_id", LoginUtil.getUid())
            uploadHelper.addParameter("nickname", etName.text.toString().trim())
            uploadHelper.addParameter("age", age.toString())
            uploadHelper.addParameter("file\";filename=\"${file?.name}", file)
            mPresenter.getUserControllerData(this, uploadHelper.builder())
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On every touch down the keyboard helper gets the event and the focused view. The event
        // is then passed on normally, so taps still reach their views.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            AppUtils.hideKeyboard(
                    ev,
                    currentFocus,
                    etName,
                    this
            )
        }
        return super.dispatchTouchEvent(ev)
    }


    // The getters below let the presenter read and fill this screen's widgets.
    override fun getEtName(): EditText = etName

    override fun getTvAge(): TextView = tvAge

    override fun getIvDefaultHead(): ImageView = ivDefaultHead



    // The setters below let the presenter restore state loaded by getNewUserData.
    override fun setAvatar(tag: String) {
        this.avatar = tag
    }

    override fun setAge(tag: Int) {
        this.age = tag
    }

    override fun setFile(tag: File) {
        this.file = tag
    }

    override fun setIsBirthday(tag: Boolean) {
        this.isBirthday = tag
    }

    override fun getRlDelete(): RelativeLayout = rlDelete

    override fun getRegisterFirstStepActivity(): RegisterFirstStepActivity = this
}
