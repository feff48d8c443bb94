/*
 * Fetches the list of recommended contacts and shows it as a vertical list with avatars.
 * getRecommendList requests the data without a loading dialog and passes any non-null result to
 * initLayout. initLayout builds an adapter that binds each row's avatar, puts it on the view's
 * RecyclerView and gives that list a linear layout manager. Tapping the right-hand area of a row
 * opens a bottom dialog that is handed this presenter.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.RecommendListBean
import com.wellaza.yuesha.presenter.contract.ContactsFragmentContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.useful.GlideUtil

/**
 * 联系人推荐
 */
class ContactsFragmentImpl : BasePresenter<ContactsFragmentContract.View>(),
    ContactsFragmentContract.Presenter<ContactsFragmentContract.View> {
    /**
     * A failed request does nothing, so whatever list is already on screen stays as it is.
     */
    override fun getRecommendList(
        context: Context,
      vararg query: String
    ) {
        addSubscrebe(
            RequestUtils().getRecommendList(
                query,
                object : BaseObserver<List<RecommendListBean>>(context,false) {
                    override fun onSuccess(result: List<RecommendListBean>?, successMsg: String?) {
                        result?.let { initLayout(context, it) }
                    }

                    override fun onFailure(e: Throwable?, errorMsg: String?) {

                    }
                })
        )
    }

    /**
     * Each call builds a new adapter and a new layout manager, which replace whatever the
     * RecyclerView showed before.
     */
    private fun initLayout(
        context: Context,
        result: List<RecommendListBean>
    ) {
        object : BaseQuickAdapter<RecommendListBean, BaseViewHolder>(R.layout.item_message_contacts,result) {
            /**
             * The row's item is only used for its avatar; the click handler does not pass the item
             * on, so every row opens the same dialog.
             */
            override fun convert(helper: BaseViewHolder?, item: RecommendListBean?) {
                helper?.run {
                    val ivhead = getView<ImageView>(R.id.ivhead)
                    val rlRight = getView<RelativeLayout>(R.id.rlRight)
                    GlideUtil.load(context, item?.avatar, ivhead)
                    rlRight.setOnClickListener {
                        DialogUtils.showContactsBottomDialo(context, this@ContactsFragmentImpl)
                    }
                }
            }
        }.run {
            // Inside run, this is the new adapter, not the presenter.
            mView?.mRecyclerView()?.adapter = this
            val linearLayoutManager = LinearLayoutManager(context)
            mView?.mRecyclerView()?.layoutManager = linearLayoutManager
        }
    }




}
