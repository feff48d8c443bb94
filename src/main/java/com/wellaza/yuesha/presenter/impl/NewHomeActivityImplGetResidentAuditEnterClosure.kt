/*
 * Turns each success code of a BaseDataBean request into a screen launch. Codes 200, 202 and 203
 * open EnterResultActivity, and code 201 opens UserEnterActivity. Each launch carries a fresh
 * SimpleResponse, whose only field set is code, under the extra "code". Launches go through the
 * static NewHomeActivity.newHomeActivity, so a callback does nothing when it is null. Failure is
 * ignored.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent

import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.enteractivity.EnterResultActivity
import com.wellaza.yuesha.view.activity.enteractivity.UserEnterActivity
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse
import com.wellaza.yuesha.wbase.BaseObserver

import java.io.Serializable

class NewHomeActivityImplGetResidentAuditEnterClosure( private val context: Context):BaseObserver<BaseDataBean>(context,false){
    override fun onSuccess(result: BaseDataBean?, successMsg: String?) {
        // The Intent is built from the constructor context but started from the home activity. If
        // that static reference is null, the result is dropped without a screen change.
        val activity =  NewHomeActivity.newHomeActivity
        if (activity != null){
             val data =  SimpleResponse()
             data.code = 200
            val intent = Intent(context, EnterResultActivity::class.java)
            // The cast makes Kotlin pick the putExtra(String, Serializable) overload. It throws
            // ClassCastException if SimpleResponse does not implement Serializable.
            intent.putExtra("code",data  as Serializable)
            activity.startActivity(intent)
        }
    }

    override fun onSuccess201(result: BaseDataBean?, successMsg: String?) {
        val activity =  NewHomeActivity.newHomeActivity
        if (activity != null){
            val data =  SimpleResponse()
            data.code = 201
            // Only code 201 goes to UserEnterActivity. The other codes share EnterResultActivity
            // and differ only in the code value they pass.
            val intent = Intent(context, UserEnterActivity::class.java)
            intent.putExtra("code",data  as Serializable)
            activity.startActivity(intent)
        }
    }
    override fun onSuccess202(result: BaseDataBean?, successMsg: String?) {
        val activity =  NewHomeActivity.newHomeActivity
        if (activity != null){
            val data =  SimpleResponse()
            data.code = 202
            val intent = Intent(context, EnterResultActivity::class.java)
            intent.putExtra("code",data  as Serializable)
            activity.startActivity(intent)
        }
    }
    override fun onSuccess203(result: BaseDataBean?, successMsg: String?) {
        val activity =  NewHomeActivity.newHomeActivity
        if (activity != null){
            val data =  SimpleResponse()
            data.code = 203
            val intent = Intent(context, EnterResultActivity::class.java)
            intent.putExtra("code",data  as Serializable)
            activity.startActivity(intent)
        }
    }
    /**
     * 失败
     */
    override fun onFailure(e: Throwable?, errorMsg: String?) {
    }
}
