/*
 * Presenter base that holds the attached view and gathers Rx subscriptions. detachView then drops
 * the view and unsubscribes them all at once.
 */
package com.wellaza.yuesha.wbase

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter<T : BaseContract.BaseView> : BaseContract.BasePresenter<T> {
    private var mCompositeSubscription: CompositeSubscription? = null

    var mView: T? = null

    /**
     * 解除订阅
     */
    private fun unSubscribe() {

        if (mCompositeSubscription != null && mCompositeSubscription != null) {
            mCompositeSubscription?.unsubscribe()
        }
    }

    /**
     * 添加订阅
     *
     * @param subscription 订阅
     */
    protected fun addSubscrebe(subscription: Subscription?) {
        // The composite is created lazily, on the first add.
        if (mCompositeSubscription == null)
             mCompositeSubscription = CompositeSubscription()
         mCompositeSubscription?.add(subscription)
    }

     override fun attachView(view: T) {
         mView = view
    }

     /**
      * Once a CompositeSubscription is unsubscribed it stays that way, so any subscription added
      * later is unsubscribed at once.
      */
     override fun detachView() {
        mView = null
        unSubscribe()
    }

}
