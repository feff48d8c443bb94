/*
 * Fetches pages of browse records through RequestUtils and shows them in the view's RecyclerView.
 * A refresh builds a new adapter over the result, while a load-more appends to the existing one.
 * The adapter field is the state shared between these paths, so a load-more can only append once a
 * successful refresh has created it through initLayout. Each row shows an avatar, a nickname and a
 * hide or unhide label chosen by the record's is_invisible flag. On failure, only the matching
 * refresh or load-more animation is ended.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BrowseRecordsBean
import com.wellaza.yuesha.presenter.contract.FootprintActivityContract
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.useful.GlideUtil

class FootprintActivityImpl : BasePresenter<FootprintActivityContract.View>(), FootprintActivityContract.Presenter<FootprintActivityContract.View> {
    override fun getBrowseRecordsList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getBrowseRecordsList(query, object : BaseObserver<List<BrowseRecordsBean>>(context,true) {
            override fun onSuccess(result: List<BrowseRecordsBean>?, successMsg: String?) {
                // On load-more, a null or empty page leaves the list as it is, but the load-more
                // spinner is still finished.
                if (loadMore) {
                    if (result != null) {
                        if (result.size != 0) {
                            adapter?.addData(result);
                            adapter?.notifyDataSetChanged();
                        }
                    }
                    mView?.mSmartRefreshLayout()?.finishLoadMore()
                } else {
                    // A refresh replaces the adapter with one built over this result, and a null
                    // result keeps the old list.
                    if (result != null) {
                        initLayout(context, result);
                    }
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                if (loadMore) {
                    mView?.mSmartRefreshLayout()?.finishLoadMore()
                } else {
                    mView?.mSmartRefreshLayout()?.finishRefresh()
                }
            }
        }))
    }

    /**
     * This stays null until the first successful refresh, and load-more pages arriving before then
     * are dropped by the safe calls.
     */
    var adapter: BaseQuickAdapter<BrowseRecordsBean, BaseViewHolder>? = null

    fun initLayout(context: Context, result: List<BrowseRecordsBean>) {
        adapter = object : BaseQuickAdapter<BrowseRecordsBean, BaseViewHolder>(R.layout.item_attention_layout, result) {
            override fun convert(helper: BaseViewHolder?, item: BrowseRecordsBean?) {
                if (helper == null) return
                val imageView = helper.getView<ImageView>(R.id.user_image);
                val username = helper.getView<TextView>(R.id.username);
                GlideUtil.load(context, item?.avatar, imageView);
                username.text = item?.nickname;
                helper.setBackgroundRes(R.id.record_time, R.drawable.user_visitors_style);
                // An is_invisible of 0 shows the pink hide label; any other value, or a null item,
                // shows the blue unhide label.
                if (item != null && item.is_invisible == 0) {
                    helper.setText(R.id.record_time, "对Ta隐身");
                    helper.setTextColor(R.id.record_time, Color.parseColor("#FFFF48AA"));
                } else {
                    helper.setText(R.id.record_time, "解除隐身");
                    helper.setTextColor(R.id.record_time, Color.parseColor("#FF43B2FF"));
                }
            }
        }
        mView?.mRecyclerView()?.adapter = adapter;
        val linearLayoutManager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.layoutManager = linearLayoutManager;
    }

}
