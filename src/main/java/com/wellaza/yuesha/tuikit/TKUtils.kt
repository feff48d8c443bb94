package com.wellaza.yuesha.tuikit

import android.app.Activity
import android.content.Intent
import com.wellaza.yuesha.bean.TKUtilsCallBackBean
import com.wellaza.yuesha.utils.SPUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.util.ConversationUtils

/** 腾讯云 IM 会话工具：读取会话列表、打开单聊 */
object TKUtils {
    interface TKUtilsCallBack {
        fun tKUtilsCallBack(bean: TKUtilsCallBackBean)
    }

    fun getConversation(callBack: TKUtilsCallBack) {
        V2TIMManager.getConversationManager().getConversationList(object : V2TIMValueCallback<List<V2TIMConversation>> {
            override fun onSuccess(result: List<V2TIMConversation>) {
                callBack.tKUtilsCallBack(TKUtilsCallBackBean(ConversationUtils.convertV2TIMConversationList(result)))
            }

            override fun onError(code: Int, desc: String?) {
                callBack.tKUtilsCallBack(TKUtilsCallBackBean(ArrayList()))
            }
        })
    }

    fun startChatActivity(activity: Activity, info: ConversationInfo, nickname: String?, uid: String?) {
        val intent = Intent(activity, MyChatActivity::class.java)
        intent.putExtra("chatType", 1)
        intent.putExtra("chatId", info.id)
        intent.putExtra("chatName", nickname)
        intent.putExtra("isMember", 1)
        intent.putExtra("sex", SPUtils.getUserSex())
        intent.putExtra("uid", uid)
        activity.startActivity(intent)
    }
}
