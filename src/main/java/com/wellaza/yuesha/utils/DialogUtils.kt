/*
 * Builds and shows the app's pop-up dialogs: gift, membership, order confirmations, invite codes,
 * coupon, location permission, and wheel pickers for job, weight, height, figure type and age.
 * Each show method inflates a layout, looks up its views, and wires click listeners that report
 * back through small callback interfaces passed in as parameters. It then builds a CustomDialog
 * and stores it in the shared dialog field. Most show methods call hideDialog first, so only one
 * dialog is tracked in that field at a time; the pay-type and goddess dialogs live in their own
 * lateinit fields, which hideDialog never touches. Pickers keep the current choice in an
 * AtomicReference that the wheel listeners update and the confirm button reads.
 */
package com.wellaza.yuesha.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.aigestudio.wheelpicker.WheelPicker
import com.bumptech.glide.Glide
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.BindingYzInvitationBean
import com.wellaza.yuesha.bean.DialogClickBean
import com.wellaza.yuesha.bean.FigureListBean
import com.wellaza.yuesha.bean.GetGiftListBean
import com.wellaza.yuesha.bean.GetVipAndBenefitBean
import com.wellaza.yuesha.bean.SpringFrameBean
import com.wellaza.yuesha.bean.UserMemberOpenBean
import com.wellaza.yuesha.presenter.impl.ContactsFragmentImpl
import com.wellaza.yuesha.presenter.impl.GirlUserActivityImpl
import com.wellaza.yuesha.presenter.impl.NewHomeActivityImpl
import com.wellaza.yuesha.view.activity.NewHome.activity.GirlUserActivity
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.NewHome.activity.SettingRemarksActivity
import com.wellaza.yuesha.view.activity.WebviewH5Activity
import com.wellaza.yuesha.view.activity.homeactivity.HomeActivity
import com.wellaza.yuesha.view.activity.mineactivity.EditUserProfileActivity
import com.wellaza.yuesha.view.activity.mineactivity.MemberActivity
import com.wellaza.yuesha.view.activity.register.bean.IndustryListBean
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.orhanobut.logger.Logger
import com.rayhahah.dialoglib.CustomDialog
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.atomic.AtomicReference

object DialogUtils {

    /**
     * Stored by the matching setter methods below. Each stays null until its setter is called, and
     * passing null to the setter clears it again.
     */
    private var clickListenerVoid : ClickListenerVoid ?= null
    private var clickListener1 : ClickListener1 ?= null
    private var clickListener2 : ClickListener2 ?= null
    private var clickListenerInt : ClickListenerInt ?= null
    private var onDialogClickListener : OnDialogClickListener ?= null
    private var openVipListener : OpenVipListener ?= null

    /**
     * The one dialog slot shared by nearly every show method. Each build overwrites it. hideDialog
     * sets it back to null, but only when the dialog was showing at that moment.
     */
    var dialog : CustomDialog ?= null

    fun clickListenerVoid(clickListenerVoid: ClickListenerVoid?){
        this.clickListenerVoid = clickListenerVoid
    }

    fun clickListener1(clickListener1 : ClickListener1?){
        this.clickListener1 = clickListener1
    }

    fun clickListener2(clickListener2 : ClickListener2?){
        this.clickListener2 = clickListener2
    }

    /**
     * Overload of clickListener1 that takes a ClickListenerInt and stores it in clickListenerInt.
     * Kotlin picks the overload by parameter type, so a bare null argument is ambiguous between
     * the two and will not compile without a cast.
     */
    fun clickListener1(clickListenerInt : ClickListenerInt?){
        this.clickListenerInt = clickListenerInt
    }

    fun onDialogClickListener(onDialogClickListener : OnDialogClickListener?){
        this.onDialogClickListener = onDialogClickListener
    }

    fun openVipListener(openVipListener : OpenVipListener?){
        this.openVipListener = openVipListener
    }


    interface ClickListenerVoid{
        fun clickListenerVoid()
    }

    interface ClickListener1{
        fun clickListener1(value : String?)
    }

    interface ClickListener2{
        fun clickListener2()
    }

    /**
     * Its single method is also named clickListener1 but takes an Int?; showCheckAgeDialog calls
     * it with the chosen age.
     */
    interface ClickListenerInt{
        fun clickListener1(value : Int?)
    }

    interface OnDialogClickListener{
        fun onDialogClickListener(dialogClickBean : DialogClickBean)
    }

    interface OpenVipListener{
        /**
         * Receives both the chosen membership package and the user info in a single call.
         */
        fun openVipListener(data : UserMemberOpenBean.MembershipPackage,userinfo : UserMemberOpenBean.Userinfo)
    }

    /**
     * 礼物弹窗
     */
    fun showGiftDialog(
        context : Context,
        data : List<GetGiftListBean.DataX>?,
        onDialogClickListener: OnDialogClickListener?
    ){
        // Closes whatever the shared field still holds, so the new dialog replaces the old one
        // instead of stacking on top of it.
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_gift, null)
        val rlDisDialog = view.findViewById<RelativeLayout>(R.id.rlDisDialog)
        val cvVip = view.findViewById<CardView>(R.id.cvVip)
        val cvGiftGive = view.findViewById<CardView>(R.id.cvGiftGive)
        val rvGift = view.findViewById<RecyclerView>(R.id.rvGift)
        // Preselects only the first gift: three gifts get isCheck true, false, false. A null or
        // empty list marks nothing.
        data?.withIndex()?.forEach {
            it.value.isCheck = it.index == 0
        }

        // The adapter receives the same list objects, so any isCheck changes it makes are exactly
        // what the give button reads below.
        rvGift.adapter = DialogUtilsShowGiftDialogAdapterClosure(context,data)
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        rvGift.layoutManager = manager

        // Opens MemberActivity through the static NewHomeActivity.newHomeActivity reference; when
        // that reference is null the tap does nothing. The gift dialog stays open either way.
        cvVip.setOnClickListener {
            //进入会员页
            NewHomeActivity.newHomeActivity?.let { homeActivity ->
                homeActivity.startActivityIn(
                    Intent(
                        homeActivity,
                        MemberActivity::class.java
                    ),homeActivity
                )
            }
        }

