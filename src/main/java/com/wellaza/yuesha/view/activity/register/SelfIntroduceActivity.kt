/*
 * Lets the user write a self-introduction of at most 140 characters and sends the text back by
 * posting a BaseEvenBus event with messageId 50, then closes. The text can be prefilled from the
 * "data" intent extra. The activity registers with EventBus in initView and unregisters in
 * onDestroy. The see-other buttons ask the presenter for another user's introduction, which the
 * presenter shows through the view getters.
 */
package com.wellaza.yuesha.view.activity.register

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.blankj.utilcode.utils.StringUtils
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.SelfIntroduceActivityContract
import com.wellaza.yuesha.presenter.impl.SelfIntroduceActivityImpl
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.rayhahah.rbase.fragmentmanage.SupportHelper
import com.rayhahah.rbase.utils.base.ToastUtils

import kotlinx.android.synthetic.main.activity_self_introduce.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SelfIntroduceActivity : BaseActivity()
        , View.OnClickListener
        ,SelfIntroduceActivityContract.View{

    private val mPresenter:SelfIntroduceActivityImpl =  SelfIntroduceActivityImpl()

    override fun attachView() {
        this.mPresenter.attachView(this)
    }

    override fun detachView() {
        this.mPresenter.detachView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_self_introduce
    }

    override fun initView() {
        StateAppBar.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        rlBrake.setOnClickListener(this)
        rlIgnore.setOnClickListener(this)
        llSeeOther.setOnClickListener(this)
        tvChangeNext.setOnClickListener(this)
        etSelfIntrouce.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trims anything past 140 characters, so pasting 150 keeps the first 140. The
                // delete fires the watcher again, but the text is then 140 long and nothing more
                // is removed.
                if (s!!.length > 140){
                    s.delete(140, s.length)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Up to 140 characters, it updates the counter and turns the ignore label black
                // when there is text and grey when empty. At 141 or more it only shows a toast,
                // and afterTextChanged then cuts the text back.
                if (etSelfIntrouce.text.toString().length < 141) {
                    tvNumberCount.text = "${etSelfIntrouce.text.toString().length}/140 "
                if (s!!.isNotEmpty()){
                    tvIgnore.setTextColor(resources.getColor(R.color.color_000000))
                }else{
                    tvIgnore.setTextColor(resources.getColor(R.color.color_ffcbcbcb))
                }
                } else {
                    ToastUtils.showShortSafe("最多输入140字")
                }
            }
        })

        // setText runs the watcher, and the counter is then written again in the "N /140" form.
        val data = intent.getStringExtra("data")
        if (!StringUtils.isEmpty(data)){
            etSelfIntrouce.setText(data)
            tvNumberCount.text = etSelfIntrouce.text.toString().length.toString() + " /140"
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.rlBrake -> {
                finish()
            }
            R.id.llSeeOther ,R.id.tvChangeNext ->{
                // Hides the keyboard before asking for another user's introduction.
                SupportHelper.hideSoftInput(etSelfIntrouce)
                this.mPresenter.getOtherUserSig(this,"user_id" , LoginUtil.getUid())
            }
            R.id.rlIgnore ->{
                // The text must be non-empty and at least 5 characters, so a 4-character entry
                // gets a toast and nothing is posted.
                if (StringUtils.isEmpty(etSelfIntrouce.text.toString())){
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe("请先填写个人介绍")
                }else if (etSelfIntrouce.text.toString().length < 5){
                    ToastUtils.showShortSafe("请输入5字个人介绍")
                }
                else{
                    // messageId 50 carries the text to whichever BaseEvenBus subscriber handles
                    // that id; finish runs right after posting.
                    EventBus.getDefault().post(
                            BaseEvenBus(
                                    messageId = 50,
                                    message = etSelfIntrouce.text.toString()
                            )
                    )
                    finish()
                }

            }
        }
    }

    // Every close, including the back button and after posting, plays the bottom exit animation.
    override fun finish() {
        super.finish()
        overridePendingTransition(
                R.anim.bottom_silent,
                R.anim.bottom_out)
    }

    // Matches the registration in initView.
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Empty, but it gives this class a @Subscribe method, which EventBus requires before it will
    // register an object.
    @Subscribe
    fun getEvenBusMessage(baseEvenBus : BaseEvenBus) {

    }

    // These getters let the presenter show the other user's head image, nickname and introduction.
    override fun getIvUserHead(): ImageView = ivUserHead

    override fun getLlOtherSingLayout(): LinearLayout = llOtherSingLayout

    override fun getTvOtherNick(): TextView = tvOtherNick

    override fun getTvOtherSing(): TextView = tvOtherSing

}
