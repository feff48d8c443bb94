/*
 * Home-screen presenter that sends each server request through RequestUtils with an observer,
 * hands the subscription to addSubscrebe, and reports results to the view through mView. Location
 * runs as a chain: updLocation(context) starts the location service, uploads each fix through the
 * private updLocation overload, tells the view, and then asks for the resident audit.
 * Instant-messaging login is also a chain: getCommunicationList fetches a signature string, and
 * IMLogin uses it to log in to Tencent IM. After that login it sets the profile, registers the
 * conversation listeners and starts push.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.Gravity

import com.amap.api.location.AMapLocation
import com.blankj.utilcode.utils.ConstUtils
import com.blankj.utilcode.utils.StringUtils
import com.blankj.utilcode.utils.TimeUtils
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.app.MyApp
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.bean.UserAvatarCertificationStatusBean
import com.wellaza.yuesha.presenter.contract.NewHomeActivityContartct
import com.wellaza.yuesha.tuikit.MyConversationEventListener
import com.wellaza.yuesha.tuikit.MyV2TIMConversationListener
import com.wellaza.yuesha.tuikit.TUIUtils
import com.wellaza.yuesha.utils.AppUtils
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LocationUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.orhanobut.logger.Logger
import com.rayhahah.rbase.utils.base.ToastUtils as RBaseToastUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService

/*
 * Description:        新主页
 */
class NewHomeActivityImpl() : BasePresenter<NewHomeActivityContartct.View>(), NewHomeActivityContartct.Presenter<NewHomeActivityContartct.View> {
    var isDialogStart = false
    /**
     * Allows only one automatic re-location after a failure; a successful fix clears it, and so
     * does a second failure in a row.
     */
    private var isLocationRetried = false

    override fun getusertoken(context: Context, vararg query: String) {
        // Query arguments are passed on as a flat vararg, in the same key/value order that the
        // private updLocation overload builds explicitly.
        addSubscrebe(RequestUtils().getusertoken(query, NewHomeActivityImplGetusertokenClosure(context)))
    }

    override fun getResidentAudit(context: Context) {
        addSubscrebe(RequestUtils().getResidentAudit(NewHomeActivityImplGetResidentAuditClosure(context, this)))
    }
    fun getResidentAuditEnter(context: Context) {
        // Calls the same endpoint as getResidentAudit, but its observer gets only the context and
        // not this presenter; the confirm dialog listener calls it after isSpringFrame.
        addSubscrebe(RequestUtils().getResidentAudit(NewHomeActivityImplGetResidentAuditEnterClosure(context)))
    }

    override fun isSpringFrame(context: Context) {
        addSubscrebe(RequestUtils().isSpringFrame(NewHomeActivityImplIsSpringFrameClosure(context, this)))
    }

