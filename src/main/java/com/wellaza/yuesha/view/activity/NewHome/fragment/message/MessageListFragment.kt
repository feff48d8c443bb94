package com.wellaza.yuesha.view.activity.NewHome.fragment.message

import android.app.AlertDialog
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.TKUtilsCallBackBean
import com.wellaza.yuesha.presenter.contract.MessageListFragmentContarct
import com.wellaza.yuesha.presenter.impl.MessageListFragmentImpl
import com.wellaza.yuesha.tuikit.TKUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.BaseFragment
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息列表：IM 会话，点击进入聊天，长按置顶 / 删除
 */
class MessageListFragment : BaseFragment(), MessageListFragmentContarct.View {
    private val mPresenter = MessageListFragmentImpl()

    private val adapter = object : BaseQuickAdapter<ConversationInfo, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: ConversationInfo) {
            helper.setText(android.R.id.text1, item.title)
            helper.itemView.setOnLongClickListener {
                showMenu(item)
                true
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_message_list

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun initView(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        val recyclerView = contentView!!.findViewById<RecyclerView>(R.id.rvConversation)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            activity?.let { mPresenter.getMemberOpeningPage(it, adapter.getItem(position), "user_id", LoginUtil.getUid()) }
        }
        load()
    }

    private fun load() {
        TKUtils.getConversation(object : TKUtils.TKUtilsCallBack {
            override fun tKUtilsCallBack(bean: TKUtilsCallBackBean) {
                adapter.setNewData(bean.conversationList)
            }
        })
    }

    private fun showMenu(item: ConversationInfo) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf(if (item.isTop) "取消置顶" else "置顶", "删除")) { _, which ->
                if (which == 0) {
                    EventBus.getDefault().post(BaseEvenBus(65, conversationId = item.conversationId, isChecked = !item.isTop))
                } else {
                    EventBus.getDefault().post(BaseEvenBus(57, conversationId = item.conversationId))
                }
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evenBusMessage(baseEvenBus: BaseEvenBus) {
        if (baseEvenBus.messageId == 64) load()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun getInstance(): MessageListFragment {
            return MessageListFragment()
        }
    }
}
