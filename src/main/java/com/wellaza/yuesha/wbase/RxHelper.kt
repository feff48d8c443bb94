/*
 * Transformer used with compose so that the upstream subscribes on the io scheduler and delivers
 * its results on the Android main thread.
 */
package com.wellaza.yuesha.wbase

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RxHelper {
     fun <T> applySchedulers(): Observable.Transformer<T, T> {

         return Observable.Transformer<T,T>{
        it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}

}
