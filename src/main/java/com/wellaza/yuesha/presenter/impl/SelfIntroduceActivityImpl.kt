/*
 * Fetches another user's signature data through RequestUtils and shows it. On success it makes the
 * other-user layout visible, loads the avatar into the head image as a circle with Glide, and
 * fills the nickname and signature fields. As in the other presenters, the returned subscription
 * goes to addSubscrebe.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.wellaza.yuesha.presenter.contract.SelfIntroduceActivityContract
import com.wellaza.yuesha.view.activity.register.bean.OtherUserSigBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils

class SelfIntroduceActivityImpl : BasePresenter<SelfIntroduceActivityContract.View>(), SelfIntroduceActivityContract.Presenter<SelfIntroduceActivityContract.View> {


    override fun getOtherUserSig(context: Context, vararg query: String) {
        RequestUtils()?.getOtherUserSig(
            query,
            object : BaseObserver<OtherUserSigBean>(context, true) {
                override fun onSuccess(result: OtherUserSigBean?, successMsg: String?) {
                    mView?.let {
                        it.getLlOtherSingLayout()?.visibility = View.VISIBLE
                        // Nickname and signature are set inside this block, so without the image
                        // view neither text is filled. A null result still makes the layout
                        // visible and sets both texts to null.
                        it.getIvUserHead()?.let { iv ->
                            Glide.with(context).load(result?.avatar).circleCrop().into(iv)
                            it.getTvOtherNick()?.text = result?.nickname
                            it.getTvOtherSing()?.text = result?.sig
                        }
                    }
                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {

                }

            }
        )?.let {
            addSubscrebe(
                it
            )
        }
    }


}
