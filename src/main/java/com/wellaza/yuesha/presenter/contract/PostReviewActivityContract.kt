/*
 * Joins a review-posting screen with a presenter that sends the comment as a map of OkHttp
 * RequestBody parts and fetches appointment order info. The screen supplies its activity and a
 * nullable order number and exposes senEvenMessage.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import com.wellaza.yuesha.view.activity.homeactivity.PostReviewActivity
import com.wellaza.yuesha.wbase.BaseContract
import okhttp3.RequestBody

class PostReviewActivityContract {
    interface View : BaseContract.BaseView {
        fun getPostReviewActivity(): PostReviewActivity
        /**
         * The order number is nullable, so a presenter must check it before building an order-info
         * request from it.
         */
        fun getOrderNumber(): String?
        fun senEvenMessage()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAddComment(context: Context, type: Map<String, RequestBody>)
        fun getUserAppointmentOrderInfo(context: Context, vararg type: String)
    }
}