    override fun addUserCoupon(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().addUserCoupon(query, object : BaseObserver<BaseDataBean>(context, false) {
            override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
                // The coupon popup is closed on success and on failure alike; only success shows
                // the centred toast.
                mView?.closeCouponTk()
                // Gravity is set before the toast is shown so that this toast appears vertically
                // centred.
                RBaseToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                RBaseToastUtils.showShortSafe("领取成功")
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                mView?.closeCouponTk()
            }
        }))
    }

    override fun updCloseCouponTk(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().updCloseCouponTk(query, NewHomeActivityImplUpdCloseCouponTkClosure(this, context)))
    }

    override fun checkGoddess(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().checkGoddess(query, object : BaseObserver<String>(context, false) {
            override fun onFailure(e: Throwable?, errorMsg: String?) {
                mView?.onCloseStart()
            }

            override fun onSuccess(result: String?, successMsg: String?) {
                mView?.onCloseStart()
            }

            override fun onSuccess202(result: String?, successMsg: String?) {
                mView?.onCloseStart()
            }

            // Status "1" puts off onCloseStart until the goddess dialog is clicked; a null or any
            // other status closes at once, like the success and failure callbacks do.
            override fun onSuccessStatus(status: String?) {
                status?.let {
                    when (status) {
                        "1" -> {
                            DialogUtils.showGoddessDialog(context, object : DialogUtils.ClickListenerVoid {
                                override fun clickListenerVoid() {
                                    mView?.onCloseStart()
                                }
                            })
                        }
                        else -> {
                            mView?.onCloseStart()
                        }
                    }
                } ?: let {
                    mView?.onCloseStart()
                }
            }
        }))
    }

    override fun checkUserAvatarCertificationStatus(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().checkUserAvatarCertificationStatus(query, object : BaseObserver<UserAvatarCertificationStatusBean>(context, false) {
            // A failed request changes nothing, so the stored status and the dialog timestamp keep
            // their earlier values.
            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }

            override fun onSuccess(result: UserAvatarCertificationStatusBean?, successMsg: String?) {
                result?.let {
                    val status = it.status
                    if (SPUtils.getUserSex() == "1"&&status == 1
                    ) {
                        // An empty stored timestamp means the dialog has never been shown, so it
                        // is shown right away and the current time is stored.
                        if (StringUtils.isEmpty(SPUtils.getShowDialogTimer())) {
                            DialogUtils.showUserAvatarCertificationStatus(context)
                            SPUtils.setShowDialogTimer(TimeUtils.getNowTimeString())
                        } else {
                            // Gives the span between the stored time and now in whole days; the
                            // dialog comes back only when it is above 1, so at 2 days it shows and
                            // resets the timer, and at 1 day it stays hidden.
                            val diff = TimeUtils.getTimeSpanByNow(SPUtils.getShowDialogTimer(), ConstUtils.TimeUnit.DAY)

                            if (diff > 1) {
                                DialogUtils.showUserAvatarCertificationStatus(context)
                                SPUtils.setShowDialogTimer(TimeUtils.getNowTimeString())
                            }
                        }
                    }
                    SPUtils.saveUserAvatarCertificationStatusBean(status)
                }
            }
        }))
    }




    /**
     * //定位
     */
    override fun updLocation(context: Context) {
        LocationUtils.getInstance().startLocalService(object : LocationUtils.onLocationListener {
            override fun getPosition(aMapLocation: AMapLocation?) {
                aMapLocation?.let { it ->
                    isLocationRetried = false
                    SPUtils.setLocationPermissionsStart(1)
                    // Uploads the fix as key/value pairs: uid, longitude, latitude, city,
                    // province, and gd_id, which carries the city code.
                    updLocation(context, "uid", LoginUtil.getUid(), "longitude", it.longitude.toString(), "latitude", it.latitude.toString(), "city", it.city.toString(),
                            "province", it.province.toString(), "gd_id", it.cityCode.toString())
                    mView?.updLocationSeccuss(aMapLocation)
                    getResidentAudit(context)
                }
            }

            override fun getErrorPosition(locationDetail: String?) {
                getResidentAudit(context)
                mView?.errorPosition()
                // Trace: the first failure sets the flag, shows a toast and restarts location; a
                // second failure in a row finds it set, clears it and stops; a third failure would
                // retry again.
                if (isLocationRetried) {
                    isLocationRetried = false
                } else {
                    isLocationRetried = true
                    ToastUtils.showShortToastSafe("定位失败 重新定位")
                    updLocation(context)
                }
            }
        })
    }



    override fun isChange(context: Context) {
        // The token pair is built here from LoginUtil, not taken from the caller.
        addSubscrebe(RequestUtils().isChange(arrayOf("token", LoginUtil.getUserToken()), NewHomeActivityImplIsChangeClosure(this,context)))
    }

    override fun isChangeOrder(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().isChangeOrder(query, NewHomeActivityImplIsChangeOrderClosure(this, context)))
    }

    override fun getSetterOrderReceiving(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getSetterOrderReceiving(query, NewHomeActivityImplGetSetterOrderReceivingClosure(this, context)))
    }

    override fun signOut(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().signOut(query, NewHomeActivityImplSignOutClosure(this, context)))
    }

    //地址上传
    private fun updLocation(context: Context, vararg query: String) {
        // This private overload sends location pairs to the server, and it differs from the public
        // updLocation(context) only by its vararg parameter.
        addSubscrebe(RequestUtils().updLocation(query, NewHomeActivityImplUpdLocationObserver(context)))
    }

    override fun getRefreshUserInfo(context: Context, vararg query: String) {
        // Both callbacks ignore the response; the refresh runs for its server-side effect.
        addSubscrebe(RequestUtils().getRefreshUserInfo(query, object : BaseObserver<String>(context, false) {
            override fun onSuccess(result: String?, successMsg: String?) {
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }
        }))
    }


    override fun getCommunicationList(context: Context, vararg query: String) {

        addSubscrebe(RequestUtils().getCommunicationList(query, object : BaseObserver<String>(context, false) {
            override fun onSuccess(result: String?, successMsg: String?) {
                // The app is re-initialised before the IM login, and the result string is used as
                // the IM user signature; a null result skips the login.
                MyApp.getInstance().init()
                result?.let {
                    IMLogin(context, result)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }
        }))
    }

    /**
     * Logs the stored uid in to Tencent IM, and every later step runs only inside the success
     * callback.
     */
    internal fun IMLogin(context: Context, userSig: String) {
        TUIUtils.login(LoginUtil.getUid(), userSig, object : V2TIMCallback {
            override fun onSuccess() {
                //刷新用户信息
                getRefreshUserInfo(context)
                //腾讯云
                val setSelfInfoSelfUserFullInfo = V2TIMUserFullInfo()
                // The custom profile data comes from AppUtils.setMember; after it is set, the own
                // profile is read back and that result is ignored.
                setSelfInfoSelfUserFullInfo.customInfo = AppUtils.setMember()
                V2TIMManager.getInstance().setSelfInfo(setSelfInfoSelfUserFullInfo, object : V2TIMCallback {
                    override fun onSuccess() {
                        val list: MutableList<String> = ArrayList()
                        list.add(LoginUtil.getUid())
                        V2TIMManager.getInstance().getUsersInfo(list, object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                            override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {}
                            override fun onError(i: Int, s: String?) {}
                        })
                    }

                    override fun onError(i: Int, s: String) {}
                })
                //腾讯云监听
                TUIConversationService.getInstance().setConversationEventListener(MyConversationEventListener())
                V2TIMManager.getConversationManager().addConversationListener(MyV2TIMConversationListener())
                //初始化推送
                MyApp.getInstance().initPush()
                MyApp.getInstance().bindUserID(LoginUtil.getUid())

            }

            override fun onError(errCode: Int, errInfo: String) {
                // On failure the error is only logged, and no listeners or push are set up.
                Logger.e(" IMLogin   errCode === " + errCode + ", errInfo === " + errInfo)
            }
        })
    }

}
