/*
 * Reacts to the outcome of a BaseDataBean request by either showing a resident-entry dialog or
 * moving on to impl.isSpringFrame. Both success callbacks show a dialog only when
 * LoginUtil.getUserSex() returns the string "2" and a per-uid flag read from SPUtils is false.
 * Each dialog gets two listeners built from impl and context. Code 201 and failure fall back to
 * isSpringFrame. Plain success does nothing more when no dialog is shown.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.wbase.BaseObserver

class NewHomeActivityImplGetResidentAuditClosure(
    private val context: Context,
    private val impl: NewHomeActivityImpl
) :
    BaseObserver<BaseDataBean>(context, false) {
    /**
     * 成功
     */
    override fun onSuccess(result: BaseDataBean?, successMsg: String?) {        //成功
        val userSex = LoginUtil.getUserSex()
        //是否第一次进入
        val first = SPUtils.getEnterFirstIn(LoginUtil.getUid())
        if ("2" == userSex && !first) {    //第一次入驻
            DialogUtils.showIsEnter(context, NewHomeActivityImplGetResidentAuditOnSuccessDateManagementListener(impl, context), NewHomeActivityImplGetResidentAuditOnSuccessLaterListener(impl, context))
        }
    }

    /**
     * Code201
     */
    override fun onSuccess201(result: BaseDataBean?, successMsg: String?) {        //成功
        //用户性别
        val userSex = LoginUtil.getUserSex()
        //是否第一次进入
        val first = SPUtils.getFirstIn(LoginUtil.getUid())
        // This reads SPUtils.getFirstIn, which is a different flag from the getEnterFirstIn
        // checked in onSuccess, so each dialog is gated by its own per-uid flag.
        if (("2" == userSex) && !first) {
            //第一次进入入驻
            DialogUtils.showEnter(context, NewHomeActivityImplGetResidentAuditOnSuccess201EnterListener(impl, context), NewHomeActivityImplGetResidentAuditOnSuccess201CancelListener(impl, context))
        } else {
            impl.isSpringFrame(context)
        }
    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {
        impl.isSpringFrame(context)
    }


}
