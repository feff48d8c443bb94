/*
 * Binds a message-list screen, whose View adds nothing to BaseView, to a presenter request. That
 * request takes a nullable TUIKit ConversationInfo plus any number of strings.
 */
package com.wellaza.yuesha.presenter.contract

import android.content.Context
import com.wellaza.yuesha.wbase.BaseContract
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

class MessageListFragmentContarct {
    interface View : BaseContract.BaseView

    /**
     * itemInfo is nullable, so implementations must handle a call that has no conversation.
     */
    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getMemberOpeningPage(
            context: Context,
            itemInfo: ConversationInfo?,
            vararg str: String
        )
    }
}
