/*
 * Handles the current user's info response: when vip_level is empty or "1", it asks the
 * GirlUserActivityImpl presenter to load VIP and benefit data; failures are ignored.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.blankj.utilcode.utils.StringUtils
import com.wellaza.yuesha.bean.MyInfoBean
import com.wellaza.yuesha.wbase.BaseObserver

class GirlUserActivityImplMyInfoClosure(private val impl: GirlUserActivityImpl, private val context: Context) :

BaseObserver<MyInfoBean>(context, true) {
    override fun onSuccess(data: MyInfoBean?, msg: String?) {
        if (StringUtils.isEmpty(data?.vip_level)|| data?.vip_level == "1" || data?.vip_level == ""){
            (impl).getVipAndBenefit(context)
        }
    }

    override fun onFailure(e: Throwable?, t: String?) {
    }
}
