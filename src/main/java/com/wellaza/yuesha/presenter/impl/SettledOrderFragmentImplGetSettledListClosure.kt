/*
 * Applies a settled-order list reply to the fragment that SettledOrderFragmentImpl holds. The
 * loadMore flag picks the path. An append adds the rows to the existing adapter. A first load or
 * refresh either rebuilds the list through initLayout or switches to the empty view. onSuccess400
 * and onFailure only stop the spinner or show the empty view.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View
import com.wellaza.yuesha.bean.SettledListBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * loadMore must match the request this observer was made for, because it decides between appending
 * and replacing.
 */
class SettledOrderFragmentImplGetSettledListClosure(
        private val loadMore: Boolean,
        private val fragmentImpl: SettledOrderFragmentImpl,
        val contexts: Context,
        isShowDialog: Boolean,
) : BaseObserver<List<SettledListBean>>(contexts, isShowDialog) {
	override fun onSuccess(result: List<SettledListBean>?, successMsg: String?) {
		// Load-more path: an empty or null page adds nothing but still ends the load-more
		// animation below.
		if (loadMore) {
			if (result != null && result.size != 0) {
				val datas: MutableList<SettledListEntity.DataBean> = java.util.ArrayList()
				
				// Each SettledListBean is turned into the adapter's DataBean type by
				// fragmentImpl.copy before it is shown.
				result.map {
					datas.add(fragmentImpl.copy(it))
				}
				fragmentImpl.userOrderAdapter?.addData(datas)
				fragmentImpl.userOrderAdapter?.notifyDataSetChanged()
			}
			fragmentImpl.mView?.mRefreshLayout()?.finishLoadMore()
		} else {
			if (result != null && result.size != 0) {
				val datas: MutableList<SettledListEntity.DataBean> = java.util.ArrayList()
				
				result.map {
					datas.add(fragmentImpl.copy(it))
				}
				fragmentImpl.mView?.mRefreshLayout()?.visibility = View.VISIBLE
				fragmentImpl.mView?.rlEmptyView()?.visibility = View.GONE
				fragmentImpl.mView?.mRefreshLayout()?.finishRefresh()
				// The whole adapter is rebuilt here rather than appended to, so a refresh drops
				// the rows shown before.
				fragmentImpl.initLayout(contexts, datas)
			} else {
				fragmentImpl.mView?.mRefreshLayout()?.visibility = View.GONE
				fragmentImpl.mView?.rlEmptyView()?.visibility = View.VISIBLE
			}
		}
		
	}
	
	/**
	 * Treated like an empty page: load-more just stops, while a first load shows the empty view.
	 */
	override fun onSuccess400(result: List<SettledListBean>?, successMsg: String?) {
		if (loadMore) {
			fragmentImpl.mView?.mRefreshLayout()?.finishLoadMore()
		} else {
			fragmentImpl.mView?.mRefreshLayout()?.visibility = View.GONE
			fragmentImpl.mView?.rlEmptyView()?.visibility = View.VISIBLE
		}
	}

	override fun onFailure(e: Throwable?, errorMsg: String?) {
		if (loadMore) {
			fragmentImpl.mView?.mRefreshLayout()?.finishLoadMore()
		} else {
			fragmentImpl.mView?.mRefreshLayout()?.finishRefresh()
		}
	}

}
