/*
 * Defines the second registration step. The View exposes nullable text fields for height, stature,
 * weight, job, chat ID and self-introduction, plus a CheckPhotoAdapter. The Presenter declares
 * requests for industry and figure lists, figure and album updates, album ordering and a picture
 * upload. setUploadPicturList lets a presenter hand the screen a List<UploadPicturesBean>, and
 * upLoadPictures is a View hook that takes no arguments.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import android.widget.TextView
import com.wellaza.yuesha.view.activity.register.RegisterSecondStepActivity
import com.wellaza.yuesha.view.activity.register.adapter.CheckPhotoAdapter
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.wbase.BaseContract
import okhttp3.RequestBody

class RegisterSecondStepActivityContract {
    interface View : BaseContract.BaseView {
        /**
         * Here even the activity is nullable, so every View property must be null-checked before
         * use.
         */
        val registerSecondStepActivity: RegisterSecondStepActivity?
        val tvHeight: TextView?
        val tvStature: TextView?
        val tvSelfIntroduce: TextView?
        val tvWeight: TextView?
        val tvJob: TextView?
        val tvWChat: TextView?
        val adapter: CheckPhotoAdapter?
        fun setUploadPicturList(tag: List<UploadPicturesBean>)
        fun upLoadPictures()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getUserData(context: Context, vararg type: String)
        fun getAppIndustryList(context: Context, vararg type: String)
        fun getAppFigureList(context: Context, vararg type: String)
        fun getUpdUserFigure(context: Context, vararg type: String)
        fun getUpdUserAlbum(context: Context, vararg type: String)
        /**
         * Of the requests in this contract, only this one takes a Map<String, RequestBody>, so it
         * is the only one that can carry file content as request bodies. All the others take
         * strings.
         */
        fun getUploadPicturesBean(context: Context, type: Map<String, RequestBody>)
        fun getUpdUserDataFigure(context: Context, vararg type: String)

        fun userFigure(context: Context, vararg type: String)
        fun getUpdUserAlbumOrder(context: Context, vararg type: String)
    }
}
