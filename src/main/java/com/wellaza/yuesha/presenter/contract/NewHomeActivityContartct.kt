/*
 * Defines the home screen contract. The presenter declares fourteen requests covering user
 * refresh, communication lists, tokens, sign-out, location, coupons, order receiving and several
 * checks. The View exposes hooks that those requests can call. updLocationSeccuss carries an
 * AMapLocation from the AMap location SDK, while errorPosition takes no argument.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.wellaza.yuesha.wbase.BaseContract

class NewHomeActivityContartct {
    interface View : BaseContract.BaseView {
        fun errorPosition()
        fun updLocationSeccuss(amapLocation: AMapLocation)
        fun onCloseStart()
        fun onCloseTask()
        fun closeCouponTk()
        fun tvCount(): TextView

        fun changeOrderSeccuss()
        /**
         * The status arrives as a bare Int, so the implementation defines the meaning of each
         * value.
         */
        fun avatarCertificationStatus(tag: Int)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRefreshUserInfo(context: Context, vararg type: String)
        fun getCommunicationList(context: Context, vararg type: String)
        /**
         * isChange, getResidentAudit, isSpringFrame and updLocation take only a Context, so any
         * data they need must come from outside their parameters.
         */
        fun isChange(context: Context)
        fun getResidentAudit(context: Context)
        fun isSpringFrame(context: Context)
        fun getusertoken(context: Context, vararg type: String)
        fun signOut(context: Context, vararg type: String)
        fun updLocation(context: Context)
        fun getSetterOrderReceiving(context: Context, vararg type: String)
        fun addUserCoupon(context: Context, vararg type: String)
        fun updCloseCouponTk(context: Context, vararg type: String)
        fun isChangeOrder(context: Context, vararg type: String)
        fun checkGoddess(context: Context, vararg type: String)
        fun checkUserAvatarCertificationStatus(context: Context, vararg type: String)
    }
}