        // Reports every gift whose isCheck is true, each wrapped in its own DialogClickBean. With
        // the single preselection above that is one callback. The dialog is not closed here, so
        // closing it is up to the caller.
        cvGiftGive.setOnClickListener {
            data?.forEach {
                if(it.isCheck){
                    onDialogClickListener?.onDialogClickListener(DialogClickBean(giftData = it))
                }
            }
        }

        rlDisDialog.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Not cancelable and ignores outside touches, so rlDisDialog is the only way to close it.
        // It uses bottom gravity with the same setAnimation(1) as the other bottom sheets in this
        // object.
        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 开通会员弹窗
     */
    private fun showMenberDialog(
        context : Context,
        type: Int
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_member, null)
        val ivTip = view.findViewById<ImageView>(R.id.ivTip)
        val rlDisDialog = view.findViewById<RelativeLayout>(R.id.rlDisDialog)
        // Picks the tip image from type. Values 1, 2 and 3 each set their own drawable; any other
        // value leaves ivTip with the layout's default background.
        when (type) {
            1 -> {
                ivTip.setBackgroundResource(R.drawable.icon_menber_h)
            }
            2 -> {
                ivTip.setBackgroundResource(R.drawable.icon_menber_t)
            }
            3 -> {
                ivTip.setBackgroundResource(R.drawable.icon_menber_o)
            }
        }

        rlDisDialog.setOnClickListener {
            // Dismisses directly instead of going through hideDialog, so the field keeps pointing
            // at the dismissed dialog until the next show replaces it. A later hideDialog skips it
            // because it is no longer showing.
            dialog?.dismiss()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()

    }

    /**
     * 用户头像认证状态
     */
    fun showUserAvatarCertificationStatus(
        context: Context
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_avatar_certification_status, null)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_agree = view.findViewById<TextView>(R.id.tv_agree)

