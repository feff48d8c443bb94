package com.wellaza.yuesha.tuikit

import com.wellaza.yuesha.bean.DialogClickBean
import com.wellaza.yuesha.bean.GetGiftListBean
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.wbase.BaseObserver

/**
 * description ：获取牛满的列表
 */
class GiftListObserver(private val activity: MyChatActivity) : BaseObserver<GetGiftListBean>(activity, true) {
    override fun onSuccess(result: GetGiftListBean?, succeedMessage: String?) {
        DialogUtils.showGiftDialog(activity, result?.data, object : DialogUtils.OnDialogClickListener {
            override fun onDialogClickListener(dialogClickBean: DialogClickBean) {
                if (dialogClickBean.giftData != null) {
                    activity.giftData = dialogClickBean.giftData!!
                    activity.getUserBeannuber()
                }
            }
        })
    }

    override fun onFailure(e: Throwable?, errorMessage: String?) {

    }

}
