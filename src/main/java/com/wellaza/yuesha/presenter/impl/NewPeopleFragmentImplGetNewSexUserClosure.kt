/*
 * Handles the reply to a request for a list of NewSexUserBean entries on behalf of
 * NewPeopleFragmentImpl by updating that presenter's view and adapter. The loadMore flag, fixed at
 * construction, chooses the path: in load-more mode new entries are appended and the load-more
 * animation ends, while in refresh mode the list is rebuilt and the refresh animation ends.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.view.View

import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.wellaza.yuesha.wbase.BaseObserver

class NewPeopleFragmentImplGetNewSexUserClosure internal constructor(
    private val loadMore: Boolean,
    private val impl: NewPeopleFragmentImpl,
    private val mainHomeFragment: Context
) : BaseObserver<List<NewSexUserBean>>(mainHomeFragment, false) {
    override fun onSuccess(result: List<NewSexUserBean>?, successMsg: String?) {
        if (loadMore) {
            impl.mView?.smartRefreshLayout?.finishLoadMore()
            // A null or empty page appends nothing, so the adapter keeps its current rows.
            if (result != null && result.size != 0) {
                impl.adapter?.addData(result)
                impl.adapter?.notifyDataSetChanged()
            }
        } else {
            impl.mView?.smartRefreshLayout?.visibility = View.VISIBLE
            impl.mView?.smartRefreshLayout?.finishRefresh()
            // A stored value of "1" selects initNewSexLayout, and any other value selects the grid
            // layout.
            if (SPUtils.getSwitchLayout() == "1") {
                impl.initNewSexLayout(mainHomeFragment, result)
            } else {
                impl.initGridNewSexLayout(mainHomeFragment, result)
            }
        }
    }

    override fun onSuccess400(result: List<NewSexUserBean>?, successMsg: String?) {
        if (loadMore) {
            impl.mView?.smartRefreshLayout?.finishLoadMore()
        } else {
            impl.mView?.smartRefreshLayout?.visibility = View.GONE
            impl.mView?.smartRefreshLayout?.finishRefresh()
        }
    }

    override fun onFailure(e: Throwable?, errorMsg: String?) {
        // Failure hides the list in both modes and ends both animations, because loadMore is not
        // checked here.
        impl.mView?.smartRefreshLayout?.visibility = View.GONE
        impl.mView?.smartRefreshLayout?.finishLoadMore()
        impl.mView?.smartRefreshLayout?.finishRefresh()
        ToastUtils.showShortToastSafe(errorMsg)
    }
}