        tv_cancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Closes this dialog first, then opens EditUserProfileActivity through the static home
        // activity reference. Nothing opens if that reference is null.
        tv_agree.setOnClickListener {
            DialogUtils.hideDialog()
            //去完善资料
            NewHomeActivity.newHomeActivity?.let { homeActivity ->
                homeActivity.startActivityIn(
                    Intent(
                        homeActivity,
                        EditUserProfileActivity::class.java
                    ),homeActivity
                )
            }
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 删除订单
     */
    fun showDeleteDialog(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_delete_order, null)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_agree = view.findViewById<TextView>(R.id.tv_agree)

        tv_cancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Hides before calling back, so a dialog that the callback opens through this object is
        // not dismissed by this tap.
        tv_agree.setOnClickListener {
            DialogUtils.hideDialog()
            onClickListenerVoid?.clickListenerVoid()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 取消订单
     */
    fun showClearDialog(
        context: Context,
        type: Int?,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_clear_service, null)
        val text_document = view.findViewById<TextView>(R.id.text_document)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_agree = view.findViewById<TextView>(R.id.tv_agree)

        // Chooses the warning text by order type: 0 or 1 say the cancellation is free, 4 warns of
        // a 20% deduction, and 5 warns of a 50% deduction plus travel costs. A null type or any
        // other value keeps the layout's own text.
        when (type) {
            0, 1 -> {
                text_document.text = "本次取消不产生任务费用，确定 \n取消吗？"
            }
            4 -> {
                text_document.text = "本次取消需扣除约会项目20%的费用，确 \n定取消吗？"
            }
            5 -> {
                text_document.text = "本次取消需扣除约会项目50%的费用 \n 、扣除往返路费作为补偿及手续费， \n确定取消吗？"
            }
        }

        tv_cancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        tv_agree.setOnClickListener {
            DialogUtils.hideDialog()
            onClickListenerVoid?.clickListenerVoid()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 女神出发
     */
    fun showClearServiceDialog(
        context: Context,
        type: Int?,
        onClickListenerVoid: ClickListenerVoid?,
        onClickListener1: ClickListener1?
    ){
        // Reuses the cancellation layout with new texts: the title becomes a departure
        // confirmation and the left button becomes a view-location action.
        val view = View.inflate(context, R.layout.dialog_clear_service, null)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_agree = view.findViewById<TextView>(R.id.tv_agree)
        val text_document = view.findViewById<TextView>(R.id.text_document)

        // Looked up by the same ids as tv_cancel and tv_agree, so these are the same two views.
        // The listeners set below are the ones the buttons actually carry.
        val tv_cancel1 = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_agree1 = view.findViewById<TextView>(R.id.tv_agree)

        tv_title.text = "确定出发"
        tv_cancel.text = "查看位置"
        text_document.text = "确定现在就前往约会地点吗，如稍 \n后出发可以先查看下位置信息。"

        // The relabelled left button calls onClickListenerVoid. The right button confirms
        // departure through onClickListener1, passing a null value.
        tv_cancel1.setOnClickListener {
            DialogUtils.hideDialog()
            onClickListenerVoid?.clickListenerVoid()
        }

        tv_agree1.setOnClickListener {
            DialogUtils.hideDialog()
            onClickListener1?.clickListener1(null)
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 跳过
     */
    fun showSkipDialog(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_skip, null)
        val rlCancel = view.findViewById<RelativeLayout>(R.id.rlCancel)
        val rlSure = view.findViewById<RelativeLayout>(R.id.rlSure)

        // Calls back before hiding. If the callback shows another dialog through this object, that
        // dialog takes the shared field, and the hideDialog that follows then dismisses it.
        rlSure.setOnClickListener {
            onClickListenerVoid?.clickListenerVoid()
            DialogUtils.hideDialog()
        }

        rlCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 联系人列表底部弹窗
     */
    fun showContactsBottomDialo(
        context: Context,
        mPresenter : ContactsFragmentImpl
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_contacts_bottom, null)
        val rlCancel = view.findViewById<RelativeLayout>(R.id.rlCancel)
        val rlSetting = view.findViewById<RelativeLayout>(R.id.rlSetting)
        val rvUnfollow = view.findViewById<RelativeLayout>(R.id.rvUnfollow)
        // Hides this sheet, then shows the unfollow dialog; that dialog's own hideDialog call
        // finds the field already null.
        rvUnfollow.setOnClickListener {
            DialogUtils.hideDialog()
            DialogUtils.showUnFollow(context)
        }

        rlSetting.setOnClickListener {
            // Starts the remarks screen through the static home activity reference, then closes
            // the sheet. If the reference is null, only the close happens.
            NewHomeActivity.newHomeActivity?.let { homeActivity ->
                homeActivity.startActivityIn(
                    Intent(
                        homeActivity,
                        SettingRemarksActivity::class.java
                    ),homeActivity
                )
            }
            DialogUtils.hideDialog()
        }

        rlCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Closes on an outside touch. There is no setCancel call here, so back-press behaviour is
        // whatever CustomDialog.Builder does by default.
        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 会员详情页面 取关
     */
    fun showUnFollow(
        context: Context
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_unfollow, null)

        // No listeners are attached in this method, so closing the dialog relies on
        // setTouchOutside(true).
        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 保证金弹窗
     */
    fun showEnter(
        activity: Activity
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(activity, R.layout.dialog_user_add_service, null)
        val canceIenter = view.findViewById<ImageView>(R.id.cancel_enter)

        val info_add = view.findViewById<TextView>(R.id.info_add)
        val textnumber = view.findViewById<TextView>(R.id.text_number)
        canceIenter.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Passes the text shown in text_number to Utils.copyText and confirms with a toast. It
        // then opens another installed app by its package name and finally closes the dialog.
        view.findViewById<View>(R.id.info_add).setOnClickListener {
            Utils.copyText(activity,textnumber.text.toString())
            ToastUtils.showShort("已复制QQ号")
            AppUtils.openApp(activity, "com.tencent.mobileqq")
            DialogUtils.hideDialog()
        }

        dialog = CustomDialog
            .Builder(activity)
            .setView(view)
            .setTouchOutside(true)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 邀请码绑定弹窗
     */
    fun showBindInviteDialog(
        context: Context,
        data : BindingYzInvitationBean?,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_bind_user_invite, null)
        val   user_photo = view.findViewById<ImageView>(R.id.user_photo)
        val   clear_invite = view.findViewById<ImageView>(R.id.clear_invite)
        val   user_name = view.findViewById<TextView>(R.id.user_name)
        val   sure_invite = view.findViewById<TextView>(R.id.sure_invite)
        // Glide loads the avatar with a circle crop. With null data, both the image source and the
        // name are null.
        Glide.with(context).load(data?.avatar).circleCrop().into(user_photo)
        user_name.text = data?.nickname

        clear_invite.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Calls back first and hides afterwards, the same order as showSkipDialog, so the same
        // rule applies to dialogs opened from the callback.
        view.findViewById<TextView>(R.id.sure_invite).setOnClickListener {
            onClickListenerVoid?.clickListenerVoid()
            DialogUtils.hideDialog()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 编辑邀请码弹窗
     */
    fun showInviteCodeDialog(
        context: Context,
        onClickListener1: ClickListener1?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_edit_invite_code, null)
        val edit_invite_code = view.findViewById<EditText>(R.id.edit_invite_code)
        val sure_invite_text = view.findViewById<TextView>(R.id.sure_invite_text)
        val clear_invite = view.findViewById<ImageView>(R.id.clear_invite)
        // The confirm button starts disabled. In this method, only the text watcher built on the
        // next line, which is handed this button, can change that.
        sure_invite_text.isEnabled = false
        edit_invite_code.addTextChangedListener(DialogUtilsShowInviteCodeDialogClosure(edit_invite_code, context, sure_invite_text))

        clear_invite.setOnClickListener {
            DialogUtils.hideDialog()
        }

        view.findViewById<TextView>(R.id.sure_invite_text).setOnClickListener {
            // Sends the raw typed text. Any validation is up to the watcher, which controls
            // whether the button is enabled, and to the callback.
            onClickListener1?.clickListener1(edit_invite_code.text.toString())
            DialogUtils.hideDialog()
        }

        // Unlike the other confirmation dialogs here, this one is built cancelable and also closes
        // on an outside touch.
        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setCancel(true)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 暂未开通提现弹窗
     */
    fun showClearService(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_clear_service, null)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_agree = view.findViewById<TextView>(R.id.tv_agree)
        val text_document = view.findViewById<TextView>(R.id.text_document)
        // Relabels the shared cancellation layout as a withdrawal prompt that asks the user to set
        // a payment password first. The agree button runs the callback and then hides the dialog.
        tv_title.text = "提现"
        text_document.text = "余额提现需先设置支付密码，请前往\n设置后再提现"
        tv_cancel.text = "稍后设置"
        tv_agree.text = "去设置"

        tv_cancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        tv_agree.setOnClickListener {
            onClickListenerVoid?.clickListenerVoid()
            DialogUtils.hideDialog()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }


    /**
     * 会员弹窗
     */
    fun showVipDialog(
        context: Context,
        data : List<GetVipAndBenefitBean>?,
        activity : GirlUserActivity?,
        mPresenter: GirlUserActivityImpl?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_vip, null)
        val llDisDialog = view.findViewById<LinearLayout>(R.id.llDisDialog)
        val banner = view.findViewById<BGABanner>(R.id.banner)
        val open_but = view.findViewById<TextView>(R.id.open_but)
        val data_rule = view.findViewById<TextView>(R.id.data_rule)
        val tvVipBershipPrivilegesCount = view.findViewById<TextView>(R.id.tvVipBershipPrivilegesCount)
        val ivClose = view.findViewById<RelativeLayout>(R.id.ivClose)
        val rvVip = view.findViewById<RecyclerView>(R.id.rvVip)
        // Holds the package the order will be placed for. It starts at index 1, and the same
        // reference goes to the adapter, so whatever the adapter stores there is what
        // addMemberOrder uses.
        val vipBean = AtomicReference<GetVipAndBenefitBean?>()
        //轮播图
        val views = ArrayList<View>()
        // Banner pages come from the second package's benefits, so data needs at least two
        // entries; with a single entry, get(1) throws. With null data the banner gets an empty
        // list.
        data?.get(1)?.benefits?.forEach {
            views.add(getPageView(context,it))
        }
        // Makes index 1 the default: for three packages isCheck becomes false, true, false, and
        // vipBean holds the middle one.
        data?.withIndex()?.forEach {
            if(it.index == 1){
                vipBean.set(it.value)
            }
            it.value.isCheck = it.index == 1
        }
        banner.setData(views)
        // Shows the benefit count of the default package, for example 6 benefits give 6 followed
        // by the suffix. With null data or benefits, the interpolation prints the text null
        // instead.
        tvVipBershipPrivilegesCount.text = "${data?.get(1)?.benefits?.size}项特权"

        rvVip.adapter = DialogUtilsShowVipDialogAdapterClosure(context,data,views,banner,tvVipBershipPrivilegesCount,vipBean)
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        rvVip.layoutManager = manager

        // Both close paths also finish the GirlUserActivity that was passed in, so closing this
        // dialog leaves that screen as well.
        llDisDialog.setOnClickListener {
            DialogUtils.hideDialog()
            activity?.finish()
        }

        /**
         * 支付方式弹窗
         */
        open_but.setOnClickListener {
            // Opens the pay-type sheet over this dialog. Its confirm always passes "1" or "2", so
            // value!! cannot fail. The remaining arguments alternate key and value: user id,
            // package id taken from vipBean (the string "null" if nothing is held), source, user
            // source and device brand.
            showPlayType(context,object : ClickListener1{
                override fun clickListener1(value: String?) {
                    mPresenter?.addMemberOrder(
                        context,value!!,"user_id",LoginUtil.getUid(),
                        "vid",vipBean.get()?.id.toString(),"source","开通",
                        "user_source","开通","phone_mode",SystemUtil.getDeviceBrand())
                }

            })
        }

        ivClose.setOnClickListener {
            DialogUtils.hideDialog()
            activity?.finish()
        }

        // Opens the agreement page in WebviewH5Activity, passing the page address in the H5flag
        // extra. activity!! throws if the dialog was shown without an activity.
        data_rule.setOnClickListener {
            activity?.startActivityIn(
                Intent(activity, WebviewH5Activity::class.java).apply {
                    putExtra("H5flag", "http://m.dating.example/app/vipAgreement.html")
                },activity!!
            )
        }

        // Full width at the bottom with the dialog_waiting style. It is not cancelable, so only
        // llDisDialog and ivClose close it.
        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(1f)
            .setDialogGravity(Gravity.BOTTOM)
            .setStyle(R.style.dialog_waiting)
            .build()
        dialog?.show()
    }

    /**
     * 会员banner
     */
    fun getPageView(
        context: Context,
        data : GetVipAndBenefitBean.Benefit
    ):View{
        // Builds one banner page per benefit: the name, the content text, and the logo loaded into
        // ivBanner through GlideUtil.
        val view = View.inflate(context, R.layout.item_membership_privileges, null)
        val ivBanner = view.findViewById<ImageView>(R.id.ivBanner)
        val tvVipBershipPrivilegesName = view.findViewById<TextView>(R.id.tvVipBershipPrivilegesName)
        val tvVipBershipPrivilegesIntroduction = view.findViewById<TextView>(R.id.tvVipBershipPrivilegesIntroduction)
        tvVipBershipPrivilegesName.text = data.name
        tvVipBershipPrivilegesIntroduction.text = data.content
        GlideUtil.load(context, data.logo,ivBanner)
        return view
    }

    /**
     * Kept separate from dialog so the pay sheet can sit above the membership dialog without
     * replacing it. Because it is lateinit, calling hideplayTypeDialog before the first
     * showPlayType throws UninitializedPropertyAccessException.
     */
    lateinit var playTypeDialog : CustomDialog

    fun hideplayTypeDialog(){
        if(playTypeDialog.isShowing){
            playTypeDialog.dismiss()
        }
    }

    /**
     * 支付方式弹窗
     */
    private fun showPlayType(
        context: Context,
        onClickListener1: ClickListener1?
    ){

        // Holds the code sent to the caller. It is only assigned at confirm time, from the
        // checkbox state.
        var pay_type = "1"
        val view = View.inflate(context, R.layout.dialog_play_type, null)
        val ck_wx = view.findViewById<CheckBox>(R.id.ck_wx)
        val ck_ali = view.findViewById<CheckBox>(R.id.ck_ali)
        val open_but = view.findViewById<TextView>(R.id.open_but)
        ck_wx.isChecked = true
        ck_ali.isChecked = false

        // The two listeners keep exactly one box checked. By the time onClick runs, a click has
        // already toggled the tapped box, so the tapped box is forced back to checked and the
        // other one is cleared. For example, tapping an already checked ck_wx unchecks it, then
        // the else branch checks it again.
        ck_wx.setOnClickListener {
            if(ck_ali.isChecked){
                ck_wx.isChecked = true
                ck_ali.isChecked = false
            }else{
                ck_wx.isChecked = true
            }
        }

        ck_ali.setOnClickListener {
            if(ck_wx.isChecked){
                ck_wx.isChecked = false
                ck_ali.isChecked = true
            }else{
                ck_ali.isChecked = true
            }
        }

        // Maps the checkbox state to a code: ck_wx checked gives "1", otherwise "2". The sheet
        // stays open after confirming; hideplayTypeDialog, an outside touch or back closes it.
        open_but.setOnClickListener {
            if (ck_wx.isChecked) {
                pay_type = "1"
            } else {
                pay_type = "2"
            }
            onClickListener1?.clickListener1(pay_type)
        }

        playTypeDialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setAnimation(1)
            .setTouchOutside(true)
            .setCancel(true)
            .setDialogGravity(Gravity.BOTTOM)
            .build()

        playTypeDialog.show()
    }

    // 女神弹框
    lateinit var goddessDialog: CustomDialog
    /**
     * 女神弹窗
     */
    fun showGoddessDialog(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?){
        // Stored in goddessDialog rather than dialog, so hideDialog and the other show methods
        // neither replace nor dismiss it. No hideDialog call runs first here either.
        val view = View.inflate(context, R.layout.dialog_goddess, null)
        view.findViewById<RelativeLayout>(R.id.rlDisDialog).setOnClickListener {
            // Dismisses and calls back only while the dialog is showing, so a repeated tap after
            // dismissal does nothing.
            if (goddessDialog.isShowing) {
                goddessDialog.dismiss()
                onClickListenerVoid?.clickListenerVoid()
            }
        }
        goddessDialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(1f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        goddessDialog.show()
    }

    /**
     * 优惠券弹窗
     */
    fun showCouponDialog(
        context: Context,
        data : SpringFrameBean?,
        mPresenter: NewHomeActivityImpl
    ){
        DialogUtils.hideDialog()

        val view = View.inflate(context, R.layout.dialog_coupon, null)
        val svgCoupon = view.findViewById<SVGAImageView>(R.id.svgCoupon)
        val btnSave = view.findViewById<View>(R.id.btnSave)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvNameP = view.findViewById<TextView>(R.id.tvNameP)
        val tvValue = view.findViewById<TextView>(R.id.tvValue)
        val tv1 = view.findViewById<TextView>(R.id.tv1)
        val tvDao = view.findViewById<TextView>(R.id.tvDao)
        val tvMinAmount = view.findViewById<TextView>(R.id.tvMinAmount)
        val tvEffectiveTime = view.findViewById<TextView>(R.id.tvEffectiveTime)

        tvName.text = data?.name
        tvNameP.text = data?.name
        // String interpolation turns a null value or effective_time into the text null inside
        // these labels.
        tvValue.text = "${data?.value}"
        tvEffectiveTime.text = "有效期：领取后${data?.effective_time}天内有效"

        // A minimum amount of exactly "0" shows the no-threshold label. Any other value, including
        // null, goes into the spend-at-least text: "100" becomes 满100可用.
        if(data?.min_amount == "0"){
            tvMinAmount.text = "无门槛"
        }else{
            tvMinAmount.text = "满${data?.min_amount}可用"
        }

        // Type 1 shows tv1 and hides tvDao. Any other type, including null data, does the reverse.
        if(data?.type == 1){
            tv1.visibility = View.VISIBLE
            tvDao.visibility = View.GONE
        }else{
            tv1.visibility = View.GONE
            tvDao.visibility = View.VISIBLE
        }

        // Both buttons first record SPUtils.setSpringFrame for the current uid and hide the
        // dialog, then report to the presenter: save claims the coupon by id, close reports
        // coupon_id. With null data, the id is sent as the string "null".
        btnSave.setOnClickListener {
            SPUtils.setSpringFrame(LoginUtil.getUid())
            DialogUtils.hideDialog()
            mPresenter.addUserCoupon(
                context,
                "id",data?.id.toString()
            )
        }

        ivClose.setOnClickListener {
            SPUtils.setSpringFrame(LoginUtil.getUid())
            DialogUtils.hideDialog()
            mPresenter.updCloseCouponTk(
                context,
                "coupon_id",data?.id.toString()
            )
        }

        // Parses the couponn.svga animation by name. The result is delivered to the callback
        // holding svgCoupon, independently of when the dialog below is shown.
        SVGAParser(context).parse("couponn.svga", DialogUtilsShowCouponDialogCouponParseCallback(svgCoupon))

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(1f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 今日是否入驻
     */
    fun showIsEnter(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?,
        onClickListener2: ClickListener2?
    ){
        // Records SPUtils.setEnterFirstIn for the current uid as soon as the dialog is built,
        // before the user chooses anything.
        SPUtils.setEnterFirstIn(LoginUtil.getUid())
        val view = View.inflate(context, R.layout.dialog_user_is_enter, null)
        val knowIsenter = view.findViewById<TextView>(R.id.know_is_enter)
        // info_enter confirms through onClickListenerVoid, and rlLater defers through
        // onClickListener2. Both hide the dialog first.
        view.findViewById<View>(R.id.info_enter).setOnClickListener {
            DialogUtils.hideDialog()
            onClickListenerVoid?.clickListenerVoid()
        }

        view.findViewById<View>(R.id.rlLater).setOnClickListener {
            DialogUtils.hideDialog()
            onClickListener2?.clickListener2()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 检测入驻
     */
    fun showEnter(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?,
        onClickListener2: ClickListener2?
    ){
        DialogUtils.hideDialog()
        // Records setFirstIn for the current uid when the dialog is shown, so the record exists
        // whichever button is pressed later.
        SPUtils.setFirstIn(LoginUtil.getUid())
        val view = View.inflate(context, R.layout.dialog_user_enter, null)
        view.findViewById<View>(R.id.cancel_enter).setOnClickListener {
            DialogUtils.hideDialog()
            onClickListener2?.clickListener2()
        }

        view.findViewById<View>(R.id.info_enter).setOnClickListener {
            DialogUtils.hideDialog()
            onClickListenerVoid?.clickListenerVoid()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 授权是否开启
     */
    fun showEnterJurisdiction(
        activity: Activity,
        onClickListenerVoid: ClickListenerVoid?,
        onClickListener2: ClickListener2?,
        onClickListener1: ClickListener1?
    ){
        DialogUtils.hideDialog()
        // Cast to a nullable LocationManager. The !! in the GPS check below throws
        // NullPointerException if the service is missing.
        val systemService = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        val view = View.inflate(activity, R.layout.dialog_user_jurisdiction, null)
        val canGetJuris = view.findViewById<TextView>(R.id.can_get_juris)
        // Declining calls onClickListener1 with null; no permission request is made.
        view.findViewById<View>(R.id.no_get_juris).setOnClickListener {
            DialogUtils.hideDialog()
            onClickListener1?.clickListener1(null)
        }

        view.findViewById<View>(R.id.can_get_juris).setOnClickListener {
            // Hides the dialog first, so only the system permission prompt remains on screen.
            DialogUtils.hideDialog()

            // RxPermissions emits a single true only when every requested permission is granted,
            // and false otherwise.
            RxPermissions(activity)
                .request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // If permission is granted but GPS is off, this opens the location
                        // settings screen via startActivityForResult with request code 1, so the
                        // activity must handle code 1 in onActivityResult to continue. If GPS is
                        // already on, onClickListenerVoid runs right away.
                        if (!systemService?.isProviderEnabled(LocationManager.GPS_PROVIDER)!!) {
                            val intent =
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            activity.startActivityForResult(intent, 1)
                        } else {
                            onClickListenerVoid?.clickListenerVoid()
                        }
                    } else {
                        // On denial, records it through SPUtils.setLocationPermissions and then
                        // calls onClickListener2.
                        SPUtils.setLocationPermissions()
                        onClickListener2?.clickListener2()
                    }
                }
        }

        dialog = CustomDialog
            .Builder(activity)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76f)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }


    /**
     * 别处登录弹窗
     */
    fun showSignOutDialog(context: Context, onClickListenerVoid: ClickListenerVoid?) {
        DialogUtils.hideDialog()
        val inflate = View.inflate(context, R.layout.dialog_sig_out_tips, null)
        val tvTip2 = inflate.findViewById<TextView>(R.id.tvTip2)
        val tvCancel = inflate.findViewById<TextView>(R.id.tvCancel)
        tvTip2.text = "你的帐号在另一台设备登录了，你被迫下线了"
        tvCancel.text = "我知道了"
        // Only calls back. The dialog is not dismissed here and cannot be cancelled or touched
        // away, so the callback has to close it or leave the screen.
        tvCancel.setOnClickListener {
            onClickListenerVoid?.clickListenerVoid()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(inflate)
            .setDialogGravity(Gravity.CENTER)
            .setTouchOutside(false)
            .setCancel(false)
            .build()
        dialog?.show()
    }

    /**
     * 举报弹窗
     */
    fun showReportDialog(
        context: Context,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_report, null)
        val rlReport = view.findViewById<RelativeLayout>(R.id.rlReport)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        // The report row calls back before hiding, the same order as showSkipDialog.
        rlReport.setOnClickListener {
            onClickListenerVoid?.clickListenerVoid()
            DialogUtils.hideDialog()
        }

        tvCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 结束
     */
    fun showFinshDialog(
        context: Context,
        clickListenerVoid: ClickListenerVoid?
    ) {
        DialogUtils.hideDialog()
        val inflate = View.inflate(context, R.layout.dialog_finhs_tips, null)
        val rlCancel = inflate.findViewById<RelativeLayout>(R.id.rlCancel)
        val rlSure = inflate.findViewById<RelativeLayout>(R.id.rlSure)

        rlCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // Confirming only calls back and does not dismiss, so the callback decides whether this
        // dialog closes.
        rlSure.setOnClickListener {
            clickListenerVoid?.clickListenerVoid()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(inflate)
            .setTouchOutside(false)
            .setDialogGravity(Gravity.CENTER)
            .setCancel(false)
            .build()
        dialog?.show()
    }

    /**
     * 弹窗提示 -- 确定是否去认证
     */
    fun showValidationSuccessDialog(
        context: Context,
        onClickListener1: ClickListener1?,
        onClickListener2: ClickListener2?,
        onClickListenerVoid: ClickListenerVoid?
    ){
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_validation_success, null)
        val cvStep = view.findViewById<CardView>(R.id.cvStep)
        val rlCancel = view.findViewById<RelativeLayout>(R.id.rlCancel)
        val ckAgree = view.findViewById<AppCompatCheckBox>(R.id.ckAgree)
        val tvDataRule = view.findViewById<TextView>(R.id.tvDataRule)

        // Moves on only when the agreement box is checked. Otherwise the dialog stays open and a
        // centered toast asks the user to read and accept the agreement.
        cvStep.setOnClickListener {
            if(ckAgree.isChecked){
                DialogUtils.hideDialog()
                onClickListener1?.clickListener1(null)
            }else{
                ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                ToastUtils.showShortSafe("请先阅读并同意用户入驻协议")
            }
        }

        rlCancel.setOnClickListener {
            DialogUtils.hideDialog()
            onClickListener2?.clickListener2()
        }

        // Runs the callback without hiding, so the agreement can open while this dialog stays open
        // underneath.
        tvDataRule.setOnClickListener {
            onClickListenerVoid?.clickListenerVoid()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setDialogGravity(Gravity.CENTER)
            .setCancel(false)
            .build()
        dialog?.show()
    }

    /**
     * 弹窗提示 -- 头像真人一致
     */
    fun showHeadTipDialog(
        context: Context,
        clickListener1: ClickListener1?,
        clickListener2: ClickListener2?
    ) {
        DialogUtils.hideDialog()
        // Reuses the out-tips layout with its title, message and left button text replaced. The
        // left button is relabelled as change avatar.
        val inflate = View.inflate(context, R.layout.dialog_out_tips, null)
        val tvTitle = inflate.findViewById<TextView>(R.id.tvTitle)
        val tvTip2 = inflate.findViewById<TextView>(R.id.tvTip2)
        val tvCancel = inflate.findViewById<TextView>(R.id.tvCancel)
        val rlCancel = inflate.findViewById<RelativeLayout>(R.id.rlCancel)
        val rlSure = inflate.findViewById<RelativeLayout>(R.id.rlSure)

        tvTitle.text = "提示"
        tvTip2.text = "请确保上传头像照片与真人为同一人，否则无法通过审核"
        tvCancel.text = "修改头像"

        // The left button reports through clickListener1 with null, and the right button through
        // clickListener2. Both hide the dialog first.
        rlCancel.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener1?.clickListener1(null)
        }

        rlSure.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener2?.clickListener2()
        }

        // There is no setCancel call, so back-press handling is left to the builder's default,
        // while outside touches close the dialog.
        dialog = CustomDialog
            .Builder(context)
            .setView(inflate)
            .setTouchOutside(true)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 外出提示
     */
    fun showOutTipsDialog(context: Context, clickListener2: ClickListener2?) {
        DialogUtils.hideDialog()
        // Same layout as the avatar tip, but keeps the layout's own texts. Only the right button
        // reports, through clickListener2.
        val view = View.inflate(context, R.layout.dialog_out_tips, null)
        val rlCancel = view.findViewById<RelativeLayout>(R.id.rlCancel)
        val rlSure = view.findViewById<RelativeLayout>(R.id.rlSure)

        rlCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        rlSure.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener2?.clickListener2()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setDialogGravity(Gravity.CENTER)
            .build()
        dialog?.show()
    }

    /**
     * 职业选择器弹窗
     */
    fun showCheckJob(
        context: Context,
        position: String?,
        result: List<IndustryListBean>?,
        clickListener1:  ClickListener1?
    ) {
        DialogUtils.hideDialog()
        // textIds feeds the industry wheel and textIds2 the occupation wheel. textIds2 is cleared
        // and refilled in place rather than replaced, because the wheel listeners below hold this
        // same list object.
        val textIds = ArrayList<String>()
        textIds.clear()
        val textIds2 = ArrayList<String>()
        textIds2.clear()
        val view = View.inflate(context, R.layout.dialog_check_job, null)
        val cancel = view.findViewById<TextView>(R.id.cancel)
        val sure = view.findViewById<TextView>(R.id.sure)
        val titleText = view.findViewById<TextView>(R.id.title_text)
        val wheelPickerLeft = view.findViewById<WheelPicker>(R.id.wheel_picker_left)
        val wheelPickerRight = view.findViewById<WheelPicker>(R.id.wheel_picker_right)

        titleText.text = "职业"
        var indexLeft = 0
        var indexRight = 0
        // Holds the current occupation name. Both wheel listeners update it, and the confirm
        // button sends it.
        val jobName3 = AtomicReference<String?>()

        //左
        result?.forEach {
            textIds.add(it.Industry_name)
        }
        wheelPickerLeft.data = textIds
        wheelPickerLeft.setSelectedItemPosition(indexLeft, false)

        //右
        result?.get(indexLeft)?.occupation?.forEach {
            textIds2.add(it.occupation_name)
        }
        wheelPickerRight.data = textIds2
        jobName3.set(textIds2[indexRight])

        if (StringUtils.isNotEmpty(position)) {
            // Finds the preset occupation by exact name. return@forEach leaves only the inner
            // lambda for that element, so scanning continues; if a name appears under several
            // industries, the last match sets both indexes. With no match, both indexes stay 0.
            result?.withIndex()?.forEach {
                it.value.occupation.withIndex().forEach {it1 ->
                    if (it1.value.occupation_name == position) {
                        indexLeft = it.index
                        indexRight = it1.index
                        Logger.e("index  ==  $indexRight")
                        return@forEach
                    }
                }
            }
            wheelPickerLeft.setSelectedItemPosition(indexLeft, false)

            // Rebuilds the right list for the matched industry. For example, a match at industry
            // 2, occupation 3 turns the left wheel to 2, loads industry 2's occupations, stores
            // occupation 3's name and turns the right wheel to 3.
            textIds2.clear()
            result?.get(indexLeft)?.occupation?.forEach {
                textIds2.add(it.occupation_name)
            }
            wheelPickerRight.data = textIds2
            jobName3.set(textIds2[indexRight])
            wheelPickerRight.setSelectedItemPosition(indexRight, false)
        }

        // Both listeners share textIds2 and jobName3. The industry listener also gets result and
        // the right wheel, so it can reload occupations into the same list when the industry
        // changes.
        wheelPickerLeft.setOnWheelChangeListener(DialogUtilsShowCheckJobIndustryWheelListener(textIds2,result,wheelPickerRight,jobName3))
        wheelPickerRight.setOnWheelChangeListener(DialogUtilsShowCheckJobOccupationWheelListener(jobName3,textIds2))

        cancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        sure.setOnClickListener {
            DialogUtils.hideDialog()
            // Sends the occupation name last stored in jobName3. It is always set above, so it is
            // never null unless a listener sets it to null.
            clickListener1?.clickListener1(jobName3.get())
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 体重选择器弹窗
     */
    fun showCheckWeight(
        context: Context,
        position: String?,
        clickListener1: ClickListener1?
    ) {
        DialogUtils.hideDialog()
        val textIds = ArrayList<String>()
        textIds.clear()
        val view = View.inflate(context, R.layout.dialog_check_age, null)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvTitle = view.findViewById<TextView>(com.rayhahah.rbase.R.id.tvTitle)
        val wheelDatePickerYear = view.findViewById<WheelPicker>(R.id.wheelDatePickerYear)

        tvTitle.text = "体重"
        // Builds 71 entries from 30kg to 100kg. The default index 15 is 45kg.
        for (i in 30..100) {
            textIds.add("${i}kg")
        }
        wheelDatePickerYear.data = textIds
        wheelDatePickerYear.setSelectedItemPosition(15, false)

        val jobName3 = AtomicReference<String?>()
        jobName3.set(textIds[15])
        // The preset must match an entry exactly, such as "52kg", which selects index 22. Any
        // other text keeps the 45kg default.
        if (StringUtils.isNotEmpty(position)) {
            textIds.withIndex().forEach {
                if (it.value == position) {
                    jobName3.set(textIds[it.index])
                    wheelDatePickerYear.setSelectedItemPosition(it.index, false)
                }
            }
        }

        // The wheel listener gets the same textIds list and writes the chosen entry into jobName3,
        // which the confirm button reads.
        wheelDatePickerYear.setOnWheelChangeListener(DialogUtilsShowCheckWeightWheelListener(jobName3,textIds))

        tvCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        tvAgree.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener1?.clickListener1(jobName3.get())
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 身高选择器弹窗
     */
    fun showCheckHeight(
        context: Context,
        position: String?,
        clickListener1: ClickListener1?
    ) {
        DialogUtils.hideDialog()
        val textIds = ArrayList<String>()
        textIds.clear()
        val view = View.inflate(context, R.layout.dialog_check_age, null)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvTitle = view.findViewById<TextView>(com.rayhahah.rbase.R.id.tvTitle)
        val wheelDatePickerYear = view.findViewById<WheelPicker>(R.id.wheelDatePickerYear)

        tvTitle.text = "身高"
        // Builds 101 entries from 140cm to 240cm. The default index 20 is 160cm, and a preset such
        // as "175cm" selects index 35.
        for (i in 140..240) {
            textIds.add("${i}cm")
        }
        wheelDatePickerYear.data = textIds
        wheelDatePickerYear.setSelectedItemPosition(20, false)

        val jobName3 = AtomicReference<String?>()
        jobName3.set(textIds[20])
        if (StringUtils.isNotEmpty(position)) {
            textIds.withIndex().forEach {
                if (it.value == position) {
                    jobName3.set(textIds[it.index])
                    wheelDatePickerYear.setSelectedItemPosition(it.index, false)
                }
            }
        }

        wheelDatePickerYear.setOnWheelChangeListener(DialogUtilsShowCheckHeightWheelListener(jobName3,textIds))

        tvCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        tvAgree.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener1?.clickListener1(jobName3.get())
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 身材类型弹窗
     */
    fun showCheckStature(
        context: Context,
        position: String?,
        result: List<FigureListBean>?,
        clickListener1: ClickListener1?
    ) {
        DialogUtils.hideDialog()
        val textIds = ArrayList<String>()
        textIds.clear()
        val view = View.inflate(context, R.layout.dialog_check_age, null)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val tvTitle = view.findViewById<TextView>(com.rayhahah.rbase.R.id.tvTitle)
        val wheelDatePickerYear = view.findViewById<WheelPicker>(R.id.wheelDatePickerYear)

        tvTitle.text = "身材类型"
        result?.forEach {
            // Entries with a null figure_name are skipped, so wheel positions follow only the
            // named entries. If nothing is left, textIds[0] below throws
            // IndexOutOfBoundsException.
            val figureName = it.figure_name ?: return@forEach
            textIds.add(figureName)
        }
        wheelDatePickerYear.data = textIds
        wheelDatePickerYear.setSelectedItemPosition(0, false)

        val jobName3 = AtomicReference<String?>()
        jobName3.set(textIds[0])
        if (StringUtils.isNotEmpty(position)) {
            textIds.withIndex().forEach {
                if (it.value == position) {
                    jobName3.set(textIds[it.index])
                    wheelDatePickerYear.setSelectedItemPosition(it.index, false)
                }
            }
        }

        wheelDatePickerYear.setOnWheelChangeListener(DialogUtilsShowCheckStatureWheelListener(jobName3, textIds))

        tvCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        tvAgree.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener1?.clickListener1(jobName3.get())
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 年龄选择器弹窗
     */
    fun showCheckAgeDialog(
        context: Context,
        position: String?,
        clickListenerInt: ClickListenerInt?
    ) {
        val ageIds = ArrayList<String>()
        val ageIds2 = ArrayList<Int>()
        ageIds.clear()

        // Builds the age ranges: user sex "1" gets 18 to 70 (53 entries), anything else 18 to 50
        // (33 entries). ageIds holds the labels and ageIds2 the numbers at matching indexes.
        if (LoginUtil.getUserSex() == "1") {
            for (i in 18..70) {
                ageIds.add("${i}岁")
                ageIds2.add(i)
            }
        } else {
            for (i in 18..50) {
                ageIds.add("${i}岁")
                ageIds2.add(i)
            }
        }

        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_check_age, null)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
        val wheelDatePickerYear = view.findViewById<WheelPicker>(R.id.wheelDatePickerYear)

        wheelDatePickerYear.data = ageIds
        // Default index 6 is age 24 in both ranges. This dialog sets no title, so the layout's own
        // title text shows.
        wheelDatePickerYear.setSelectedItemPosition(6, false)

        val jobIds3 = AtomicReference<Int?>()
        jobIds3.set(ageIds2[6])

        // The preset is compared with the labels, so it must look like "30岁"; that label is index
        // 12 and stores the number 30.
        if (StringUtils.isNotEmpty(position)) {
            ageIds.withIndex().forEach {
                if (it.value == position) {
                    jobIds3.set(ageIds2[it.index])
                    wheelDatePickerYear.setSelectedItemPosition(it.index, false)
                }
            }
        }

        wheelDatePickerYear.setOnWheelChangeListener(DialogUtilsShowCheckAgeDialogWheelListener(jobIds3, ageIds2))

        tvCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        tvAgree.setOnClickListener {
            DialogUtils.hideDialog()
            // Sends the chosen age as an Int taken from ageIds2, not the label text.
            clickListenerInt?.clickListener1(jobIds3.get())
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * 选择器弹窗
     */
    fun showSelectDialog(
        context: Context,
        clickListener1: ClickListener1?,
        clickListener2: ClickListener2?
    ) {
        DialogUtils.hideDialog()
        val view = View.inflate(context, R.layout.dialog_check_picture, null)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvGallery = view.findViewById<TextView>(R.id.tv_gallery)
        val tvCamera = view.findViewById<TextView>(R.id.tv_camera)

        tvCancel.setOnClickListener {
            DialogUtils.hideDialog()
        }

        // The gallery button reports through clickListener1 with null, and the camera button
        // through clickListener2. Both hide the dialog first.
        tvGallery.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener1?.clickListener1(null)
        }

        tvCamera.setOnClickListener {
            DialogUtils.hideDialog()
            clickListener2?.clickListener2()
        }

        dialog = CustomDialog
            .Builder(context)
            .setView(view)
            .setTouchOutside(true)
            .setAnimation(1)
            .setDialogGravity(Gravity.BOTTOM)
            .build()
        dialog?.show()
    }

    /**
     * Dismisses and clears the shared dialog only when it is showing. A dialog that is already
     * dismissed is left in the field and replaced by the next show.
     */
    fun hideDialog() {
        try {
            // Any exception from the check or from dismiss is swallowed. In that case, the field
            // keeps its current value.
            if (dialog != null && dialog?.isShowing!!) {
                dialog?.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
        }
    }

}
