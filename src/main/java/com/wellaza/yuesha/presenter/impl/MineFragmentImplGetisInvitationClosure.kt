/*
 * Observer for the invitation request, with three outcomes by response branch. onSuccess shows a
 * custom, vertically centred long toast naming the bound user. onSuccess400 shows the invite-code
 * dialog, whose confirm calls bindingYzInvitation through InviteCodeClickListener. onSuccess201
 * shows the server message. Failures are ignored.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.InvitationBean
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.wbase.BaseObserver

class MineFragmentImplGetisInvitationClosure(private val context: Context,private val impl: MineFragmentImpl) :
    BaseObserver<InvitationBean>(context, true) {
    override fun onFailure(e: Throwable?, errorMsg: String?) {

    }

    override fun onSuccess(result: InvitationBean?, successMsg: String?) {
        // 创建Toast
        val inflater = View.inflate(this.context, R.layout.correct_toast, null)

        // 设置文本
        val ssb = SpannableStringBuilder("已成功绑定" + result?.nickname)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF43B2FF"))
        val i1 = result?.nickname?.length
        // The span starts at 5, the length of the fixed prefix, so only the nickname is coloured.
        // For example, the nickname "Amy" colours indices 5 to 8.
        ssb.setSpan(foregroundColorSpan, 5, 5 + i1!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tv_toast = inflater.findViewById<View>(R.id.text) as TextView

        tv_toast.text = ssb

        // 创建Toast
        val toast = Toast(this.context)
        // 设置布局
        toast.setView(inflater)
        // 设置显示在屏幕中央
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        //Toast.LENGTH_LONG 长 Toast.LENGTH_SHORT 短
        toast.setDuration(Toast.LENGTH_LONG)
        // 开始显示Toast
        toast.show()
    }

    override fun onSuccess400(result: InvitationBean?, successMsg: String?) {
        DialogUtils.showInviteCodeDialog(this.context, InviteCodeClickListener(impl, this.context))
    }

    /**
     * A 201 response only shows successMsg as a long toast.
     */
    override fun onSuccess201(result: InvitationBean?, successMsg: String?) {
        ToastUtils.showLongToastSafe(successMsg)
    }
}
