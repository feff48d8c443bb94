/*
 * Displays the dialog_vip layout as an activity whose attach, detach and view setup hooks are all
 * left empty.
 */
package com.wellaza.yuesha.view.activity.NewHome.view

import com.wellaza.yuesha.R
import com.wellaza.yuesha.wbase.BaseActivity

class VipDialogActivity:BaseActivity() {
    override fun detachView() {
    }

    override fun attachView() {
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_vip
    }
}
