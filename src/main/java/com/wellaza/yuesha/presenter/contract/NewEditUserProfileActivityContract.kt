/*
 * Joins a profile-editing screen with a presenter that loads the user's home data and uploads a
 * new avatar. The View hands out the avatar image, a text view for each profile attribute and a
 * RecyclerView.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import okhttp3.MultipartBody

class NewEditUserProfileActivityContract {
    interface View : BaseContract.BaseView {
        fun getUserHeadPhoto(): ImageView
        fun getNickname(): TextView
        fun getUserWeight(): TextView
        fun getUserStature(): TextView
        fun getUserHeight(): TextView
        fun getUserWeixin(): TextView
        fun getUserBirth(): TextView
        fun getUserJob(): TextView
        fun getUserSelfIntroduction(): TextView
        fun getRecycler(): RecyclerView
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserHome(context: Context, vararg type: String)
        /**
         * Unlike the string-argument request above, the avatar upload takes one OkHttp
         * MultipartBody.Part and a separate remarks string.
         */
        fun getUpdUserAvatar(context: Context, params: MultipartBody.Part, remarks: String)
    }
}
