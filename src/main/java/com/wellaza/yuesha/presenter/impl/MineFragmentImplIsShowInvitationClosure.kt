/*
 * Observer that rebuilds the presenter's menu list and then redraws it. Which beans are added
 * depends on the stored user sex and on impl.settledStatus, so settledStatus must already be set
 * when this runs. A result of 1 adds the invite-code entry. Failures leave the list unchanged.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseObserver

class MineFragmentImplIsShowInvitationClosure(private val impl: MineFragmentImpl, private val context: Context) :
    BaseObserver<Int>(context, false) {
    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }

    override fun onSuccess(result: Int?, successMsg: String?) {
        // The list is cleared first so that repeated responses don't duplicate entries.
        impl.skillBeanList.clear()
        // Sex "1" never gets skillBean1 or skillBean3. For example, with result 1 the list is
        // beans 0, 2, 4, 5, 6, 7, 8.
        if (LoginUtil.getUserSex() == "1") {
            impl.skillBeanList.add(impl.skillBean0)
            impl.skillBeanList.add(impl.skillBean2)
            //地址管理
            impl.skillBeanList.add(impl.skillBean4)
            if (result == 1) {
                //邀请码
                impl.skillBeanList.add(impl.skillBean5)
            }
            //客服
            impl.skillBeanList.add(impl.skillBean6)
            impl.skillBeanList.add(impl.skillBean7)
            impl.skillBeanList.add(impl.skillBean8)
        } else {
            // For any other sex, settledStatus 0 adds skillBean1, and any other status adds both
            // skillBean1 and skillBean3, keeping index order.
            if (impl.settledStatus == 0) {
                //未认证
                impl.skillBeanList.add(impl.skillBean0)
                impl.skillBeanList.add(impl.skillBean1)
                impl.skillBeanList.add(impl.skillBean2)
                //地址管理
                impl.skillBeanList.add(impl.skillBean4)
                if (result == 1) {
                    //邀请码
                    impl.skillBeanList.add(impl.skillBean5)
                }
                //客服
                impl.skillBeanList.add(impl.skillBean6)
                impl.skillBeanList.add(impl.skillBean7)
                impl.skillBeanList.add(impl.skillBean8)
            } else {
                impl.skillBeanList.add(impl.skillBean0)
                impl.skillBeanList.add(impl.skillBean1)
                impl.skillBeanList.add(impl.skillBean2)
                impl.skillBeanList.add(impl.skillBean3)
                //地址管理
                impl.skillBeanList.add(impl.skillBean4)
                if (result == 1) {
                    //邀请码
                    impl.skillBeanList.add(impl.skillBean5)
                }
                //客服
                impl.skillBeanList.add(impl.skillBean6)
                impl.skillBeanList.add(impl.skillBean7)
                impl.skillBeanList.add(impl.skillBean8)
            }
        }
        // This runs on every success so the adapter shows the rebuilt list.
        impl.initSkillRecyclerView(context)
    }
}
