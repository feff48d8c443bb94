package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.BeansListsBean
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：获取牛豆充值列表
 */
class BeansListsObserver(private val activity: MyChatActivity) : BaseObserver<List<BeansListsBean>>(activity, false) {
    override fun onSuccess(list: List<BeansListsBean>?, succeedMessage: String?) {
        if (list != null) {
            activity.showYueDouListDialog(list)
        }
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }
}
