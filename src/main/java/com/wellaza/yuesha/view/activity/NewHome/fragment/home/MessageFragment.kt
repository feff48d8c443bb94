/*
 * Hosts the message tab as a pager with a sliding tab strip that holds a single page,
 * MessageListFragment, under one title. The page list is rebuilt each time the view is created.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.wellaza.yuesha.R
import com.wellaza.yuesha.view.activity.NewHome.fragment.message.MessageListFragment
import com.wellaza.yuesha.wbase.BaseFragment
import com.wellaza.yuesha.wbase.BaseFragmentPageAdapter
import kotlinx.android.synthetic.main.fragment_message.*
import java.util.ArrayList

class MessageFragment : BaseFragment() {

    private var myAdapter: BaseFragmentPageAdapter? = null

    /**
     * Parallel lists: one title per fragment, matched by index, so adding a page means adding to
     * both.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mTitleList = ArrayList<String>()

    override fun attachView() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing stops a recreated view from appending a second copy of the page.
        mTitleList.clear()
        mFragments.clear()

        mTitleList.add("消息")

        mFragments.add(MessageListFragment.getInstance())

        // Pages are managed by childFragmentManager, so they belong to this fragment rather than
        // the host activity.
        myAdapter = BaseFragmentPageAdapter(childFragmentManager, mFragments, mTitleList)
        mViewpager.adapter = myAdapter
        mViewpager.currentItem = 0

        mSlidingTabLayout.setViewPager(mViewpager)
    }

    companion object {
        fun getInstance(): MessageFragment {
            return MessageFragment()
        }
    }
}
