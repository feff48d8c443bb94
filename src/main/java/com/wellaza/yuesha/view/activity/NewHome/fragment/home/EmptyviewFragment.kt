/*
 * Inflates fragment_emptyview with no view setup or presenter; getInstance returns a new instance
 * on each call, never a shared one.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.home

import com.wellaza.yuesha.R
import com.wellaza.yuesha.wbase.BaseFragment

class EmptyviewFragment  : BaseFragment() {
    override fun attachView() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_emptyview
    }

    companion object {
        fun getInstance(): EmptyviewFragment {
            return EmptyviewFragment()
        }
    }
}
