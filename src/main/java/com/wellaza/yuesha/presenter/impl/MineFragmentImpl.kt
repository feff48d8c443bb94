/*
 * Presenter for the "mine" screen. Each public method sends one request through RequestUtils,
 * registers the subscription with addSubscrebe, and handles the reply in an observer that updates
 * widgets through mView, shows a toast or dialog, or starts an activity from the static
 * NewHomeActivity.newHomeActivity. bindingYzInvitation and bindingInvitation run as a chain: the
 * lookup result is shown in a dialog, and a confirm click stores it in bindingYzInvitationBean
 * before starting the bind request, whose success toast reads that field. The fixed skill entries
 * and skillBeanList feed the grid built by initSkillRecyclerView.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.utils.ToastUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.bean.BindingYzInvitationBean
import com.wellaza.yuesha.bean.SkillBean
import com.wellaza.yuesha.bean.UserMemberOpenBean
import com.wellaza.yuesha.presenter.contract.MineFragmentContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManagementActivity
import com.wellaza.yuesha.view.activity.enteractivity.EnterResultActivity
import com.wellaza.yuesha.view.activity.enteractivity.UserEnterActivity
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.DateTimeUitl

/**
 * Every access to the view goes through mView?., so a reply that arrives when mView is null skips
 * the widget updates.
 */
class MineFragmentImpl : BasePresenter<MineFragmentContract.View>(), MineFragmentContract.Presenter<MineFragmentContract.View> {

    /**
     * Holds the invitation lookup result from the moment the confirm button is clicked until the
     * success toast of bindingInvitation. It stays null until the first confirm click.
     */
    var bindingYzInvitationBean: BindingYzInvitationBean? = null
    /**
     * The third constructor argument runs 0 to 8, matching each field's suffix. skillBean0 and
     * skillBean3 use the same icon.
     */
    val skillBean0 = SkillBean("邀请赚钱", R.drawable.invite_user_icon, 0)//邀请赚钱
    val skillBean1 = SkillBean("个人入驻", R.drawable.mine_enter, 1)//个人入驻
    val skillBean2 = SkillBean("认证中心", R.drawable.mine_ac, 2)//认证中心
    val skillBean3 = SkillBean("约会管理", R.drawable.invite_user_icon, 3)
    val skillBean4 = SkillBean("我的地址", R.drawable.mine_address, 4)//我的地址
    val skillBean5 = SkillBean("填写邀请码", R.drawable.invite_code_icon, 5)//填写邀请码
    val skillBean6 = SkillBean("在线客服", R.drawable.mine_contact, 6)
    val skillBean7 = SkillBean("联系我们", R.drawable.relation_our_icon, 7)//联系我们
    val skillBean8 = SkillBean("设置", R.drawable.mine_setting, 8)//设置
    /**
     * This list is passed to the adapter in initSkillRecyclerView, so the grid shows whatever
     * entries it holds.
     */
    var skillBeanList: MutableList<SkillBean> = mutableListOf()
    var settledStatus: Int = 0

