/*
 * Looks up member-opening data for the current user and then opens the chat screen for a
 * conversation. getMemberOpeningPage subscribes a request, and on success hands the conversation
 * and the result's is_member value to startChatActivity. That method packs the conversation fields
 * into a Bundle, sends group chats to TUICore's group chat activity and sends one-to-one chats to
 * MyChatActivity, launched from the NewHomeActivity instance.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.wellaza.yuesha.presenter.contract.MessageListFragmentContarct
import com.wellaza.yuesha.tuikit.MyChatActivity
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.wellaza.yuesha.bean.UserMemberOpenBean
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

import java.io.Serializable

class MessageListFragmentImpl : BasePresenter<MessageListFragmentContarct.View>(),
    MessageListFragmentContarct.Presenter<MessageListFragmentContarct.View> {


    override fun getMemberOpeningPage(context: Context,conversationInfo: ConversationInfo?,vararg query: String) {

        // The subscription is registered through addSubscrebe on the base presenter, and the
        // vararg query is passed on as its array.
        addSubscrebe(RequestUtils().getMemberOpeningPage(
            query,
            object : BaseObserver<UserMemberOpenBean>(
                context,
                true
            ) {

                override fun onSuccess(result: UserMemberOpenBean?, successMsg: String?) {

                    // With a null conversationInfo the result is dropped and no chat opens; a
                    // missing userinfo passes a null isMember.
                    conversationInfo?.let {
                        startChatActivity(
                            it,
                            result?.userinfo?.is_member
                        )
                    }
                }

                // The body is empty, so a failed request opens no chat.
                override fun onFailure(e: Throwable?, errorMsg: String?) {
                }

            },
        ))
    }


    fun startChatActivity(conversationInfo: ConversationInfo,isMember:Int?) {
        val bundle = Bundle()
        // 2 = group chat, 1 = one-to-one chat
        bundle.putInt(
            "chatType",
            if (conversationInfo.isGroup) 2 else 1
        )
        bundle.putString("chatId", conversationInfo.id)
        bundle.putString("chatName", conversationInfo.conversation.userID)
        // Draft keys are only set when a draft exists, so the chat screen must accept their
        // absence.
        if (conversationInfo.draft != null) {
            bundle.putString("draftText", conversationInfo.draft.draftText)
            bundle.putLong("draftTime", conversationInfo.draft.draftTime)
        }
        bundle.putBoolean("isTopChat", conversationInfo.isTop())

        if (conversationInfo.isGroup) {
            bundle.putString("faceUrl", conversationInfo.iconPath)
            bundle.putString("groupType", conversationInfo.groupType)
            bundle.putSerializable(
                "atInfoList",
                conversationInfo.groupAtInfoList as Serializable
            )
        }

        if (conversationInfo.isGroup) {
            TUICore.startActivity("TUIGroupChatActivity", bundle)
        } else {
            // When no NewHomeActivity instance is returned, a one-to-one chat does not open.
            NewHomeActivity.getNewHomeActivity()?.let { activity ->
                // the peer uid is the last "_"-separated part of the title
                val split = conversationInfo.title.split("_")
                // A title "a_b_42" yields "42", and a title with no underscore yields the whole
                // title.
                val last = split.lastOrNull()

                val intent = Intent(activity, MyChatActivity::class.java)
                intent.putExtras(bundle)
                intent.putExtra("isMember",isMember)
                intent.putExtra("uid",last)
                intent.putExtra("sex", SPUtils.getUserSex())
                activity.startActivityIn(intent, activity)
            }
        }

    }


}
