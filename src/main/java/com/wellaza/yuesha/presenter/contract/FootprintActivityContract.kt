/*
 * Joins a screen that exposes a non-null SmartRefreshLayout and RecyclerView with a presenter that
 * requests browse records. The request takes dialog and load-more flags plus any number of
 * strings.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.wbase.BaseContract
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FootprintActivityContract {
    interface View : BaseContract.BaseView {
        fun mSmartRefreshLayout(): SmartRefreshLayout
        fun mRecyclerView(): RecyclerView
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getBrowseRecordsList(context: Context, isShowDialog:Boolean, isLoadMore:Boolean, vararg type: String)
    }
}
