/*
 * Shows a paged list of coupons for one coupon type, with each page loaded through a presenter
 * that gets this fragment as its view. The type is kept in the fragment arguments, and every
 * request sends user_id, type and page as key/value pairs. Pull-to-refresh and EventBus messages
 * restart at page 1, while load-more moves the page counter forward.
 */
package com.wellaza.yuesha.view.activity.mineactivity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.CouponFragmentContract
import com.wellaza.yuesha.presenter.impl.CouponFragmentImpl
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseContract
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlinx.android.synthetic.main.fragment_coupon.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CouponFragment :BaseFragment(), CouponFragmentContract.View {

    private val mPresenter=CouponFragmentImpl()

    override fun attachView() {
        mPresenter?.attachView(this)
    }

    companion object {
        /**
         * Use this factory so that the type is written into the arguments Bundle before the
         * fragment is added.
         */
        fun getCouponFragment(type: Int): CouponFragment {
            val fragment=CouponFragment()
            fragment.type=type
            return fragment
        }
    }

    /**
     * Falls back to 1 when there are no arguments or no key. The setter replaces the whole Bundle,
     * so any other arguments are dropped.
     */
    var type: Int
        get() = arguments?.getInt("type", 1) ?: 1
        set(value) { arguments = Bundle().apply { putInt("type", value) } }

    var page=1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coupon
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The check stops a recreated view from registering twice, because unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mRefreshLayout.setOnRefreshListener {
            onRefresh(false)
        }
        mRefreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }

        // The first load asks the presenter to show its dialog, while later refreshes pass false.
        onRefresh(true)
    }

    fun onRefresh(isShowDialog:Boolean){
        page=1
        activity?.let { mPresenter?.getCouponList(it,isShowDialog,false,type,"user_id",
            LoginUtil.getUid(),"type",type.toString(),"page",page.toString()) }
    }

    fun onLoadMore() {
        // The counter goes up before the request, so after page 1 the next load asks for page 2.
        page+=1
        activity?.let { mPresenter?.getCouponList(it,false,true,type,"user_id",
            LoginUtil.getUid(),"type",type.toString(),"page",page.toString()) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvenMessage(baseEvenBus: BaseEvenBus){
        when(baseEvenBus.messageId){
            // Message id 52 reloads quietly from page 1, and other ids are ignored.
            52->onRefresh(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun mRecyclerView(): RecyclerView? {
        // Returns null whenever the fragment has no view, as do the two lookups below.
        return view?.findViewById(R.id.mRecyclerView)
    }

    override fun tvEmptyView(): TextView? {
       return view?.findViewById(R.id.tvEmptyView)
    }

    override fun mRefreshLayout(): SmartRefreshLayout? {
       return view?.findViewById(R.id.mRefreshLayout)
    }

}
