/*
 * Hosts a one-to-one chat screen and gates sending on the user's membership, avatar verification
 * and free-message status, and runs gift, bean recharge and membership payment flows. initChat
 * mounts the chat fragment with its presenter, publishes this activity through the companion
 * reference and starts the server lookups, whose results go to observer objects built with this
 * activity. Commands arrive over EventBus as EvenMessageBean ids 1, 4 and 5, and the unlock paths
 * end by posting EvenMessageBean(2). isMember, flag and manfreeNumber are shared state, and every
 * unlock path sets all three together. Payments store the chosen method in payType, and openPay
 * then routes to WeChat or Alipay through PayUtils.
 */
package com.wellaza.yuesha.tuikit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.utils.StringUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BeansListsBean
import com.wellaza.yuesha.bean.GetGiftListBean
import com.wellaza.yuesha.bean.UserInfoxxBean
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.MessageEvent
import com.wellaza.yuesha.utils.PayUtils
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.utils.SystemUtil
import com.wellaza.yuesha.view.activity.WebviewH5Activity
import com.wellaza.yuesha.view.activity.orderactivity.SureOrderMainActivity
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity
import com.wellaza.yuesha.view.activity.register.HeadCertificationActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.RequestUtils
import com.google.gson.Gson
import com.rayhahah.dialoglib.CustomDialog
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.SPManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.EvenMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyChatActivity : TUIBaseChatActivity() {

    private var presenter: MyhatPresenter? = null
    private var chatFragment: MyTUIC2CChatFragment? = null

    /**
     * Read from the "isMember" extra, defaulting to 0. In the id 1 check, a value of 1 with flag
     * false shows the member prompt instead of asking the server about free messages.
     */
    var isMember = 0 // 是否是会员
    /**
     * Once true, the id 1 check for a user whose sex is "1" posts EvenMessageBean(2) straight
     * away. It is set only by the unlock paths below, together with isMember and manfreeNumber.
     */
    var flag = false
    var manfreeNumber = false
    var payUtils: PayUtils? = null

    var vipLevel: String? = null
    var uid: String? = null
    /**
     * Shown as the balance in the bean selection dialog.
     */
    var userBeans = 0
    private var sex: String = "0" // 自己的性别
    var userAvatarCertification = "0" // 真人认证 1通过 0未通过
    lateinit var giftData: GetGiftListBean.DataX
    lateinit var orderNumber: String // 订单号
    var payType: String = "1" // 支付方式 1微信 2支付宝
    var yueDouDialog: CustomDialog? = null // 约豆页面弹框
    var beansBean: BeansListsBean? = null // 选择约豆

    /**
     * 真人认证弹框
     */
    lateinit var dialog: CustomDialog

    /** 提示开通会员 */
    lateinit var memberChatDialog: CustomDialog
    /**
     * Registers for EventBus before anything else, guarded by isRegistered so a repeated call does
     * not register twice. It then reads the peer's uid and this user's sex from the intent, mounts
     * the chat fragment and fires the start-up requests. Every request that needs uid depends on
     * it being read here first.
     */
    override fun initChat(chatInfo: ChatInfo?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (!TUIChatUtils.isC2CChat(chatInfo!!.type)) {
            ToastUtil.toastShortMessage("init c2c chat failed.")
        }
        isMember = intent.getIntExtra("isMember", 0)
        uid = intent.getStringExtra("uid")
        // sex keeps its default "0" when the extra is absent.
        intent.getStringExtra("sex")?.let { sex = it }
        chatFragment = MyTUIC2CChatFragment()
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", chatInfo)
        // The fragment reads the ChatInfo back from its arguments under the key "chatInfo".
        chatFragment?.arguments = bundle
        presenter = MyhatPresenter()
        presenter?.initListener()
        chatFragment?.setPresenter(presenter)
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, at the cost of the transaction being lost if the state is restored.
        supportFragmentManager.beginTransaction().replace(R.id.empty_view, chatFragment!!)
            .commitAllowingStateLoss()
        // Publishes this instance through the companion field, and onDestroy clears it.
        myChatActivity = this
        getAndroidArraignment()
        getMemberOpeningPage()
        canOpenChatPopup()
        payType()
        myInfo()

        // 检测是否通过头像认证
        if (SPUtils.getUserSex() != "1") {
            checkUserAvatarCertificationStatus()
        }
    }

    /**
     * 头像认证状态
     */
    fun checkUserAvatarCertificationStatus() {
        RequestUtils().getUserAuthenticationStatus(
            arrayOf("user_id", LoginUtil.getUid()),
            CertificationStatusObserver(this)
        )
    }

    fun getAndroidArraignment() {
        RequestUtils().getAndroidArraignment(
            arrayOf(
                "code", "1", "brand", SystemUtil.getDeviceBrand(), "usersource",
                SystemUtil.getChannelName(this)
            ),
            AndroidArraignmentObserver(this)
        )
    }

    /**
     * 获取用户信息
     */
    fun myInfo() {
        RequestUtils().myInfo(arrayOf("user_id", LoginUtil.getUid()), MyInfoObserver(this))
    }

    /**
     * 获取聊天用户的信息数据呀
     */
    fun getUserInfoxx() {
        // Does nothing while uid is null, that is, when no "uid" extra was passed.
        uid?.let {
            RequestUtils().getUserInfoxx(
                arrayOf("uid", it, "user_id", LoginUtil.getUid()),
                UserInfoxxObserver(this)
            )
        }
    }

    /**
     * disc:消息分发
     */
    @Subscribe
    fun getEvenMessage(baseEvenMessageBean: EvenMessageBean) {
        // Id 1 runs the permission check before sending. A user whose sex is not "1" needs
        // userAvatarCertification "1", or else gets the verification dialog. Otherwise flag
        // decides, then isMember, and finally the server free-message check. For example, sex "1",
        // flag false and isMember 0 ends in checkManfreeNumber.
        when (baseEvenMessageBean.messageId) {
            1 -> { // 权限开启判断
                if (sex != "1") {
                    if (userAvatarCertification == "0") {
                        showAvatarCertification()
                    } else {
                        EventBus.getDefault().post(EvenMessageBean(2))
                    }
                } else {
                    if (flag) {
                        EventBus.getDefault().post(EvenMessageBean(2))
                    } else {
                        if (!flag && isMember == 1) {
                            showMemberChatDialog()
                        } else {
                            checkManfreeNumber()
                        }
                    }
                }
            }
            5 -> {   // 发送消息
                // Id 5 records the sent text on the server for the current peer.
                addChat(baseEvenMessageBean.strData)
            }
            4 -> { // 下单
                // A status of "1" blocks ordering with a toast before the JSON is parsed.
                if (LoginUtil.getStatus() == "1") {
                    ToastUtils.showShort("入驻者不可下单")
                    return
                }
                // strData must hold JSON for UserInfoxxBean.AppointmentType. Its
                // appointment_user_id goes to the order screen under the "service_type" key.
                val appointmentType =
                    Gson().fromJson(
                        baseEvenMessageBean.strData,
                        UserInfoxxBean.AppointmentType::class.java
                    )
                val intent = Intent(this, SureOrderMainActivity::class.java)
                intent.putExtra("service_type", appointmentType.appointment_user_id)
                startActivity(intent)
            }
        }
    }


    /**
     * disc:开通会员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: MessageEvent<*>) {
        // Code 23 applies the same unlock as the payment success callback: it sets all three
        // flags, closes the bean and loading dialogs and reloads the gift list.
        if (23 == event.code) {
            isMember = 1
            flag = true
            manfreeNumber = true
            dismissYueDouDialog()
            DialogUtils.hideDialog()
            getGiftList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evenBusMessage(baseEvenBus: BaseEvenBus) {
        when (baseEvenBus.messageId) {
            // Message 67 marks the avatar as verified both in storage and in this field, then
            // posts EvenMessageBean(2). It reads dialog, which is assigned only when
            // showAvatarCertification has run.
            67 -> {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // 刷新页面
                SPUtils.setAvatarCertification("1")
                userAvatarCertification = "1"
                EventBus.getDefault().post(EvenMessageBean(2))
            }
            68 -> {
                // An empty vipLevel unlocks at once. Otherwise an incoming messageValue of 3
                // always unlocks, and any other value unlocks only if it is greater than the
                // parsed level. For example, with vipLevel "2", a value of 3 unlocks, while a
                // value of 1 only hides the loading dialog.
                if (StringUtils.isEmpty(vipLevel)) {
                    isMember = 1
                    flag = true
                    manfreeNumber = true
                    DialogUtils.hideDialog()
                    EventBus.getDefault().post(EvenMessageBean(2))
                } else {
                    // 用户会员等级
                    try {
                        vipLevel?.toInt()?.let {
                            if (baseEvenBus.messageValue == 3) {
                                isMember = 1
                                flag = true
                                manfreeNumber = true
                                DialogUtils.hideDialog()
                                EventBus.getDefault().post(EvenMessageBean(2))
                            } else {
                                if (baseEvenBus.messageValue > it) {
                                    isMember = 1
                                    flag = true
                                    manfreeNumber = true
                                    DialogUtils.hideDialog()
                                    EventBus.getDefault().post(EvenMessageBean(2))
                                } else {
                                    DialogUtils.hideDialog()
                                }
                            }
                        } ?: run {
                            setHideDialog()
                        }
                    } catch (e: Exception) {
                        setHideDialog()
                    }
                }
            }
        }
    }

    /**
     * Applies the shared unlock: it sets all three flags, hides the loading dialog and posts
     * EvenMessageBean(2).
     */
    private fun setHideDialog() {
        isMember = 1
        flag = true
        manfreeNumber = true
        DialogUtils.hideDialog()
        EventBus.getDefault().post(EvenMessageBean(2))
    }

    /**
     * 获取开通会员信息
     */
    private fun getMemberOpeningPage() {
        RequestUtils().getMemberOpeningPage(
            arrayOf("user_id", LoginUtil.getUid()),
            MemberOpeningPageObserver(this)
        )
    }

    /**
     * 判断是否能够打开聊天弹框
     */
    private fun canOpenChatPopup() {
        // Both the sender (this user) and the receiver (uid) go into the query, so the request is
        // skipped while uid is null.
        uid?.let {
            RequestUtils().canOpenChatPopup(
                arrayOf("sender_id", LoginUtil.getUid(), "receive_id", it),
                CanOpenChatPopupObserver(this)
            )
        }
    }

    /**
     * 是否免费条数
     */
    private fun checkManfreeNumber() {
        uid?.let {
            RequestUtils().checkManfreeNumber(
                arrayOf("sender_id", LoginUtil.getUid(), "receive_id", it),
                CheckManfreeNumberObserver(
                    this
                )
            )
        }
    }

    /**
     * 发送聊天记录
     */
    private fun addChat(content: String) {
        // Sends the text to the server as content, keyed by sender_id and receive_id.
        uid?.let {
            RequestUtils().addChat(
                arrayOf(
                    "sender_id",
                    LoginUtil.getUid(),
                    "receive_id",
                    it,
                    "content",
                    content
                ),
                AddChatObserver(this)
            )
        }
    }

    /**
     * 获取礼物列表
     */
    fun getGiftList() {
        RequestUtils().getGiftList(
            GiftListObserver(
                this
            )
        )
    }

    /**
     * 发送礼物
     */
    fun giftGive(giftData: GetGiftListBean.DataX) {
        // Only the gift's id is sent, as a string, and the recipient is the current chat peer.
        uid?.let {
            RequestUtils().giftGive(
                arrayOf(
                    "user_id", LoginUtil.getUid(), "to_user_id", it, "gift_id",
                    giftData.id.toString()
                ),
                GiftGiveObserver(this)
            )
        }
    }

    /**
     * 获取约豆数量
     */
    fun getUserBeannuber() {
        // The request is guarded by uid even though only the logged-in user's id is sent.
        uid?.let {
            RequestUtils().getUserBeannuber(
                arrayOf("user_id", LoginUtil.getUid()),
                UserBeannuberObserver(this)
            )
        }
    }

    /**
     * 获取约豆列表
     */
    fun getBeansLists() {
        uid?.let {
            RequestUtils().getBeansLists(
                arrayOf("user_id", LoginUtil.getUid()),
                BeansListsObserver(this)
            )
        }
    }

    /**
     * Clears the static reference so it no longer points at a destroyed activity, then unregisters
     * from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        myChatActivity = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * disc:提示开通会员弹框
     */
    private fun showMemberChatDialog() {
        val gameFlowView = View.inflate(this, R.layout.dialog_memberchat, null)
        val cancelView = gameFlowView.findViewById<TextView>(R.id.tvCancel)
        // The "open" button closes the prompt and loads the gift list. Both listeners read
        // memberChatDialog, which is assigned further down but before the dialog is shown, so it
        // is set by the time a click can happen.
        gameFlowView.findViewById<TextView>(R.id.tvopen).setOnClickListener {
            if (memberChatDialog.isShowing) {
                memberChatDialog.dismiss()
            }
            getGiftList()
        }
        cancelView.setOnClickListener {
            if (memberChatDialog.isShowing) {
                memberChatDialog.dismiss()
            }
        }
        memberChatDialog = CustomDialog.Builder(this).setView(gameFlowView).setTouchOutside(false)
            .setAnimation(0).setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER).build()
        memberChatDialog.show()

    }

    /**
     * Global handle to the live chat activity. It is set in initChat and set to null in onDestroy.
     */
    companion object {
        var myChatActivity: MyChatActivity? = null
    }

    /**
     * disc:真人照片认证弹框
     */
    fun showAvatarCertification() {
        val gameFlowView = View.inflate(this, R.layout.dialog_avatar_certification, null)
        val clearView = gameFlowView.findViewById<ImageView>(R.id.clear_invite)
        val sureView = gameFlowView.findViewById<TextView>(R.id.sure_invite)
        val tvContent = gameFlowView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = "你还没有真人头像认证，私聊仅对已认证用户开放，请先前往认证"

        sureView.setOnClickListener {
            val intent = Intent(this, HeadCertificationActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        clearView.setOnClickListener {
            dialog.dismiss()
        }
        // The dialog field is replaced on every call. It cannot be closed by touching outside it,
        // only by the clear button or by the message 67 handler.
        dialog = CustomDialog.Builder(this).setView(gameFlowView).setTouchOutside(false)
            .setAnimation(0).setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER).build()
        dialog.show()
    }


    /**
     * disc:选择约豆
     */
    fun showYueDouListDialog(result: List<BeansListsBean>) {
        val gameFlowView = View.inflate(this, R.layout.dialog_yuedoulist, null)
        val tv_content = gameFlowView.findViewById<TextView>(R.id.tv_content)
        val open_but = gameFlowView.findViewById<TextView>(R.id.open_but)
        val balance = gameFlowView.findViewById<TextView>(R.id.balance)
        val checkBox1 = gameFlowView.findViewById<CheckBox>(R.id.checkBox1)
        val checkBox2 = gameFlowView.findViewById<CheckBox>(R.id.checkBox2)
        val beans_list = gameFlowView.findViewById<RecyclerView>(R.id.beans_list)
        tv_content.text =
            Html.fromHtml("约豆仅限约啥APP使用，点击“立即充值”代表你同意<font color = \"#FF48AA\">《约豆购买协议》</font>")

        // The two boxes act as a radio pair. A CheckBox toggles itself before its click listener
        // runs, so the listener clears the other box if that box was checked. If it was not, the
        // listener forces the clicked box back on, so clicking the selected method cannot leave
        // both boxes unchecked.
        checkBox1.setOnClickListener {
            payType = "1"
            if (checkBox2.isChecked) {
                checkBox2.isChecked = false
            } else {
                checkBox1.isChecked = true
            }
        }
        checkBox2.setOnClickListener {
            payType = "2"
            if (checkBox1.isChecked) {
                checkBox1.isChecked = false
            } else {
                checkBox2.isChecked = true
            }
        }
        // Preselects the entry at index 1 and clears isCheck on every other entry. With fewer than
        // two entries nothing is selected, and beansBean keeps its previous value.
        for (other in result.withIndex()) {
            if (other.index == 1) {
                beansBean = other.value
                beansBean!!.isCheck = true
            } else {
                other.value.isCheck = false
            }
        }
        // Shows the price up to the decimal point, so "30.00" displays as 30.
        open_but.text = "立即充值${beansBean?.price?.substringBefore(".")}元"
        balance.text = "$userBeans"
        // The adapter receives the list, the button and this activity, so the selection and button
        // text can change when a grid item is picked.
        beans_list.adapter = YueDouListAdapter(result, open_but, this)
        beans_list.layoutManager = GridLayoutManager(this, 3)

        tv_content.setOnClickListener {
            val intent = Intent(this, WebviewH5Activity::class.java)
            intent.putExtra("H5flag", "http://m.app-site.example/app/rechargeAgreement.html")
            startActivity(intent)
        }
        // Places a bean order for the selected entry's price and amount. The query is a flat list
        // of alternating keys and values.
        open_but.setOnClickListener {
            beansBean?.let {
                it.price?.let {
                    addBeanOrder(
                        this,
                        "uid",
                        LoginUtil.getUid(),
                        "payment_amount",
                        it,
                        "amount",
                        "${beansBean?.amount}",
                        "phonebrand",
                        SystemUtil.getChannelName(this)
                    )
                }
            }
        }

        // The sheet sits at the bottom and closes on an outside touch. It is kept in yueDouDialog
        // so dismissYueDouDialog can close it after a successful payment.
        yueDouDialog = CustomDialog.Builder(this).setView(gameFlowView).setTouchOutside(true)
            .setAnimation(1).setDialogGravity(Gravity.BOTTOM).build()
        yueDouDialog?.show()
    }


    /**
     * disc:关闭约豆选择弹框
     */
    fun dismissYueDouDialog() {
        if (yueDouDialog != null) {
            if (yueDouDialog!!.isShowing) {
                yueDouDialog?.dismiss()
            }
        }
    }

    /**
     * disc:初始化支付
     */
    fun payType() {
        // Builds the WeChat API, registers the app id and wraps it in PayUtils. The success
        // listener marks the stored "user_is_member" as "1" and applies the same unlock as event
        // code 23.
        val wxApi = WXAPIFactory.createWXAPI(this, null)
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        payUtils = PayUtils(wxApi, this)
        payUtils?.setResultListener(object : PayUtils.PayResultListener {
            override fun aliPayCallBack() {
                SPManager.get().putString("user_is_member", "1")
                ToastUtils.showShort("支付成功")
                isMember = 1
                flag = true
                manfreeNumber = true
                dismissYueDouDialog()
                DialogUtils.hideDialog()
                getGiftList()
            }

            override fun aliPayCancle() {
                ToastUtils.showShort("支付取消")
            }

        })
    }

    /**
     * 发送充值请求
     */
    private fun addBeanOrder(context: Context, vararg query: String) {
        // Sends the alternating key/value query and passes both this activity and the caller's
        // context to the result observer.
        RequestUtils().addBeanOrder(query, AddBeanOrderObserver(this, context))
    }

    /**
     * 发送开通会员支付请求
     */
    fun openMemberPay(context: Context, vararg query: String) {
        RequestUtils().openMemberPay(query, OpenMemberPayObserver(this, context))
    }

    /**
     * disc:发起支付
     */
    private var paySuccessType = 0

    /**
     * Routes on payType as set by the dialog checkboxes: "1" pays by WeChat, and any other value
     * pays by Alipay. paySuccessType records which of the two was started.
     */
    fun openPay(wxPayEntity: WxPayEntity) {
        // 微信支付
        if (payType == "1") {
            paySuccessType = 1
            payUtils?.payByWechat(wxPayEntity)
        } else {
            paySuccessType = 2
            payUtils?.payByAliPay(wxPayEntity)
        }
    }
}
