/*
 * Binds each user row of a recommendation list: the adapter inflates R.layout.item_newuse for
 * every NewSexUserBean in result, and convert fills one recycled row per call. Each call sets
 * name, avatar, badges, age and age-group labels, and up to three photo thumbnails from the item's
 * fields. It wires a row tap that opens UserDetailsActivity through the shared NewHomeActivity
 * instance. Thumbnail taps open a full-size viewer over all of the item's photos. Every view state
 * is set again on each call, so a recycled row keeps nothing from its previous item.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cc.shinichi.library.bean.PhotoEntity

import com.blankj.utilcode.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.YueShaHomeFragment
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.rayhahah.rbase.utils.useful.GlideUtil

import java.util.Calendar

class RecommendFragmentImplInitLayoutClosure(private val context: Context, private val result: List<NewSexUserBean>) :
    BaseQuickAdapter<NewSexUserBean, BaseViewHolder>(R.layout.item_newuse,result) {

    /**
     * Most lookups go through ?., but the !! uses at 211 and 221 mean a null item or helper ends
     * in a NullPointerException before the call finishes.
     */
    override fun convert(helper: BaseViewHolder?, item: NewSexUserBean?) {
        val avatar = helper?.getView<ImageView>(R.id.avatar)
        val iv_vip_pic = helper?.getView<ImageView>(R.id.iv_vip_pic)
        val ivAvatarCertification = helper?.getView<ImageView>(R.id.ivAvatarCertification)
        val tvUserAge = helper?.getView<TextView>(R.id.tvUserAge)
        val tv_user_name = helper?.getView<TextView>(R.id.tv_user_name)
        val tvUserYears = helper?.getView<TextView>(R.id.tvUserYears)

        val rlItem = helper?.getView<RelativeLayout>(R.id.rlItem)
        val rlRight = helper?.getView<RelativeLayout>(R.id.rlRight)

        val iv_autonym = helper?.getView<ImageView>(R.id.ivUserAutonym)
        val iv_goddess = helper?.getView<ImageView>(R.id.ivGoddess)
        GlideUtil.load(mContext, item?.avatar, avatar)
        helper?.setText(R.id.tv_user_name, item?.nickname)

        // Both age labels start hidden and are shown again only in the birthday block further
        // down, so rows without a birthday show neither.
        tvUserAge?.visibility = View.GONE
        tvUserYears?.visibility = View.GONE
        // The certification badge is set here and again at 87 from the same field; both must
        // agree, or the later one wins.
        if (item?.avatar_certification == 1) {
            ivAvatarCertification?.visibility = View.VISIBLE
        } else {
            ivAvatarCertification?.visibility = View.GONE
        }



        // The goddess badge is shown only when the shared home fragment exists, reports
        // isShowGoddess, and the item has is_goddess == 1; any missing piece hides it.
        val yueShaHomeFragment = YueShaHomeFragment.yueShaHomeFragment
        if (yueShaHomeFragment != null && yueShaHomeFragment.isShowGoddess() && item?.is_goddess == 1){
            iv_goddess?.visibility = View.VISIBLE
        }else{
            iv_goddess?.visibility = View.GONE
        }
        //查看用户vip等级
        if(StringUtils.isEmpty(item?.vip_level)){
            iv_vip_pic?.visibility = View.GONE
            tv_user_name?.setTextColor(context.getResources().getColor(R.color.color_ff222222))
        }else {
            iv_vip_pic?.visibility = View.VISIBLE
            tv_user_name?.setTextColor(context.getResources().getColor(R.color.color_FF48AA))
            when(item?.vip_level)
            {
                "1"->iv_vip_pic?.setBackgroundResource(R.drawable.icon_vip_o)
                "2"->iv_vip_pic?.setBackgroundResource(R.drawable.icon_vip_t)
                "3"->iv_vip_pic?.setBackgroundResource(R.drawable.icon_vip_h)

            }

        }
//查看用户是否实名
        if (item?.identity_authentication==1){
            iv_autonym?.visibility =View.VISIBLE

        }else{
            iv_autonym?.visibility =View.GONE

        }
        //查看用户是否头像认证
        if (item?.avatar_certification==1){
            ivAvatarCertification?.visibility =View.VISIBLE

        }else{
            ivAvatarCertification?.visibility =View.GONE

        }

        // The listener captures this row's item, so a tap always refers to the user bound at the
        // time of this convert call.
        rlItem?.setOnClickListener {
            val s = SPUtils.getUserSex()
            // Only a stored sex of "1" adds the extra "type" = 1; both branches otherwise build
            // the same intent.
            val b = s == "1"

            if (b) {
                // Nothing opens when the static NewHomeActivity reference is null.
                val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                if (newHomeActivity != null) {
                    val intent = Intent(this.mContext, UserDetailsActivity::class.java)
                    // A null uid is sent as the string "null", because toString on a null value
                    // gives that text.
                    intent.putExtra("uid", item?.uid.toString())
                    intent.putExtra("type", 1)
                    newHomeActivity.startActivity(intent)
                }

            } else {
                val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                if (newHomeActivity != null) {
                    val intent = Intent(this.mContext, UserDetailsActivity::class.java)
                    intent.putExtra("uid", item?.uid.toString())
                    newHomeActivity.startActivity(intent)
                }

            }

        }


        tvUserYears?.visibility = View.GONE
        val birthDay = item?.birthday
        if (birthDay != null) {
            val instance = Calendar.getInstance()
            val year = Calendar.getInstance().get(Calendar.YEAR)
            // The first four characters of birthday are taken as the birth year; a shorter string
            // throws from substring, and non-digits throw NumberFormatException from toInt.
            val substring = birthDay.substring(0, 4)
            val toInt = substring.toInt()
            tvUserAge?.visibility = View.VISIBLE
            // Age is the current year minus the birth year, ignoring month and day, so it can be
            // one too high before the birthday.
            tvUserAge?.text = "${year - toInt}岁"

            // For example, a birth year of 1996 falls in 1995..1999 and gives "95后"; years before
            // 1971 give null, and the label stays hidden.
            val statusText: String? = when (toInt) {

                in 2000..Int.MAX_VALUE -> "00后"
                in 1995..1999 -> "95后"
                in 1990..1994 -> "90后"
                in 1985..1989 -> "85后"
                in 1980..1984 -> "80后"
                in 1971..1979 -> "70后"
                else -> null

            }

            if (!StringUtils.isEmpty(statusText)) {
                tvUserYears?.visibility = View.VISIBLE
                tvUserYears?.text = statusText
            }
        }


        //===========加载图片===========
        when (item?.avatar_img?.size) {
            // With no photos, the whole photo area and every thumbnail and overlay are hidden.
            0 -> {
                helper?.getView<View>(R.id.photo_layout)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_one)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_two)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_three)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_more)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.more_pic_view)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.more_pic_count)?.setVisibility(View.GONE)
            }
            // Branches 1 to 3 show exactly that many thumbnails, load them in order, and hide the
            // rest and the "more" overlay.
            1 -> if (helper != null) {
                helper?.getView<View>(R.id.photo_layout)?.setVisibility(View.VISIBLE)
                helper?.getView<View>(R.id.user_pic_one)?.setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item!!.avatar_img!![0].avatar_img, helper?.getView<ImageView>(R.id.user_pic_one))
                helper?.getView<View>(R.id.user_pic_two)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_three)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_more)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.more_pic_view)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.more_pic_count)?.setVisibility(View.GONE)
            }
            2 -> if (helper != null) {
                helper?.getView<View>(R.id.photo_layout)?.setVisibility(View.VISIBLE)
                helper?.getView<View>(R.id.user_pic_one)?.setVisibility(View.VISIBLE)
                helper?.getView<View>(R.id.user_pic_two)?.setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item!!.avatar_img!![0].avatar_img, helper?.getView<ImageView>(R.id.user_pic_one))
                GlideUtil.load(mContext, item.avatar_img[1].avatar_img, helper?.getView<ImageView>(R.id.user_pic_two))
                helper?.getView<View>(R.id.user_pic_three)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.user_pic_more)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.more_pic_view)?.setVisibility(View.GONE)
                helper?.getView<View>(R.id.more_pic_count)?.setVisibility(View.GONE)
            }
            3 -> {
                helper!!.getView<View>(R.id.photo_layout)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_one).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_two)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_three)?.setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item!!.avatar_img!![0].avatar_img, helper.getView<ImageView>(R.id.user_pic_one))
                GlideUtil.load(mContext, item.avatar_img[1].avatar_img, helper.getView<ImageView>(R.id.user_pic_two))
                GlideUtil.load(mContext, item.avatar_img[2].avatar_img, helper.getView<ImageView>(R.id.user_pic_three))
                helper.getView<View>(R.id.user_pic_more)?.setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_view)?.setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_count)?.setVisibility(View.GONE)
            }
            else -> if (item!!.avatar_img!!.size > 3) {
                helper!!.getView<View>(R.id.photo_layout)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_one)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_two)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_three)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_more)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.more_pic_view)?.setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.more_pic_count)?.setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item.avatar_img!![0].avatar_img, helper.getView<ImageView>(R.id.user_pic_one))
                GlideUtil.load(mContext, item.avatar_img[1].avatar_img, helper.getView<ImageView>(R.id.user_pic_two))
                GlideUtil.load(mContext, item.avatar_img[2].avatar_img, helper.getView<ImageView>(R.id.user_pic_three))
                // The overlay counts the photos not shown, from avatar_count rather than the list
                // size: avatar_count 7 gives "+4", and a null avatar_count gives "+null".
                helper.setText(R.id.more_pic_count, "+" + item.avatar_count?.minus(3))
            }
        }


        // The viewer list holds every photo, not just the three thumbnails, each URL with "!72"
        // replaced by "!p" and paired with whether_i.
        val list = ArrayList<PhotoEntity>()
        for (picBean in item!!.avatar_img.orEmpty()) {
            val photoUrl = picBean.avatar_img.replace("!72", "!p")
            val photoEntity = PhotoEntity(picBean.whether_i, photoUrl)
            list.add(photoEntity)
        }


        // Each thumbnail opens the viewer at its own index, so taps line up with list order.
        helper?.getView<View>(R.id.user_pic_one)?.setOnClickListener { LoginUtil.showBigpicList(mContext, list, 0) }
        helper?.getView<View>(R.id.user_pic_two)?.setOnClickListener { LoginUtil.showBigpicList(mContext, list, 1) }
        helper?.getView<View>(R.id.user_pic_three)?.setOnClickListener { LoginUtil.showBigpicList(mContext, list, 2) }
        // The "more" view opens at index 3, the first photo without a thumbnail; the listener is
        // set even while that view is hidden.
        helper!!.getView<View>(R.id.user_pic_more).setOnClickListener { LoginUtil.showBigpicList(mContext, list, 3) }
    }
}
