/*
 * RecyclerView adapter for the mine-page menu. Each SkillBean row shows its name and its icon,
 * loaded by Glide, and on tap it dispatches on the bean's id. Ids 0, 2, 3, 4 and 8 open activities
 * through the static NewHomeActivity instance. Ids 1 and 5 call back into MineFragmentImpl. Id 6
 * calls KefuHelper.hxLogin, and id 7 shows a DialogUtils dialog. An id with no branch does nothing
 * on tap.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.SkillBean
import com.wellaza.yuesha.kefu.KefuHelper
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManagementActivity
import com.wellaza.yuesha.view.activity.mineactivity.AuthenticationActivity
import com.wellaza.yuesha.view.activity.mineactivity.ServiceMineAddressActivity
import com.wellaza.yuesha.view.activity.mineactivity.UserInviteActivity
import com.wellaza.yuesha.view.activity.settingactivity.SettingActivity

class MineFragmentImplInitSkillRecyclerViewAdapterClosure(
    private val context: Context,
    private val impl: MineFragmentImpl,
    list: MutableList<SkillBean>
) : BaseQuickAdapter<SkillBean, BaseViewHolder>(R.layout.item_skill, list) {
    /**
     * Called for each bound row. A null holder is skipped. A null item still binds, with null text
     * and image, and its click matches no branch.
     */
    override fun convert(helper: BaseViewHolder?, item: SkillBean?) {
        if (helper != null) {
            val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
            val llItem = helper.getView<LinearLayout>(R.id.llItem)
            helper.setText(R.id.tvName, item?.name)
            Glide.with(context).load(item?.imageId).into(ivIcon)
            // The listener captures this row's item, so rebinding a recycled holder replaces it
            // with a listener for the new item.
            llItem.setOnClickListener {
                when (item?.id) {
                    0 -> {
                        // Every branch that needs an activity takes the static home activity
                        // rather than the adapter's context, and does nothing when that reference
                        // is null.
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            val intent = Intent(con, UserInviteActivity::class.java)
                            con.startActivityIn(intent, con)
                        }
                    }
                    1 -> {
                        // Id 1 delegates to impl.getResidentAudit with the adapter's context
                        // instead of opening a screen itself.
                        impl.getResidentAudit(context)
                    }
                    2 -> {
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            val intent = Intent(con, AuthenticationActivity::class.java)
                            con.startActivityIn(intent, con)
                        }
                    }
                    3 -> {
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            val intent = Intent(con, DateManagementActivity::class.java)
                            con.startActivityIn(intent, con)
                        }
                    }
                    4 -> {
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            val intent = Intent(con, ServiceMineAddressActivity::class.java)
                            con.startActivityIn(intent, con)
                        }
                    }
                    5 -> {
                        // Id 5 also delegates to the presenter, calling impl.getisInvitation
                        // rather than navigating.
                        impl.getisInvitation(context)
                    }
                    6 -> {
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            // Ids 6 and 7 pass the activity itself, not an Intent, to their
                            // helper.
                            KefuHelper.hxLogin(con)
                        }
                    }
                    7 -> {
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            DialogUtils.showEnter(con)
                        }
                    }
                    8 -> {
                        val con = NewHomeActivity.newHomeActivity
                        if (con != null) {
                            val intent = Intent(con, SettingActivity::class.java)
                            con.startActivityIn(intent, con)
                        }
                    }
                }
            }
        }

    }
}
