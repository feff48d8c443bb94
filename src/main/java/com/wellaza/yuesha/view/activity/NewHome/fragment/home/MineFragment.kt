/*
 * Shows the user's own profile tab. On every resume it asks MineFragmentImpl to load audit,
 * user-detail and membership data, and the presenter writes the results into views that it gets
 * through the accessor overrides below. Taps on profile rows and buttons go through onClick, which
 * mostly opens another screen via the NewHomeActivity instance returned by getNewHomeActivity().
 * The presenter must be attached in attachView before onResume calls it, and click listeners are
 * wired in onViewCreated.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.MineFragmentContract
import com.wellaza.yuesha.presenter.impl.MineFragmentImpl
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.NewHome.activity.YueduoActivity
import com.wellaza.yuesha.view.activity.mineactivity.CouponUserActivity
import com.wellaza.yuesha.view.activity.mineactivity.MemberActivity
import com.wellaza.yuesha.view.activity.mineactivity.MyWalletActivity
import com.wellaza.yuesha.view.activity.mineactivity.UserAttentionFansActivity
import com.wellaza.yuesha.view.activity.mineactivity.UserFootprintActivity
import com.wellaza.yuesha.view.activity.mineactivity.UserMineHomeActivity
import com.wellaza.yuesha.view.activity.mineactivity.UserVisitorsRecordActivity
import com.wellaza.yuesha.wbase.BaseFragment
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), MineFragmentContract.View, View.OnClickListener {
    private var intent: Intent? = null
    // Created together with the fragment, so it already exists when attachView binds this fragment
    // as its view.
    private val mPresenter: MineFragmentImpl = MineFragmentImpl()

    override fun attachView() {
        // Registers this fragment as the presenter's view; the presenter then reaches the screen's
        // widgets through the accessor methods below.
        mPresenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every listed view shares this fragment as its listener, and onClick tells them apart by
        // view id.
        llInfoAttention.setOnClickListener (this)
        llInfoFans.setOnClickListener (this)
        llInfoVisitorRecord.setOnClickListener (this)
        llInfoFootprint.setOnClickListener (this)
        tvMineWallet.setOnClickListener (this)
        tvMineDeposit.setOnClickListener (this)
        tvMineCoupon.setOnClickListener (this)
        rlUserLayout.setOnClickListener (this)
        tvInfoMember.setOnClickListener (this)
        tvYueDuo.setOnClickListener (this)
    }


    override fun onResume() {
        super.onResume()
        // Runs on each resume, so profile data reloads whenever the user returns to this tab or
        // comes back from a screen it opened. Everything is skipped if activity is null because
        // the fragment is detached.
        activity?.let {
            // Status bar styling is reapplied on every resume, ahead of the three presenter
            // requests, which all receive the host activity.
            StateAppBar.translucentStatusBar(it, true)
            mPresenter.getResidentAuditDialog(it)
            mPresenter.getUserDataxq(it)
            mPresenter.getMemberOpeningPage(it)
        }
    }

    override fun onClick(v: View?) {
        // Navigation branches need the host from getNewHomeActivity(); when that returns null, the
        // tap does nothing. Each branch stores the new Intent in the host's intent property, then
        // hands it to startActivityIn together with the host.
        when(v?.id){
            R.id.tvMineWallet->{
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(activity, MyWalletActivity::class.java)
                    it.startActivityIn(it.intent,it)
                }
            }
            R.id.tvMineDeposit-> {
                // The deposit row opens nothing directly; the presenter's getVerificationPayMent
                // decides the next step using the current activity.
                activity?.let { mPresenter.getVerificationPayMent(it) }
            }
            R.id.tvMineCoupon ->{
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(activity, CouponUserActivity::class.java)
                    it.startActivityIn(it.intent,it)
                }
            }
            // Both the header layout and llInfoMineHome open the user's own home page.
            R.id.llInfoMineHome, R.id.rlUserLayout ->{
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(activity, UserMineHomeActivity::class.java)
                    it.startActivityIn(it.intent,it)
                }
            }
            R.id.llInfoAttention -> {
                // Attention and fans open the same screen: this branch sends no type extra, while
                // the fans branch adds type=fans. Both pass the counts as the text shown in the
                // host activity's fans_number and follow_number views, not as parsed numbers.
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(it, UserAttentionFansActivity::class.java)
                    it.intent.putExtra("FansNumber",it.fans_number.text.toString())
                    it.intent.putExtra("attentionNumber",it.follow_number.text.toString())
                    it.startActivityIn(it.intent, it)
                }
            }
            R.id.llInfoFans -> {
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(it, UserAttentionFansActivity::class.java)
                    it.intent.putExtra("type","fans")
                    it.intent.putExtra("FansNumber",it.fans_number.text.toString())
                    it.intent.putExtra("attentionNumber",it.follow_number.text.toString())
                    it.startActivityIn(it.intent, it)
                }
            }
            R.id.llInfoVisitorRecord -> {
                NewHomeActivity.getNewHomeActivity()?.let {
                    // The visitor count goes under numberCount as the text currently shown in the
                    // host's visitor_number view.
                    it.intent = Intent(activity, UserVisitorsRecordActivity::class.java)
                    it.intent.putExtra("numberCount",it.visitor_number.text.toString())
                    it.startActivityIn(it.intent, it)
                }
            }
            R.id.llInfoFootprint -> {
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(activity, UserFootprintActivity::class.java)
                    it.startActivityIn(it.intent, it)
                }
            }
            //会员开通功能
            R.id.tvInfoMember -> {
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(getActivity(), MemberActivity::class.java)
                    it.startActivityIn(it.intent,it)
                }
            }
            //悦多入口
            R.id.tvYueDuo -> {
                NewHomeActivity.getNewHomeActivity()?.let {
                    it.intent = Intent(getActivity(), YueduoActivity::class.java)
                    it.startActivityIn(it.intent,it)
                }
            }
        }
    }

    // These accessors hand the presenter the synthetic views from fragment_mine, so it can fill
    // the avatar, counts, nickname, member time, VIP badge, member button and list.
    override fun userHead(): CircleImageView {
        return user_head
    }

    override fun fansNumber(): TextView {
        return fans_number
    }

    override fun followNumber(): TextView {
        return follow_number
    }

    override fun footprintNumber(): TextView {
        return footprint_number
    }

    override fun userNickName(): TextView {
        return user_nick_name
    }

    override fun visitorNumber(): TextView {
        return visitor_number
    }

    override fun mUserId(): TextView {
        return user_id
    }

    override fun userMemberTime(): TextView {
        return user_member_time
    }

    override fun ivVip(): ImageView {
        return ivVip
    }

    override fun tvInfoMember(): TextView {
        return tvInfoMember
    }

    override fun mRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    companion object {
        fun getInstance(): MineFragment {
            return MineFragment()
        }
    }
}
