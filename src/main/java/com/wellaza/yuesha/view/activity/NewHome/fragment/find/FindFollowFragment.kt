/*
 * Second page of FindFragment's pager: it only inflates fragment_find_follow, has no view setup,
 * and getInstance returns a new instance on every call.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.find

import com.wellaza.yuesha.R
import com.wellaza.yuesha.wbase.BaseFragment

class FindFollowFragment : BaseFragment() {

    override fun attachView() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_find_follow
    }

    companion object {
        fun getInstance(): FindFollowFragment {
            return FindFollowFragment()
        }
    }
}
