/*
 * Presenter for the test screen. It fetches the figure list through RequestUtils and reports
 * success with a toast.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.bean.FigureListBean
import com.wellaza.yuesha.presenter.contract.TestActivityContract
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils

class TestActivityImpl : BasePresenter<TestActivityContract.View>(),
		TestActivityContract.Presenter<TestActivityContract.View> {
	override fun getAppFigureList(context: Context, vararg query: String) {
		// The query strings are passed through as given. Wrapping the call in addSubscrebe hands
		// the subscription to BasePresenter, which is the only owner that can dispose of it.
		addSubscrebe(RequestUtils().getAppFigureList(query, object : BaseObserver<List<FigureListBean>>(context, true) {
			override fun onSuccess(result: List<FigureListBean>?, successMsg: String?) {
				// Only a short toast is shown; the returned list is not passed to the view.
				ToastUtils.showShortToastSafe("保存成功")
			}

			override fun onFailure(e: Throwable?, errorMsg: String?) {
			}
		}))
	}
}
