/*
 * First page of FindFragment's pager, it only supplies fragment_find_recommend as its layout;
 * attachView does nothing, and getInstance always creates a new fragment.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.find

import com.wellaza.yuesha.R
import com.wellaza.yuesha.wbase.BaseFragment

class FindRecommendFragment : BaseFragment() {
    override fun attachView() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_find_recommend
    }

    companion object {
        fun getInstance(): FindRecommendFragment {
            return FindRecommendFragment()
        }
    }
}
