/*
 * Presenter for the avatar certification screen, which loads the user's current avatar, runs face
 * verification on a newly chosen photo, and then moves the user to the next screen. The main path
 * starts in getAuthenticationTimes: if the server allows another attempt, the view's file and the
 * user id go to getUserAvatarTokenValidations. The token that call returns starts RPVerify, and a
 * passing audit calls getUserAvatarDescribeVerifyResult to finish the step. Every request is
 * registered with addSubscrebe, and each reply reaches the screen only through the nullable mView.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.bean.AddUserBean
import com.wellaza.yuesha.bean.UserDataxqBean
import com.wellaza.yuesha.presenter.contract.HeadCertificationActivityContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.utils.UploadHelper
import com.wellaza.yuesha.view.activity.WebviewH5Activity
import com.wellaza.yuesha.view.activity.enteractivity.EnterSecondStepActivity
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil
import okhttp3.RequestBody

/**
 * Each method starts a request from a new RequestUtils instance, and its BaseObserver picks which
 * branch of the verification flow runs next.
 */
class HeadCertificationActivityImpl : BasePresenter<HeadCertificationActivityContract.View>(), HeadCertificationActivityContract.Presenter<HeadCertificationActivityContract.View> {


    /**
     * The query pairs are passed straight to the request. A null result or a null avatar leaves
     * the screen unchanged, so an older avatar stays shown.
     */
    override fun getUserDataxq(context: Context, vararg query: String) {

        addSubscrebe(RequestUtils().getUserDataxq(query, object : BaseObserver<UserDataxqBean>(context, true) {

            override fun onSuccess(result: UserDataxqBean?, successMsg: String?) {
                if (result != null) {
                    val avatar = result.avatar
                    if (null != avatar) {
                        // The avatar is drawn into the view's image and also stored on the view,
                        // so later navigation can send the same value as the "avatar" extra.
                        GlideUtil.loadDefaultHead(context, avatar, mView?.getIvDefaultHead())
                        mView?.setAvatar(avatar)
                    }
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }
        })
        )

    }

    /**
     * This acts as the gate for a verification attempt. A plain success reply starts the upload,
     * and a 201 reply only shows a toast.
     */
    override fun getAuthenticationTimes(context: Context, vararg query: String) {

        addSubscrebe(
                RequestUtils().getAuthenticationTimes(query, object : BaseObserver<String>(context, true) {

                    override fun onSuccess(result: String?, successMsg: String?) {
                        // The file comes from the view at reply time, not at call time, so the
                        // photo must already be chosen when this reply arrives.
                        val file = mView?.file()

                        val uploadHelper = UploadHelper.getInstance()
                        // UploadHelper is reached through getInstance, so clear drops parameters
                        // left over from an earlier build before this map is filled.
                        uploadHelper.clear()
                        uploadHelper.addParameter("user_id", LoginUtil.getUid())
                        // The key holds quote characters. Placed inside a quoted part name, it
                        // adds a filename taken from the file's name.
                        uploadHelper.addParameter("file\";filename=\"" + file?.name, file)
                        val map = uploadHelper.builder()
                        getUserAvatarTokenValidations(context, map)
                    }

                    override fun onSuccess201(result: String?, successMsg: String?) {
                        // The toast says the daily limit of certification attempts has been
                        // reached and asks the user to resubmit after 24 hours.
                        ToastUtils.showShortSafe("今日认证次数已达上限，请于24小时后重新提交")

                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {

                    }
                })
        )
    }

    /**
     * Reads the cached registration data, with no network call. If any link in register, data or
     * avatar is null, nothing is loaded.
     */
    override fun getUserData(context: Context) {

         SPUtils.getRegister()?.data?.avatar?.let {
             GlideUtil.loadDefaultHead(context, it, mView?.getIvDefaultHead())
             mView?.setAvatar(it)
         }

    }

    /**
     * A successful reply is handed to the view only when both the result and mView are non-null.
     */
    override fun getNewUserData(context: Context, vararg query: String) {

        addSubscrebe(
           RequestUtils().getUserData(query,object : BaseObserver<WUserDataBean>(context, true) {
                override fun onSuccess(result: WUserDataBean?, successMsg: String?) {
                    if(result != null && null != mView){
                        mView?.setWUserDataBean(result)
                    }

                }
                override fun onFailure(e: Throwable?, errorMsg: String?) {

                }
            }))

    }

    override fun getUserControllerData(context: Context, body: Map<String, RequestBody>) {

        addSubscrebe(
                RequestUtils().getUserControllerAddUserData(body, object : BaseObserver<AddUserBean>(context, false) {
                    override fun onSuccess(result: AddUserBean?, successMsg: String?) {

                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {

                    }
                })
        )
    }

    /**
     * Runs after a passing face audit. It stores "1" through saveRegisterStart before choosing
     * where the user goes next.
     */
    override fun getUserAvatarDescribeVerifyResult(context: Context, vararg query: String) {
        addSubscrebe(
                RequestUtils().getUserAvatarDescribeVerifyResult(query, object : BaseObserver<String>(context, true) {
                    override fun onSuccess(result: String?, successMsg: String?) {
                        SPUtils.saveRegisterStart("1")
                        // Only an activity whose type is 1 gets the direct userAvatarSuccess
                        // callback. If the view or activity is missing, or the type is anything
                        // else, the dialog opens instead.
                        if(mView != null && mView?.getHeadCertificationActivity() != null && mView?.getHeadCertificationActivity()?.type == 1){
                            mView?.userAvatarSuccess()
                        } else {
                            // The three listeners stand for the dialog's choices: continue to the
                            // next step, go to the home screen, or read the entry instructions
                            // page.
                            DialogUtils.showValidationSuccessDialog(context, object : DialogUtils.ClickListener1 {
                                override fun clickListener1(value: String?) {

                                    // Each listener checks the view again because the dialog can
                                    // outlive the screen. A detached view turns the click into a
                                    // no-op.
                                    if (mView != null && mView?.getHeadCertificationActivity() != null) {
                                        val gotoActivity = Intent(mView?.getHeadCertificationActivity(), EnterSecondStepActivity::class.java)
                                        gotoActivity.putExtra("avatar", mView?.getAvatar())
                                        // The next screen is started first, and only then does
                                        // AppManager close the activities it tracks.
                                        mView?.getHeadCertificationActivity()!!.startActivityIn(gotoActivity, mView?.getHeadCertificationActivity()!!)
                                        AppManager.getAppManager().finishAllActivity()

                                    }

                                }

                            },
                                    object : DialogUtils.ClickListener2 {
                                        override fun clickListener2() {

                                            if (mView != null && mView?.getHeadCertificationActivity() != null) {
                                                // This path is the same as the first listener,
                                                // except that it targets HomeCutToActivity and still
                                                // carries the avatar extra.
                                                val gotoActivity = Intent(mView?.getHeadCertificationActivity(), HomeCutToActivity::class.java)
                                                gotoActivity.putExtra("avatar", mView?.getAvatar())
                                                mView?.getHeadCertificationActivity()!!.startActivityIn(gotoActivity, mView?.getHeadCertificationActivity()!!)
                                                AppManager.getAppManager().finishAllActivity()

                                            }

                                        }

                                    },
                                    object : DialogUtils.ClickListenerVoid {
                                        override fun clickListenerVoid() {
                                            if (mView != null && mView?.getHeadCertificationActivity() != null) {
                                                // The intent is stored on the activity's intent
                                                // property before launch, so the activity's
                                                // getIntent returns this web intent from then on.
                                                mView?.getHeadCertificationActivity()!!.intent = Intent(mView?.getHeadCertificationActivity(), WebviewH5Activity::class.java)
                                                mView?.getHeadCertificationActivity()!!.intent.putExtra("H5flag", "http://m.sample-app.example/app/instructions-for-entry.html")//入场说明
                                                mView?.getHeadCertificationActivity()!!.startActivity(mView?.getHeadCertificationActivity()!!.intent)
                                            }
                                        }

                                    })
                        }

                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {

                    }
                })
        )
    }

    /**
     * Takes the multipart map built in getAuthenticationTimes. The server's reply string becomes
     * the token for RPVerify.startByNative.
     */
    override fun getUserAvatarTokenValidations(context: Context, body: Map<String, RequestBody>) {

        addSubscrebe(
                RequestUtils().getUserAvatarTokenValidations(body, object : BaseObserver<String>(context, true) {


                    override fun onSuccess(result: String?, successMsg: String?) {


                        RPVerify.startByNative(context, result, object : RPEventListener() {

                            override fun onFinish(rpResult: RPResult, code: String, msg: String) {

                                // Only AUDIT_PASS moves the flow forward, by marking the view and
                                // asking the server for the final result for this user id.
                                if (rpResult === RPResult.AUDIT_PASS) {
                                    mView?.setRPESuccess()

                                    getUserAvatarDescribeVerifyResult(context, "user_id", LoginUtil.getUid())


                                } else if (rpResult === RPResult.AUDIT_FAIL) { // 审核失败

                                } else if (rpResult === RPResult.AUDIT_NOT) {

                                }
                            }
                        })

                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {

                    }
                })

        )
    }

    /**
     * Does the same verification flow as getUserAvatarTokenValidations, but sends query pairs
     * instead of a multipart body.
     */
    override fun getUserAvatarTokenValidation(context: Context, vararg query: String) {

        addSubscrebe(
                RequestUtils().getUserAvatarTokenValidation((query), object : BaseObserver<String>(context, true) {

                    override fun onSuccess(result: String?, successMsg: String?) {

                        RPVerify.startByNative(context, result, object : RPEventListener() {

                            override fun onFinish(rpResult: RPResult, code: String, msg: String) {

                                // The pass branch repeats the one above, so a change to what
                                // happens after a pass must be made in both methods.
                                if (rpResult === RPResult.AUDIT_PASS) {
                                    mView?.setRPESuccess()
                                    getUserAvatarDescribeVerifyResult(context, "user_id", LoginUtil.getUid())

                                } else if (rpResult === RPResult.AUDIT_FAIL) { // 审核失败

                                } else if (rpResult === RPResult.AUDIT_NOT) {

                                }
                            }

                        })
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {


                    }
                })
        )
    }

    /**
     * Sends the given multipart body through getUpdUserAvatar. Neither reply changes the view.
     */
    override fun getUpdUserAvatar(context: Context, body: Map<String, RequestBody>) {
        addSubscrebe(
                RequestUtils().getUpdUserAvatar((body), object : BaseObserver<String>(context, true) {
                    override fun onSuccess(result: String?, successMsg: String?) {
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {
                    }
                })
        )
    }


}
