/*
 * Presenter for the profile-edit screen. It loads a user's details through RequestUtils, then
 * fills the view's text fields and builds a four-column photo grid from the result. Control runs
 * from getUserHome to the success callback and then to initUserInfoLayout, which writes only
 * through the nullable mView. The grid adapter and the drag listener share postion, the position
 * where the latest drag began.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.NewEditUserProfileActivityContract
import com.wellaza.yuesha.utils.Utils
import com.wellaza.yuesha.view.activity.mineactivity.adapter.PhotoAdapter
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserDetailsBean
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.useful.GlideUtil
import okhttp3.MultipartBody

class NewEditUserProfileActivityImpl:BasePresenter<NewEditUserProfileActivityContract.View>(),NewEditUserProfileActivityContract.Presenter<NewEditUserProfileActivityContract.View>{

    var postion: Int? = null
    var mAdapter: PhotoAdapter? = null

    /**
     * The query varargs pass through unchanged, and the subscription is registered with
     * addSubscrebe.
     */
    override fun getUserHome(context: Context, vararg query: String) {
        //获取用户信息
        addSubscrebe(RequestUtils().getUserHome(query, object :BaseObserver<UserDetailsBean>(context,true){
            override fun onSuccess(result: UserDetailsBean?, successMsg: String?) {
                initUserInfoLayout(result,context)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }
        }))
    }

    override fun getUpdUserAvatar(context: Context, body: MultipartBody.Part, userId: String) {

    }

    /**
     * Nothing is written when result or mView is null. A null avatar, nickname or birthday keeps
     * the old content, but the other fields are assigned directly, even when null.
     */
    fun initUserInfoLayout(result: UserDetailsBean?, context: Context) {
        result?.let {
            it.avatar?.let { with(mView) {  GlideUtil.loadDefaultHead(context,it,this?.getUserHeadPhoto())} }
            it.nickname?.let { mView?.getNickname()?.text = it }
            // Utils.getAge turns the birthday into years; if it returns 25, the label reads "25岁".
            it.birthday?.let { mView?.getUserBirth()?.text = "${Utils.getAge(it)}岁" }
            mView?.getUserStature()?.text = it.figure
            mView?.getUserHeight()?.text = it.height
            mView?.getUserWeight()?.text = it.weight
            mView?.getUserJob()?.text = it.occupation
            mView?.getUserWeixin()?.text = it.wechat_number
            mView?.getUserSelfIntroduction()?.text = it.sig
            // One bean is made per album entry, keeping its image and albums_id. An absent list
            // leaves only the footer in the grid.
            var list = mutableListOf<UploadPicturesBean>()
            it.avatar_img?.forEach {
                list.add(UploadPicturesBean(it.avatar_img, it.albums_id, null))
            }
            // Each call builds a new adapter, so a second load replaces the grid instead of
            // appending to it.
            mAdapter = PhotoAdapter(list)
            with(mView) {
                this?.getRecycler()?.adapter = mAdapter
                // With four columns, eight photos fill two rows and the footer follows them.
                this?.getRecycler()?.layoutManager = GridLayoutManager(context, 4)
            }
            run { /*新增图片*/
                val footView = LayoutInflater.from(context).inflate(R.layout.footer_see_image, null)
                footView.setOnClickListener {
                }
                mAdapter?.addFooterView(footView)

                /**
                 * 拖动图片设置
                 */
                val callback = ItemDragAndSwipeCallback(mAdapter)
                // The helper must attach to the same RecyclerView that holds mAdapter, or dragging
                // will not reach the adapter.
                val helper = ItemTouchHelper(callback)
                with(mView) { helper.attachToRecyclerView(this?.getRecycler()) }
                // ivPhoto is the child view that starts a drag.
                mAdapter?.enableDragItem(helper, R.id.ivPhoto, true)
                mAdapter?.setOnItemDragListener(onItemDragListener)
            }
        }
    }

    /**
     * This is a property initializer, so it exists before initUserInfoLayout ever runs.
     */
    private val onItemDragListener =object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            // Only the start position is kept. The moving and end callbacks leave it as it is.
            postion = position
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int
        ) {
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        }
    }
}
