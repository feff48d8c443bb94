/*
 * Presenter for the chat screen, typed to MyChatActivityContract.View. Its only override,
 * getUserInfoxx, has an empty body, so calling it does nothing.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.presenter.contract.MyChatActivityContract
import com.wellaza.yuesha.wbase.BasePresenter

class MyChatActivityImpl
    : BasePresenter<MyChatActivityContract.View>(),
    MyChatActivityContract.Presenter<MyChatActivityContract.View> {
    override fun getUserInfoxx(context: Context, vararg query: String) {

    }
}
