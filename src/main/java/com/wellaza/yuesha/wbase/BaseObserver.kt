/*
 * RxJava observer that turns a BaseResponse into typed callbacks and can show a loading dialog
 * from construction until the first onNext or onError. Code 200 goes to the token callback, then
 * to the status callback, then to onSuccess with the data. Codes 201, 202, 203 and 400 have their
 * own hooks, and 0 is handled like plain success. Any other code, or a null response, is toasted
 * and sent to onFailure with a null throwable. Errors are mapped to a message by RxExceptionUtil,
 * then logged and toasted.
 */
package com.wellaza.yuesha.wbase

import android.content.Context
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.R
import com.orhanobut.logger.Logger
import com.rayhahah.dialoglib.CustomDialog
import rx.Observer

abstract class BaseObserver<T>(private val mContext: Context?, private  val isShowDialog: Boolean?) : Observer<BaseResponse<T>> {
    private var loadingDialog: CustomDialog? = null


    /**
     * The dialog is shown as soon as the observer is built, so build it on the main thread with a
     * context that can host a dialog.
     */
    init {
        if (isShowDialog == true) {
            showLoadingDialog()
        }
    }

    override fun onCompleted() {

    }


    override fun onNext(t: BaseResponse<T>?) {
        dismissLoadingDialog()
        if (null != t) {
            when (t.code) {
                200 -> {
                    // Example: code 200 with token 5 calls only onSuccess(5), so data and msg are
                    // not delivered in that case.
                    if (t.token != null){
                        onSuccess(t.token )
                    }else if(t.status != null){
                        onSuccessStatus(t.status )
                    }else{
                        onSuccess(t.data, t.msg)
                    }
                }
                201 -> onSuccess201(t.data,t.msg)
                202 -> onSuccess202(t.data,  t.msg)
                203 -> onSuccess203(t.data,  t.msg)
                400 -> onSuccess400(t.data,  t.msg)
                0 -> onSuccess(t.data, t.msg)
                else -> onFailure(t.msg)
            }
        } else {
            onFailure("服务器处理请求出错")
        }
    }

    override fun onError(e: Throwable) {
        dismissLoadingDialog()
        onFailure(e, RxExceptionUtil.exceptionHandler(e)) ;
        Logger.e(RxExceptionUtil.exceptionHandler(e));
        ToastUtils.showLongToastSafe(RxExceptionUtil.exceptionHandler(e));
    }

    open fun onSuccessStatus(status: String?){}


    open fun onSuccess(token:Int?){}


    open fun onSuccess201(data:T?,t:String?){}

    open fun onSuccess202(data: T?,t: String?){}

    open fun onSuccess203(data: T?,t: String?){}

    open fun onSuccess400(data: T?,t: String?){}

    abstract fun onSuccess(result: T?, successMsg: String?)

    abstract fun onFailure(e: Throwable?, errorMsg: String?)


    /**
     * This private overload toasts the message, then passes it to the abstract onFailure with no
     * throwable.
     */
    private fun onFailure(message: String?) {
        ToastUtils.showLongToastSafe(message)
        onFailure(null, message)
    }

    /**
     * 展示加载中对话框
     */
    private fun showLoadingDialog() {
        val view = View.inflate(mContext, R.layout.dialog_loading, null)

        loadingDialog = CustomDialog.Builder(mContext)
                .setView(view)
                .setTouchOutside(false)
                .setCancel(false)
                .setItemWidth(0.76f)
                .setDialogGravity(Gravity.CENTER)
                .build()

        loadingDialog?.show()
    }

    /**
     * 取消加载中对话框
     */
    fun dismissLoadingDialog() {
        // The reference is cleared only if the dialog was showing, so calling this again after a
        // dismiss does nothing.
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
    }
}
