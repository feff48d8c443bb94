/*
 * Presenter for the review-posting screen that builds a fresh RequestUtils for each call and
 * passes the resulting request, with its observer, to addSubscrebe from BasePresenter. When a
 * comment is posted, the success handler opens ClearOrderActivity for the same order, sends an
 * event through the view and closes the review screen. Failures in either request show the error
 * message as a short toast.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.bean.UserOrderAppointmentDetailBean
import com.wellaza.yuesha.presenter.contract.PostReviewActivityContract
import com.wellaza.yuesha.view.activity.homeactivity.ClearOrderActivity
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils

import okhttp3.RequestBody

class PostReviewActivityImpl : BasePresenter<PostReviewActivityContract.View>(),
    PostReviewActivityContract.Presenter<PostReviewActivityContract.View> {
    override fun getAddComment(context: Context, body: Map<String, RequestBody>) {
        // The body map is handed unchanged to RequestUtils().getAddComment.
        addSubscrebe(
            RequestUtils().getAddComment(
                body,
                object : BaseObserver<String>(context, true) {
                    override fun onSuccess(result: String?, successMsg: String?) {
                        val postReviewActivity = mView?.getPostReviewActivity()
                        // If the view or its activity is null, no navigation, event or finish
                        // happens.
                        if (postReviewActivity != null) {
                            val intent = Intent(postReviewActivity, ClearOrderActivity::class.java)
                            // ClearOrderActivity receives status 9, the order code read from the
                            // view, and type "1". The order code is null if mView has been cleared
                            // by then.
                            intent.putExtra("status", 9)
                            intent.putExtra("orderNumberCode", mView?.getOrderNumber())
                            intent.putExtra("type", "1")
                            postReviewActivity.startActivityIn(
                                intent, postReviewActivity
                            )
                            // The event is sent and finish() is called only after the new activity
                            // has been started, so the review screen closes last.
                            mView?.senEvenMessage()
                            postReviewActivity.finish()
                        }
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {
                        ToastUtils.showShortToastSafe(errorMsg)
                    }
                })
        )
    }

    /**
     * 获取订单详情
     */
    override fun getUserAppointmentOrderInfo(context: Context, vararg query: String) {
        // The query varargs are forwarded to RequestUtils as a single array.
        addSubscrebe(
            RequestUtils().getUserAppointmentOrderInfo(
                query,
                object : BaseObserver<UserOrderAppointmentDetailBean>(context, true) {
                    override fun onSuccess(result: UserOrderAppointmentDetailBean?, successMsg: String?) {
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {
                        ToastUtils.showShortToastSafe(errorMsg)
                    }
                })
        )
    }
}
