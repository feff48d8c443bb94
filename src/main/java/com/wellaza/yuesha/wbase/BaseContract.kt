/*
 * Marker view type plus the presenter contract of attaching and detaching a view of type T.
 */
package com.wellaza.yuesha.wbase

interface BaseContract {

     interface BaseView

     interface BasePresenter<T > {

        fun attachView(view: T)
        fun detachView()

    }
}
