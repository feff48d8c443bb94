/*
 * Runs the avatar-certification step of sign-up. The user picks or shoots a photo, agrees to the
 * user agreement and privacy policy, and the photo is uploaded through
 * HeadCertificationActivityImpl. initView reads the "type" and "data" extras to hide the skip and
 * back buttons, then asks the presenter for the user's data. The presenter answers through
 * setWUserDataBean, which shows the stored image and downloads tag.avatar into file on a
 * background pool. The presenter reads avatar, file and the image view back through the contract
 * getters. userAvatarSuccess marks the certification in SPUtils, posts event 67 and closes the
 * screen.
 */
package com.wellaza.yuesha.view.activity.register

import android.content.Intent
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.blankj.utilcode.utils.ThreadPoolUtils
import com.bumptech.glide.Glide
import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.presenter.contract.HeadCertificationActivityContract
import com.wellaza.yuesha.presenter.impl.HeadCertificationActivityImpl
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.PictureSelectorUtils
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.utils.UploadHelper
import com.wellaza.yuesha.view.activity.WebviewH5Activity
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.luck.picture.lib.PictureSelector
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_head_certification.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/*
* 头像认证
* */
class HeadCertificationActivity : BaseActivity(), View.OnClickListener, HeadCertificationActivityContract.View{
    /**
     * Holds an image path or URL: aimg from the user data, or the cutPath of the most recently
     * picked image.
     */
    private var avatar: String? = null
    private val mPresenter = HeadCertificationActivityImpl()
    /**
     * A value of 1 hides rlSkip; any other value, including the default 0, shows it.
     */
    var type = 0
    /**
     * A value of 1 hides rlBrake, so this screen then has no visible back button.
     */
    var data = 0
    /**
     * Fixed pool of 20 threads. In this class only setWUserDataBean uses it, to download the
     * avatar without blocking the main thread.
     */
    var MAIN_EXECUTOR= ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread, 20)
    /**
     * Set either by the background download in setWUserDataBean or by a picked image in
     * onActivityResult; the presenter reads it through file().
     */
    private var file:File? = null
    private var wUserDataBean: WUserDataBean? = null

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun initView() {
        setSwipeBackEnable(false)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        StateAppBar.setStatusBarColor(this, resources.getColor(com.wellaza.yuesha.R.color.white))
        StatusBarUtils.StatusBarLightMode(this)

        type = intent.getIntExtra("type", 0)
        data = intent.getIntExtra("data",0)
        if (type == 1) {
            rlSkip.visibility = View.GONE
        } else {
            rlSkip.visibility = View.VISIBLE
        }
        if (data == 1) {
            rlBrake.visibility = View.GONE
        }
        rlBrake.setOnClickListener(this)
        rlPhotograph.setOnClickListener(this)
        tvStep.setOnClickListener(this)
        tvUserDeal.setOnClickListener(this)
        tvTip.setOnClickListener(this)
        rlSkip.setOnClickListener(this)
        tvUserDeal.text = Html.fromHtml("我已阅读<font color = \"#FF48AA\">《用户协议》</font>")
        tvTip.text = Html.fromHtml("<font color = \"#FF48AA\">《隐私政策》</font>并同意平台收集面部特征")


        AppManager.getAppManager().addActivity(this)
        // The spread operator passes "user_id" and the uid as two vararg elements, a key followed
        // by its value.
        mPresenter.getNewUserData(this, *arrayOf("user_id", LoginUtil.getUid()))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.wellaza.yuesha.R.id.rlBrake -> {
                finish()
            }

            com.wellaza.yuesha.R.id.rlSkip -> {
                DialogUtils.showSkipDialog(this, object : DialogUtils.ClickListenerVoid {
                    override fun clickListenerVoid() {
                        startActivityIn(Intent(this@HeadCertificationActivity, HomeCutToActivity::class.java), this@HeadCertificationActivity )
                    }

                })
            }

            com.wellaza.yuesha.R.id.tvUserDeal -> {
                //用户协议
                intent = Intent(this, WebviewH5Activity::class.java)
                intent.putExtra("H5flag","http://m.sample-host.example/app/user-agreement.html")
                startActivity(intent)
            }

            com.wellaza.yuesha.R.id.tvTip -> {
                //隐私政策
                intent = Intent(this, WebviewH5Activity::class.java)
                intent.putExtra("H5flag", "http://m.sample-host.example/app/privacy-policy.html")
                startActivity(intent)
            }

            com.wellaza.yuesha.R.id.rlPhotograph -> {
                //图库
                DialogUtils.showSelectDialog(this, object : DialogUtils.ClickListener1 {
                    override fun clickListener1(value: String?) {

                        //相册
                        PictureSelectorUtils.requestWritePermission(this@HeadCertificationActivity, 1001, 1)
                    }

                }, object : DialogUtils.ClickListener2 {
                    override fun clickListener2() {
                        //拍照
                        PictureSelectorUtils.requestCameraPermission(this@HeadCertificationActivity, 1001)
                    }

                })
            }

            com.wellaza.yuesha.R.id.tvStep -> {
                // The agreement checkbox gates the whole flow: unchecked, only a centered toast
                // appears.
                if (!cbCheck.isChecked) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL,0,0)
                    ToastUtils.showShortSafe("请先同意《用户协议》《隐私政策》")
                }else{

                    // In the tip dialog, the first button opens the same album/camera picker as
                    // rlPhotograph, and the second asks the presenter for the authentication times
                    // of this uid.
                    DialogUtils.showHeadTipDialog(this, object : DialogUtils.ClickListener1 {
                        override fun clickListener1(value: String?) {
                            DialogUtils.showSelectDialog(this@HeadCertificationActivity, object : DialogUtils.ClickListener1 {
                                override fun clickListener1(value: String?) {
                                    //相册
                                    PictureSelectorUtils.requestWritePermission(this@HeadCertificationActivity, 1001, 1)
                                }

                            }, object : DialogUtils.ClickListener2 {
                                override fun clickListener2() {
                                    //拍照
                                    PictureSelectorUtils.requestCameraPermission(this@HeadCertificationActivity, 1001)
                                }

                            })
                        }

                    }, object : DialogUtils.ClickListener2 {
                        override fun clickListener2() {
                            mPresenter.getAuthenticationTimes(this@HeadCertificationActivity, *arrayOf("user_id",LoginUtil.getUid()))
                        }
                    })
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                // Only the first selected image is used, and its cropped path (cutPath) serves as
                // preview, upload file and avatar alike.
                if (PictureSelector.obtainMultipleResult(data)?.size != 0) {
                    GlideUtil.load(this,
                            PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath,
                            ivDefaultHead)
                    file = File(PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath)
                    avatar = PictureSelector.obtainMultipleResult(data)?.get(0)?.cutPath
                    //请求上传接口
                    val helper = UploadHelper.getInstance()
                    // The helper is reset before this upload's parameters are added, so the
                    // request carries only user_id and the new file.
                    helper.clear()
                    helper.addParameter("user_id",LoginUtil.getUid())
                    // The key carries a filename segment, so the form-data header built from it
                    // also names the file. For photo.jpg the key becomes
                    // file";filename="photo.jpg.
                    helper.addParameter("file\";filename=\"${file?.name}", file)
                    mPresenter.getUpdUserAvatar(this, helper.builder())
                }
            }
        }
    }





    override fun getIvDefaultHead(): ImageView {
        return ivDefaultHead
    }

    override fun setAvatar(tag: String) {
        this.avatar = tag
    }

    override fun setWUserDataBean(tag: WUserDataBean) {
        this.wUserDataBean = tag
        // aimg is shown and becomes avatar only when it is non-null. The download below runs
        // regardless and uses tag.avatar, not aimg.
        tag.aimg?.let {
            GlideUtil.loadDefaultHead(this, it, ivDefaultHead)
            setAvatar(it)
        }
        MAIN_EXECUTOR.submit {
             // Glide's blocking submit().get() must not run on the main thread, which is why it
             // runs inside the pool task. The fetched File replaces whatever file held before.
             file = Glide.with(this).asFile().load(tag.avatar).submit().get()
        }
    }

    override fun setRPESuccess() {
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumes every back-key event, both down and up, so the system back button never leaves
        // this screen. Leaving needs rlBrake, the skip dialog or a successful upload.
        if (event.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        else
            return super.dispatchKeyEvent(event)
    }

    @Subscribe
    fun getEvenMessage(baseEvenBus: BaseEvenBus) {

    }

     /**
      * Hands the concrete activity to the presenter, which receives only the contract view in
      * attachView.
      */
     override fun getHeadCertificationActivity(): HeadCertificationActivity {
        return this
    }

    override fun getAvatar(): String? {
        return avatar
    }

    override fun file(): File? {
        return file
    }

    override fun getLayoutId(): Int = com.wellaza.yuesha.R.layout.activity_head_certification

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Marks certification as done with "1" in SPUtils, then notifies EventBus subscribers with
     * event code 67 before closing.
     */
    override fun userAvatarSuccess() {
        SPUtils.setAvatarCertification("1")
        EventBus.getDefault().post(BaseEvenBus(67))
        finish()
    }

}
