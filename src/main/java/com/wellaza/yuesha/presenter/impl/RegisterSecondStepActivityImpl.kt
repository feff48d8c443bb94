/*
 * Presenter for the second registration step. Each method builds a new RequestUtils and sends one
 * request, passing the caller's query strings or multipart body together with a BaseObserver. When
 * the call returns a subscription, the method hands it to addSubscrebe. Success handlers write
 * back through mView: profile data fills the text fields and the picture list, and the figure and
 * industry lists open picker dialogs whose choice is written to the field and followed by
 * updUserData. A finished picture upload opens HeadCertificationActivity. A successful
 * getUpdUserFigure calls the view's upLoadPictures, so that step starts only after the figure
 * update succeeds.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import com.wellaza.yuesha.bean.FigureListBean
import com.wellaza.yuesha.presenter.contract.RegisterSecondStepActivityContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.register.HeadCertificationActivity
import com.wellaza.yuesha.view.activity.register.bean.IndustryListBean
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import okhttp3.RequestBody

class RegisterSecondStepActivityImpl : BasePresenter<RegisterSecondStepActivityContract.View>(), RegisterSecondStepActivityContract.Presenter<RegisterSecondStepActivityContract.View> {


    /**
     * The vararg query is passed on as an array, and the observer leaves the view untouched on
     * either outcome.
     */
    override fun userFigure(context: Context, vararg query: String) {
        RequestUtils()?.userFigure(
            query,
            object : BaseObserver<String>(context, true) {
                override fun onSuccess(result: String?, successMsg: String?) {

                }

                override fun onFailure(e: Throwable?, errorMsg: String?) {

                }

            }
        )?.let {
            // The subscription is registered only when RequestUtils returned one; a null return
            // skips this block, as in every method below.
            addSubscrebe(
                it
            )
        }
    }


    /**
     * Sends the same request as getUpdUserDataFigure, but success hands control to the view's
     * upLoadPictures, which chains the figure update into the picture step.
     */
    override fun getUpdUserFigure(context: Context, vararg query: String) {
        RequestUtils()?.getUpdUserFigure(
            query,
            object : BaseObserver<String>(context, true) {
                override fun onSuccess(result: String?, successMsg: String?) {
                    mView?.upLoadPictures()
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

    /**
     * Reuses the getUpdUserFigure request with the observer flag set to false and without the
     * upLoadPictures follow-up, so updating profile fields starts no picture step.
     */
    override fun getUpdUserDataFigure(context: Context, vararg query: String) {

        RequestUtils()?.getUpdUserFigure(
            query,
            object : BaseObserver<String>(context, false) {
                override fun onSuccess(result: String?, successMsg: String?) {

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

    /**
     * Sends the album order query; neither outcome changes the view.
     */
    override fun getUpdUserAlbumOrder(context: Context, vararg query: String) {
        RequestUtils()?.getUpdUserAlbumOrder(
            query,
            object : BaseObserver<String>(context, true) {
                override fun onSuccess(result: String?, successMsg: String?) {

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

    /**
     * Sends the album query; neither outcome changes the view.
     */
    override fun getUpdUserAlbum(context: Context, vararg query: String) {
        RequestUtils()?.getUpdUserAlbum(
            query,
            object : BaseObserver<String>(context, true) {
                override fun onSuccess(result: String?, successMsg: String?) {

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

    override fun getUploadPicturesBean(context: Context, body: Map<String, RequestBody>) {
        RequestUtils()?.getUploadPicturesBean(
            body,
            object : BaseObserver<List<UploadPicturesBean>>(context, true) {

                // The returned list is not read, and success alone leads to
                // HeadCertificationActivity. Nothing opens when the view or its activity is null.
                override fun onSuccess(result: List<UploadPicturesBean>?, successMsg: String?) {
                    mView?.registerSecondStepActivity?.let {
                        val intent: Intent = Intent(
                            it,
                            HeadCertificationActivity::class.java
                        )
                        // Passes the integer 1 under the key data for the next screen to read.
                        intent.putExtra("data", 1)
                        it.startActivityIn(intent, it)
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

    override fun getAppFigureList(context: Context, vararg query: String) {
        RequestUtils()?.getAppFigureList(
            query,
            object : BaseObserver<List<FigureListBean>>(context, true) {
                override fun onSuccess(result: List<FigureListBean>?, successMsg: String?) {
                    // The stature field's current text goes to the dialog together with the
                    // fetched figure list.
                    val height = mView?.tvStature?.text.toString()
                    DialogUtils.showCheckStature(context,
                        height,
                        result,
                        object : DialogUtils.ClickListener1 {

                            // The pick is written into the stature field first and updUserData is
                            // called right after, so every pick triggers updUserData at once
                            // rather than at the end of the step.
                            override fun clickListener1(value: String?) {
                                mView?.tvStature?.text = value
                                mView?.registerSecondStepActivity?.updUserData()
                            }
                        }
                    )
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


    override fun getAppIndustryList(context: Context, vararg query: String) {
        RequestUtils()?.getAppIndustryList(
            query,
            object : BaseObserver<List<IndustryListBean>>(context, true) {
                override fun onSuccess(result: List<IndustryListBean>?, successMsg: String?) {
                    // The job field's current text goes to the job dialog along with the fetched
                    // industry list; the value is stored in a variable named height.
                    val height = mView?.tvJob?.text.toString()
                    DialogUtils.showCheckJob(context,
                        height,
                        result,
                        object : DialogUtils.ClickListener1 {

                            // The picked job is written into its field and then followed by
                            // updUserData, the same order as the stature picker.
                            override fun clickListener1(value: String?) {
                                mView?.tvJob?.text = value
                                mView?.registerSecondStepActivity?.updUserData()
                            }
                        }
                    )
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

    override fun getUserData(context: Context, vararg query: String) {
        RequestUtils()?.getUserData(
            query,
            object : BaseObserver<WUserDataBean>(context, true) {
                override fun onSuccess(result: WUserDataBean?, successMsg: String?) {
                    // run is inline, so the return below exits onSuccess itself. Only non-null
                    // fields overwrite their text views; a null field keeps whatever the view
                    // already shows.
                    result?.run {
                        result.figure?.let { mView?.tvStature?.text = it }

                        result.height?.let { mView?.tvHeight?.text = it }

                        result.weight?.let { mView?.tvWeight?.text = it }

                        result.occupation?.let { mView?.tvJob?.text = it }

                        result.wechat_number?.let { mView?.tvWChat?.text = it }

                        result.sig?.let { mView?.tvSelfIntroduce?.text = it }

                        // An empty avatar list ends onSuccess here, and setUploadPicturList is not
                        // called. A null list passes this check, because null == 0 is false. For
                        // example, avatar_img = [] makes no call, while avatar_img = null skips
                        // the forEach and sends an empty list.
                        if (result.avatar_img?.size == 0) return
                        // Each avatar entry becomes an UploadPicturesBean with its image and id
                        // and a null third argument, in the order the server sent them.
                        var uploadPicturList = ArrayList<UploadPicturesBean>()
                        result.avatar_img?.forEach { avatar_img ->
                            uploadPicturList.add(UploadPicturesBean(avatar_img.avatar_img, avatar_img.id, null))
                        }

                        mView?.setUploadPicturList(uploadPicturList)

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
