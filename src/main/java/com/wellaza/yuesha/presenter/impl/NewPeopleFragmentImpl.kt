/*
 * Loads a list of new users and a display flag over the network, and builds the RecyclerView
 * adapter that shows those users either as a two-column grid or as a detailed single-column list.
 * getAndroidArraignment sets isShowWchat from how its request ends, and the list layout reads that
 * flag each time it binds a row to show or hide the row's right-hand block. getNewSexUser passes
 * the load-more flag, this presenter and the context to NewPeopleFragmentImplGetNewSexUserClosure.
 * setLayout switches layouts by building a new adapter over the current adapter's data, so loaded
 * items carry over without a new request. Both builders replace the adapter field and attach it to
 * the view's rvNewUser with a matching layout manager.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cc.shinichi.library.bean.PhotoEntity

import com.blankj.utilcode.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.AndroidArraignmentBean
import com.wellaza.yuesha.presenter.contract.NewPeopleFragmentContract
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.wellaza.yuesha.wbase.BaseObserver
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.useful.GlideUtil

import java.util.Calendar

/**
 * Keeps the current adapter and the display flag between calls. Every use of mView is
 * null-checked, so a call made while no view is attached leaves the list untouched.
 */
class NewPeopleFragmentImpl : BasePresenter<NewPeopleFragmentContract.View>(),
        NewPeopleFragmentContract.Presenter<NewPeopleFragmentContract.View> {
    /**
     * Holds whichever adapter was built last. It stays null until initNewSexLayout or
     * initGridNewSexLayout runs, and in that case setLayout passes null data to the new adapter.
     */
    var adapter: BaseQuickAdapter<NewSexUserBean, BaseViewHolder>? = null
    /**
     * Starts true, so list rows show the right-hand block before the request finishes. Rows read
     * it only while being bound, so a change applies to rows bound afterwards, not to rows already
     * on screen.
     */
    var isShowWchat = true

    /**
     * The vararg query reaches RequestUtils as an array. The observer below only sets the flag and
     * ignores the result body.
     */
    override fun getAndroidArraignment(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().getAndroidArraignment(query, object : BaseObserver<AndroidArraignmentBean>(context, false) {
            // Only a plain success leaves the flag true. A failure or an onSuccess400 result turns
            // it off.
            override fun onSuccess(result: AndroidArraignmentBean?, successMsg: String?) {
                isShowWchat = true
            }

            override fun onFailure(e: Throwable?, errorMsg: String?) {
                isShowWchat = false
            }

            override fun onSuccess400(result: AndroidArraignmentBean?, successMsg: String?) {
                isShowWchat = false
            }
        }))
    }

    override fun getNewSexUser(context: Context, loadMore: Boolean, vararg query: String) {
        // Registered through addSubscrebe in the same way as the request above.
        addSubscrebe(RequestUtils().getNewSexUser(query, NewPeopleFragmentImplGetNewSexUserClosure(loadMore, this, context)))
    }

    /**
     * A type of 1 selects the single-column list, and any other value selects the grid. The new
     * adapter reuses adapter?.data, so the current items move to the new layout.
     */
    fun setLayout(context: Context, type: Int) {
        if (type == 1) {
            initNewSexLayout(context, adapter?.data)
        } else {
            initGridNewSexLayout(context, adapter?.data)

        }
    }
    /**
     * Builds the compact grid card: avatar, nickname, age, certification badge and a tap target
     * that opens the user's details.
     */
    fun initGridNewSexLayout(context: Context, result: List<NewSexUserBean>?) {
        adapter = object : BaseQuickAdapter<NewSexUserBean, BaseViewHolder>(R.layout.item_grid_newuse, result) {
            override fun convert(helper: BaseViewHolder?, item: NewSexUserBean?) {
                val ivItem: ImageView? = helper?.getView(
                    R.id.ivItem)
                val ivCertification: ImageView? = helper?.getView(
                    R.id.ivAvatarCertification
                )
                val tvUserAge: TextView? = helper?.getView(
                    R.id.tvUserAge)
                val cvItem: CardView? = helper?.getView(
                    R.id.cvItem)
                GlideUtil.load(
                    mContext,
                    item?.avatar,
                    ivItem
                )
                helper?.setText(
                    R.id.tvNickName, item?.nickname
                )
                // Only the year counts. The first four characters of birthday are parsed as an Int
                // and subtracted from the device's current year, so a birth year of 1996 against
                // 2024 gives 28.
                if (item?.birthday != null) {
                    val mYear = Calendar.getInstance().get(Calendar.YEAR)
                    val mBirthdayYear = item.birthday.substring(0, 4).toInt()
                    val age = mYear - mBirthdayYear
                    tvUserAge?.visibility = View.VISIBLE
                    tvUserAge?.text = "$age" + "岁"
                }
                // A value of 1 shows the badge, and any other value, null included, hides it. Both
                // branches set visibility because RecyclerView reuses item views.
                if (item?.avatar_certification == 1) {
                    ivCertification?.visibility = View.VISIBLE
                } else {
                    ivCertification?.visibility = View.GONE
                }
                // Opens UserDetailsActivity with the uid as a string and type 1. It does nothing
                // when the view or its activity is null.
                cvItem?.setOnClickListener {
                    mView?.getActivity()?.let {
                        it.startActivity(
                            Intent(
                                it,
                                UserDetailsActivity::class.java
                            ).apply {
                                putExtra("uid", item?.uid.toString())
                                putExtra("type", 1)
                            })
                    }
                }
            }
        }
        mView?.rvNewUser?.adapter = adapter
        // Two spans, so cards are laid out two per row.
        var llm = GridLayoutManager(context, 2)
        mView?.rvNewUser?.layoutManager = llm
    }

    /**
     * Builds the detailed list row. On top of the grid card it adds a VIP state, a generation tag,
     * a strip of up to three photo thumbnails with an overflow counter, and a full-size photo
     * viewer.
     */
    fun initNewSexLayout(context: Context, result: List<NewSexUserBean>?) {
        adapter = object : BaseQuickAdapter<NewSexUserBean, BaseViewHolder>(R.layout.item_newuse, result) {
            override fun convert(helper: BaseViewHolder?, item: NewSexUserBean?) {
                val ivItem: ImageView? = helper?.getView(R.id.ivItem)
                val isVip: ImageView? = helper?.getView(R.id.isVip)
                val ivCertification: ImageView? = helper?.getView(R.id.ivAvatarCertification)
                val tvUserAge: TextView? = helper?.getView(R.id.tvUserAge)
                val tvNickName: TextView? = helper?.getView(R.id.tvNickName)
                val tvUserYears: TextView? = helper?.getView(R.id.tvUserYears)
                val rlItem: RelativeLayout? = helper?.getView(R.id.rlItem)
                val rlRight: RelativeLayout? = helper?.getView(R.id.rlRight)
                GlideUtil.load(
                    mContext,
                    item?.avatar,
                    ivItem
                )
                helper?.setText(R.id.tvNickName, item?.nickname)
                //是否显示微信地址
                if (isShowWchat) {
                    rlRight?.visibility = View.VISIBLE
                }else{
                    rlRight?.visibility = View.GONE
                }
                // Each flag sets both its shown and hidden state so that a reused row keeps
                // nothing from the item it showed before.
                if (item?.avatar_certification == 1) {
                    ivCertification?.visibility = View.VISIBLE
                } else {
                    ivCertification?.visibility = View.GONE
                }
                // Members get the VIP icon and the color_FF48AA nickname color. Everyone else gets
                // color_ff222222, which resets any color left on a reused row.
                if (item?.is_member == 1) {
                    isVip?.visibility = View.VISIBLE
                    tvNickName?.setTextColor(context.resources.getColor(R.color.color_FF48AA))
                } else {
                    isVip?.visibility = View.GONE
                    tvNickName?.setTextColor(context.resources.getColor(R.color.color_ff222222))
                }
                // The tag is hidden first and shown again only when the birth year maps to a tag
                // below.
                tvUserYears?.visibility = View.GONE
                // Everything from here down, including the photo strip, its click handlers and the
                // row click, runs only when birthday is non-null.
                if (item?.birthday != null) {
                    val mYear = Calendar.getInstance().get(Calendar.YEAR)
                    val mBirthdayYear = item.birthday.substring(0, 4).toInt()
                    val age = mYear - mBirthdayYear
                    // Maps the birth year to a generation tag. For example, 1993 falls in
                    // 1990..1994 and gives "90后", any year from 2000 up gives "00后", and 1970 or
                    // earlier gives null, which leaves the tag hidden.
                    val userTags = when (mBirthdayYear) {
                        in 2000..Int.MAX_VALUE -> {
                            "00后"
                        }
                        in 1995..1999 -> {
                            "95后"
                        }
                        in 1990..1994 -> {
                            "90后"
                        }
                        in 1985..1989 -> {
                            "85后"
                        }
                        in 1980..1984 -> {
                            "80后"
                        }
                        in 1971..1979 -> {
                            "70后"
                        }
                        else -> null
                    }
                    tvUserAge?.visibility = View.VISIBLE
                    tvUserAge?.text = "$age" + "岁"
                    // StringUtils.isEmpty treats the null case from the mapping above as empty, so
                    // no tag is shown for it.
                    if (!StringUtils.isEmpty(userTags)) {
                        tvUserYears?.visibility = View.VISIBLE
                        tvUserYears?.text = userTags
                    }
                    //头像列表
                    when {
                        // The branch depends on the number of avatar_img entries. Zero hides the
                        // whole strip, one to three show that many thumbnails, and more than three
                        // show three thumbnails plus the overflow tile and counter. Every branch
                        // sets all seven views, which keeps reused rows consistent.
                        item.avatar_img?.size == 0 -> {
                            helper!!.getView<View>(R.id.photo_layout).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_one).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_two).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_three).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_count).visibility = View.GONE
                        }
                        item.avatar_img?.size == 1 -> {
                            helper!!.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                            GlideUtil.load(
                                    mContext, item.avatar_img[0].avatar_img, helper.getView(
                                R.id.user_pic_one))
                            helper.getView<View>(R.id.user_pic_two).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_three).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_count).visibility = View.GONE

                        }
                        item.avatar_img?.size == 2 -> {
                            helper!!.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_two).visibility = View.VISIBLE

                            GlideUtil.load(
                                    mContext, item.avatar_img[0].avatar_img, helper.getView(
                                R.id.user_pic_one))
                            GlideUtil.load(
                                    mContext, item.avatar_img[1].avatar_img, helper.getView(
                                R.id.user_pic_two))
                            helper.getView<View>(R.id.user_pic_three).visibility = View.GONE
                            helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_count).visibility = View.GONE
                        }
                        item.avatar_img?.size == 3 -> {
                            helper!!.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_two).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_three).visibility = View.VISIBLE

                            GlideUtil.load(
                                    mContext, item.avatar_img[0].avatar_img, helper.getView(
                                R.id.user_pic_one))
                            GlideUtil.load(
                                    mContext, item.avatar_img[1].avatar_img, helper.getView(
                                R.id.user_pic_two))
                            GlideUtil.load(
                                    mContext, item.avatar_img[2].avatar_img, helper.getView(
                                R.id.user_pic_three))
                            helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                            helper.getView<View>(R.id.more_pic_count).visibility = View.GONE
                        }
                        // Only the first three images get thumbnails. The rest are shown only as a
                        // count.
                        item.avatar_img?.size!! > 3 -> {
                            helper!!.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_two).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_three).visibility = View.VISIBLE
                            helper.getView<View>(R.id.user_pic_more).visibility = View.VISIBLE
                            helper.getView<View>(R.id.more_pic_view).visibility = View.VISIBLE
                            helper.getView<View>(R.id.more_pic_count).visibility = View.VISIBLE

                            GlideUtil.load(
                                    mContext, item.avatar_img[0].avatar_img, helper.getView(
                                R.id.user_pic_one))
                            GlideUtil.load(
                                    mContext, item.avatar_img[1].avatar_img, helper.getView(
                                R.id.user_pic_two))
                            GlideUtil.load(
                                    mContext, item.avatar_img[2].avatar_img, helper.getView(
                                R.id.user_pic_three))
                            // The counter comes from avatar_count, not from the list size. An
                            // avatar_count of 7 shows "+4".
                            helper.setText(R.id.more_pic_count, "+" + (item.avatar_count?.minus(3)))
                        }
                    }
                    // Builds the viewer list from every avatar_img entry, pairing whether_i with
                    // the image, so the viewer can page through all photos and not only the three
                    // thumbnails.
                    val bigImgList = mutableListOf<PhotoEntity>()
                    item.avatar_img?.forEach {
                        bigImgList.add(PhotoEntity(it.whether_i, it.avatar_img))
                    }
                    // Each thumbnail opens the viewer at its own index. Listeners are attached
                    // even to hidden slots, but a GONE view cannot be tapped.
                    helper!!.getView<View>(R.id.user_pic_one).setOnClickListener {
                        LoginUtil.showBigpicList(mContext, bigImgList, 0)
                    }
                    helper.getView<View>(R.id.user_pic_two).setOnClickListener {
                        LoginUtil.showBigpicList(mContext, bigImgList, 1)
                    }
                    helper.getView<View>(R.id.user_pic_three).setOnClickListener {
                        LoginUtil.showBigpicList(mContext, bigImgList, 2)
                    }
                    // The overflow tile opens at index 3, the first photo that has no thumbnail.
                    helper.getView<View>(R.id.user_pic_more).setOnClickListener {
                        LoginUtil.showBigpicList(mContext, bigImgList, 3)
                    }
                    // Same detail navigation as the grid card, attached to the whole row.
                    rlItem?.setOnClickListener {
                        mView?.getActivity()?.let {
                            it.startActivity(Intent(it, UserDetailsActivity::class.java).apply {
                                putExtra("uid", item?.uid.toString())
                                putExtra("type", 1)
                            })
                        }
                    }
                }
            }
        }
        mView?.rvNewUser?.adapter = adapter
        // LinearLayoutManager's default vertical orientation gives one row per user.
        var llm = LinearLayoutManager(context)
        mView?.rvNewUser?.layoutManager = llm
    }

}
