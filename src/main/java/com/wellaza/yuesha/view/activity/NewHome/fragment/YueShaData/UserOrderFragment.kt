/*
 * Shows a paged list of user orders for one order type, loaded through UserOrderFragmentImpl,
 * which receives this fragment as its view. onRefresh resets page to 1 and onLoadMore advances it.
 * Both send uid, type and page as alternating key/value strings. Refreshes run on view creation,
 * every resume, pull-to-refresh and EventBus messages 35, 51, 38 or 39. No request is sent while
 * type is null.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.YueShaData

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.UserOrderFragmentContract
import com.wellaza.yuesha.presenter.impl.UserOrderFragmentImpl
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_home_user_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserOrderFragment : BaseFragment(), UserOrderFragmentContract.View, View.OnClickListener {
    private val mPresenter = UserOrderFragmentImpl()
    /**
     * Stored in the arguments bundle. Reads null when there are no arguments or no "type" key
     * instead of throwing, and the setter replaces the whole bundle.
     */
    var type: String?
        get() = arguments?.getString("type")
        set(value) { arguments = Bundle().apply { putString("type", value) } }
    /**
     * Request page: reset to 1 on refresh and raised by one before each load-more.
     */
    var page: Int = 1

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun type(): String? {
        return type
    }

    /**
     * Found in the current view on each call, or null when no view exists.
     */
    override fun mRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.mRecyclerView)
    }

    override fun mRefreshLayout(): SmartRefreshLayout? {
        return view?.findViewById(R.id.mRefreshLayout)
    }

    override fun rlEmptyView(): RelativeLayout? {
        return view?.findViewById(R.id.rlEmptyView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering twice with EventBus throws, and onViewCreated can run again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activity?.run {
            StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this@run, R.color.white))
            StatusBarUtils.StatusBarLightMode(this)
        }
        mRefreshLayout.setOnRefreshListener { onRefresh(false) }
        mRefreshLayout.setOnLoadMoreListener { onLoadMore() }
        onRefresh(false)
        tvInfoSet.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        onRefresh(false)
    }

    /**
     * Delivered on the main thread because the refresh updates the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvenMessage(event: BaseEvenBus) {
        when (event.messageId) {
            35, 51, 38, 39 -> {
                onRefresh(false)//刷新
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvInfoSet -> NewHomeActivity.getNewHomeActivity()?.setCurrentItem(0)
        }
    }

    //刷新
    private fun onRefresh(isShowDialog: Boolean) {
        page = 1
        activity?.run {
            // With a null type no request is made, although page is still reset to 1.
            type?.let {
                // The third argument false marks this as a fresh load rather than an append.
                mPresenter.getUserOrderList(this, isShowDialog, false, "uid", LoginUtil.getUid(), "type",
                        it, "page", page.toString())
            }
        }
    }

    //加载更多
    private fun onLoadMore() {
        // Raised before the request and not undone here. When type is null it still advances
        // without fetching anything.
        page++
        activity?.run {
            type?.let {
                mPresenter.getUserOrderList(this, false, true, "uid", LoginUtil.getUid(), "type",
                        it, "page", page.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Sets type in the arguments, so it is present when the fragment is recreated.
         */
        fun getInstance(type: String): UserOrderFragment {
            val fragment = UserOrderFragment()
            fragment.type = type
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_user_order
    }

}