    override fun getMemberOpeningPage(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getMemberOpeningPage(query, object : BaseObserver<UserMemberOpenBean>(context, false) {
            override fun onSuccess(result: UserMemberOpenBean?, successMsg: String?) {
                // Only an is_member of exactly 0 takes the non-member branch. A null result or
                // null userinfo makes this comparison false, so those cases take the member
                // branch.
                if (result?.userinfo?.is_member == 0) {
                    mView?.userMemberTime()?.text = "开通会员享专享特权"
                    mView?.tvInfoMember()?.text = "立即开通"
                    mView?.ivVip()?.visibility = View.GONE
                } else {
                    mView?.ivVip()?.visibility = View.VISIBLE
                    // The levels "1", "2" and "3" each save the same level through LoginUtil and
                    // pick a matching badge. Any other value leaves the badge visible but with its
                    // background unchanged.
                    when (result?.userinfo?.vip_level) {
                        "1" -> {
                            LoginUtil.setUserIsMember("${1}")
                            mView?.ivVip()?.setBackgroundResource(R.drawable.icon_vip_o)
                        }
                        "2" -> {
                            LoginUtil.setUserIsMember("${2}")
                            mView?.ivVip()?.setBackgroundResource(R.drawable.icon_vip_t)
                        }
                        "3" -> {
                            LoginUtil.setUserIsMember("${3}")
                            mView?.ivVip()?.setBackgroundResource(R.drawable.icon_vip_h)
                        }
                    }
                    // The expiry timestamp is formatted by stampToTime and placed in the expiry
                    // text, and the button text changes to the renew wording.
                    var s = result?.userinfo?.let { DateTimeUitl.stampToTime(it.membertime) }
                    mView?.userMemberTime()?.text = "已开通${s}到期"
                    mView?.tvInfoMember()?.text = "立即续费"
                }
            }

            // Errors are ignored, so the widgets keep their earlier text.
            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }
        }))
    }

    override fun bindingInvitation(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().bindingInvitation(query, object : BaseObserver<String>(context, true) {
            override fun onSuccess(result: String?, successMsg: String?) {
                val view = View.inflate(context, R.layout.correct_toast, null)
                // The message is a fixed 5-character prefix followed by the nickname.
                val builder: SpannableStringBuilder = SpannableStringBuilder("已成功绑定${bindingYzInvitationBean?.nickname}")
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF43B2FF"));
                // The span starts after the 5-character prefix and covers only the nickname. For
                // example, a nickname of length 3 colours indices 5 to 8, with the end index
                // exclusive.
                builder.setSpan(foregroundColorSpan, 5, bindingYzInvitationBean?.nickname?.length!! + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                (view.findViewById<View>(R.id.text) as TextView).text = builder
                // The toast uses the custom layout inflated above. It is centred vertically and
                // shown for the long duration.
                val toast = Toast(context)
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                toast.duration = Toast.LENGTH_LONG
                toast.view = view
                toast.show()
            }

            // For 201 and 400 replies, the server's message is shown as a plain long toast instead
            // of the custom one.
            override fun onSuccess201(result: String?, successMsg: String?) {
                ToastUtils.showLongToastSafe(successMsg)
            }

            override fun onSuccess400(result: String?, successMsg: String?) {
                ToastUtils.showLongToastSafe(successMsg)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }
        }))
    }

    override fun bindingYzInvitation(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().bindingYzInvitation(query, object : BaseObserver<BindingYzInvitationBean>(context, true) {
            override fun onSuccess(result: BindingYzInvitationBean?, successMsg: String?) {
                // The dialog shows the looked-up inviter. Binding happens only when the confirm
                // listener fires.
                DialogUtils.showBindInviteDialog(context, result, object : DialogUtils.ClickListenerVoid {
                    override fun clickListenerVoid() {
                        bindingYzInvitationBean = result
                        // The field is set before the request so that the success toast can read
                        // the nickname. The query is passed as alternating key/value pairs: "uid"
                        // with the current uid, then "user_id" with the inviter's id.
                        bindingInvitation(context, "uid", LoginUtil.getUid(), "user_id", result?.user_id.toString())
                    }
                })
            }

            override fun onSuccess400(result: BindingYzInvitationBean?, successMsg: String?) {
                ToastUtils.showLongToastSafe(successMsg)
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
            }
        }))
    }

    override fun getisInvitation(context: Context, vararg query: String) {
        // The closure receives this presenter so it can reach the view and the presenter's fields.
        addSubscrebe(RequestUtils().getisInvitation(query, MineFragmentImplGetisInvitationClosure(context, this)))
    }

    /**
     * The resident audit request serves only as a trigger here. The query is not forwarded and the
     * response body is never read.
     */
    override fun getResidentAuditDialog(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getResidentAudit(object : BaseObserver<BaseDataBean>(context, false) {
            override fun onSuccess(t: BaseDataBean?, successMsg: String?) {
                // Shown only once per user, and only when the user's sex is "2"
                if (LoginUtil.getUserSex() == "2" && !SPUtils.getEnterFirstIn(LoginUtil.getUid())) {
                    DialogUtils.showIsEnter(context, object : DialogUtils.ClickListenerVoid {
                        override fun clickListenerVoid() {
                            // The activity starts from the static NewHomeActivity instance. If
                            // that instance is null, nothing starts.
                            NewHomeActivity.newHomeActivity?.startActivity(Intent(context, DateManagementActivity::class.java))
                        }
                    }, null)
                }
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }
        }))
    }

    /**
     * The reply is routed by status code. 200, 202 and 203 open EnterResultActivity, and 201 opens
     * UserEnterActivity. Each one sends its code inside a SimpleResponse under the extra "code".
     */
    override fun getResidentAudit(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getResidentAudit(object : BaseObserver<BaseDataBean>(context, true) {
            override fun onSuccess(t: BaseDataBean?, successMsg: String?) {
                // This local variable shadows the context parameter. The handler returns early
                // when no NewHomeActivity instance exists, so no screen opens.
                var context = NewHomeActivity.newHomeActivity ?: return
                val intent = Intent(context, EnterResultActivity::class.java)
                val code = SimpleResponse()
                code.code = 200
                intent.putExtra("code", code)
                context.startActivityIn(intent, context)
            }

            override fun onSuccess201(t: BaseDataBean?, successMsg: String?) {
                var context = NewHomeActivity.newHomeActivity ?: return
                val intent = Intent(context, UserEnterActivity::class.java)
                val code = SimpleResponse()
                code.code = 201
                intent.putExtra("code", code)
                context.startActivityIn(intent, context)
            }

            override fun onSuccess202(t: BaseDataBean?, successMsg: String?) {
                var context = NewHomeActivity.newHomeActivity ?: return
                val intent = Intent(context, EnterResultActivity::class.java)
                val code = SimpleResponse()
                code.code = 202
                intent.putExtra("code", code)
                context.startActivityIn(intent, context)
            }

            override fun onSuccess203(t: BaseDataBean?, successMsg: String?) {
                var context = NewHomeActivity.newHomeActivity ?: return
                val intent = Intent(context, EnterResultActivity::class.java)
                val code = SimpleResponse()
                code.code = 203
                // Only the 203 case passes the server message along, in msg.
                code.msg = successMsg
                intent.putExtra("code", code)
                context.startActivityIn(intent, context)
            }

            // Errors are ignored, and no screen is opened.
            override fun onFailure(e: Throwable?, errorMsg: String?) {

            }
        }))
    }

    override fun getVerificationPayMent(context: Context, vararg query: String) {
        // Unlike the other closures, this one receives only the context and not the presenter.
        addSubscrebe(RequestUtils().getVerificationPayMent(query, MineFragmentImplGetVerificationPayMentClosure(context)))
    }

    override fun getUserDataxq(context: Context, vararg query: String) {
        // The presenter is passed so that the user-detail reply can be applied to the view.
        addSubscrebe(RequestUtils().getUserDataxq(query, MineFragmentImplGetUserDataxqClosure(this, context)))
    }

    override fun isShowInvitation(context: Context, vararg query: String) {
        // The closure receives both the presenter and the context to decide whether the invitation
        // entry is shown.
        addSubscrebe(RequestUtils().isShowInvitation(query, MineFragmentImplIsShowInvitationClosure(this, context)))
    }

    /**
     * Builds the adapter from the context, this presenter and skillBeanList, and lays it out in a
     * 4-column grid. For example, if the list held all nine entries, they would fill two rows of
     * four with one item on a third row.
     */
    fun initSkillRecyclerView(context: Context) {
        val adapter = MineFragmentImplInitSkillRecyclerViewAdapterClosure(context, this, skillBeanList)
        // The adapter and the layout manager are set through mView?., so both are skipped together
        // when no view is attached.
        mView?.mRecyclerView()?.adapter = adapter
        val manager = GridLayoutManager(context, 4)
        mView?.mRecyclerView()?.layoutManager = manager
    }
}
