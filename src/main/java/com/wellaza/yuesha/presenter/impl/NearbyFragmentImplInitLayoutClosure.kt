/*
 * Binds each RecommendListBean in a list to a row of the item_goddess layout, filling in avatar,
 * name, badges, age labels, and either a distance or a photo strip. Each call to convert first
 * looks up the row's views, then sets every one of them to a definite state. This matters because
 * rows are reused, so any view left untouched would keep what an earlier item set on it. Two
 * outside values steer the layout: impl.mView?.sex() picks the chat icon or the heart animation,
 * and distance or photos. The static YueShaHomeFragment.yueShaHomeFragment decides whether the
 * goddess badge may show.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cc.shinichi.library.bean.PhotoEntity

import com.blankj.utilcode.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.RecommendListBean
import com.wellaza.yuesha.utils.Distance
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.YueShaHomeFragment
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.rayhahah.rbase.utils.useful.GlideUtil
import com.rayhahah.rbase.utils.useful.SPManager

import java.util.Calendar

/**
 * Adapter whose rows come from result. context is used only for colour resources, while mContext
 * from the base class is used for image loading, parsing, intents and the picture viewer. impl is
 * read on every bind for its mView.
 */
class NearbyFragmentImplInitLayoutClosure(private val context: Context, private val impl: NearbyFragmentImpl,
                           private val result: List<RecommendListBean>) :
        BaseQuickAdapter<RecommendListBean, BaseViewHolder>(R.layout.item_goddess, result) {

    /**
     * Fills one row. helper and item are nullable, so most steps use safe calls and quietly skip
     * when they are null. The else branch of the sex check and the photo branches for three or
     * more images force-unwrap helper, and the photo list loop force-unwraps item and its
     * avatar_img.
     */
    override fun convert(helper: BaseViewHolder?, item: RecommendListBean?) {
        val userPic = helper?.getView<ImageView>(R.id.ivUserAvatar)
        val levelIcon = helper?.getView<ImageView>(R.id.ivUserLevel)
        val authenIcon = helper?.getView<ImageView>(R.id.ivAvatarCertification)
        val autonymIcon = helper?.getView<ImageView>(R.id.ivUserAutonym)
        val chatIcon = helper?.getView<ImageView>(R.id.ivChat)
        val tvTypeUp = helper?.getView<TextView>(R.id.tvUserAge)
        val userName = helper?.getView<TextView>(R.id.tvUserName)
        val tvTypeDw = helper?.getView<TextView>(R.id.tvUserYears)
        val rlItem = helper?.getView<RelativeLayout>(R.id.rlItem)
        val rlRight = helper?.getView<RelativeLayout>(R.id.rlRight)
        val photo_layout = helper?.getView<LinearLayout>(R.id.photo_layout)
        val distance_layout = helper?.getView<LinearLayout>(R.id.distance_layout)

        val can_dong_layout = helper?.getView<LinearLayout>(R.id.can_dong_layout)
        val can_dong = helper?.getView<SVGAImageView>(R.id.can_dong)
        val goddessIcon = helper?.getView<ImageView>(R.id.ivGoddess)

        // The avatar is reloaded on every bind, so a reused row never shows the previous user's
        // picture.
        GlideUtil.load(mContext, item?.avatar, userPic);
        helper?.setText(R.id.tvUserName, item?.nickname)
        // Each badge gets an explicit GONE when the flag is not 1, so a badge from a reused row
        // does not stay on screen.
        if (item?.avatar_certification == 1) {
            authenIcon?.visibility = View.VISIBLE
        } else {
            authenIcon?.visibility = View.GONE
        }

        if (item?.identity_authentication == 1) {
            autonymIcon?.visibility = View.VISIBLE
        } else {
            autonymIcon?.visibility = View.GONE
        }

        // The goddess badge needs three things: the home fragment instance exists, it reports
        // isShowGoddess() as true, and is_goddess equals 1. If any one fails, the badge is hidden.
        val yueShaHomeFragment = YueShaHomeFragment.yueShaHomeFragment
        if (yueShaHomeFragment != null && yueShaHomeFragment.isShowGoddess()) {
            if (item?.is_goddess == 1) {
                goddessIcon?.visibility = View.VISIBLE
            } else {
                goddessIcon?.visibility = View.GONE
            }
        }else{
            goddessIcon?.visibility = View.GONE
        }

        // An empty or null vip_level hides the level icon and uses the plain name colour. Any
        // non-empty value shows the icon and switches the name colour. Only "1", "2" and "3"
        // choose a drawable; other non-empty values show the icon without setting a new
        // background.
        if (StringUtils.isEmpty(item?.vip_level)) {
            levelIcon?.visibility = View.GONE
            userName?.setTextColor(context.getResources().getColor(R.color.color_ff222222))
        } else {
            levelIcon?.visibility = View.VISIBLE
            userName?.setTextColor(context.getResources().getColor(R.color.color_FF48AA))
            when (item?.vip_level) {
                "1" -> levelIcon?.setBackgroundResource(R.drawable.icon_vip_o)
                "2" -> levelIcon?.setBackgroundResource(R.drawable.icon_vip_t)
                "3" -> levelIcon?.setBackgroundResource(R.drawable.icon_vip_h)
            }
        }

        when {
            // sex() values 3, 2 and 0 all give the same result: the chat icon shows and the heart
            // layout is hidden. Any other value, including a null mView, falls through to the
            // heart branch.
            impl.mView?.sex() == 3 -> {
                can_dong_layout?.visibility=View.GONE
                chatIcon?.visibility=View.VISIBLE
            }
            impl.mView?.sex() == 2 -> {
                can_dong_layout?.visibility=View.GONE
                chatIcon?.visibility=View.VISIBLE
            }
            impl.mView?.sex() == 0 -> {
                can_dong_layout?.visibility=View.GONE
                chatIcon?.visibility=View.VISIBLE
            }
            else -> {
                chatIcon?.visibility=View.GONE
                can_dong_layout?.visibility=View.VISIBLE
                // Rows at positions 0, 6, 12 and so on parse heart.svga with the playing-heart
                // callback. Every other row uses the still-heart callback. A new SVGAParser is
                // created for each bind, and can_dong is handed to the callback to receive the
                // result.
                if (helper!!.layoutPosition % 6 == 0) {
                    val parser = SVGAParser(mContext)
                    parser.parse("heart.svga", NearbyFragmentImplInitLayoutConvertPlayingHeartParseCallback(can_dong))
                } else {
                    val parser = SVGAParser(mContext)
                    parser.parse("heart.svga", NearbyFragmentImplInitLayoutConvertStillHeartParseCallback(can_dong))
                }
            }
        }

        // The tap only opens the user details page while the static NewHomeActivity instance is
        // non-null. The uid is sent as a String extra under "uid", so the receiver must read it as
        // a string.
        rlItem?.setOnClickListener {
            NewHomeActivity.newHomeActivity?.let { newHomeActivity ->
                val intent = Intent(mContext, UserDetailsActivity::class.java)
                intent.putExtra("uid", item?.uid.toString())
                newHomeActivity.startActivity(intent)
            }
        }

        // Both age labels start out hidden and are shown again only when a birthday exists. This
        // keeps a row without a birthday from showing a reused age.
        tvTypeUp?.visibility = View.GONE
        tvTypeDw?.visibility = View.GONE
        item?.birthday?.apply {
            val birthday = this
            val currentYear = Calendar.getInstance()[Calendar.YEAR]
            // Expects the birthday string to begin with a four-digit year. A shorter or
            // non-numeric prefix makes substring or toInt throw during binding.
            val birthdayYear = birthday.substring(0, 4).toInt()
            // Age is the calendar year minus the birth year, ignoring month and day. For example,
            // a birth year 30 below the current year yields "30" followed by the age suffix.
            val years = (currentYear - birthdayYear).toString() + "岁"
            tvTypeUp?.visibility = View.VISIBLE
            tvTypeUp?.text = years

            // Maps the birth year to a cohort label: 2000 and later gets 00后, then five-year bands
            // down to 1980, then 1971 to 1979 gets 70后. Years before 1971 give null, so the second
            // label stays hidden. For example, 1992 falls in 1990..1994 and shows 90后.
            val generation = if (birthdayYear >= 2000) "00后" else if (birthdayYear in 1995..1999)
                "95后"
            else if (birthdayYear in 1990..1994)
                "90后"
            else if (birthdayYear in 1985..1989)
                "85后"
            else if (birthdayYear in 1980..1984)
                "80后"
            else if (birthdayYear in 1971..1979)
                "70后"
            else null
            if (!StringUtils.isEmpty(generation)) {
                tvTypeDw?.visibility = View.VISIBLE
                tvTypeDw?.text = generation
            }
        }


        // When sex() is 0 the row shows distance instead of photos. Any other value, including a
        // null mView, takes the photo branch.
        if (impl.mView?.sex() == 0) {
            photo_layout?.visibility=View.GONE
            distance_layout?.visibility=View.VISIBLE
            // Only computes a distance when both of the item's coordinates differ from the empty
            // string. If they are empty, the nearby_distance text is not set on this bind.
            if (!item?.longitude.equals("") && !item?.latitude.equals("")) {
                //获取自己的位置经纬度
                val longitude = java.lang.Double.parseDouble(item?.longitude!!)
                val latitude = java.lang.Double.parseDouble(item.latitude)
                // The viewer's own coordinates are read from SPManager under "longitude" and
                // "latitude". parseDouble throws if either value is missing or not numeric.
                val my_longitude = java.lang.Double.parseDouble(SPManager.get().getStringValue("longitude"))
                val my_latitude = java.lang.Double.parseDouble(SPManager.get().getStringValue("latitude"))
                val distance = Distance.getDistance(longitude, latitude, my_longitude, my_latitude)
                // Values below 1000 are shown as they are with an "m" suffix. Larger values are
                // divided by 1000 and formatted to two decimals, so 2500 becomes "2.50km".
                if (distance < 1000) {
                    helper?.setText(R.id.nearby_distance, "${distance}m")
                } else {
                    helper?.setText(R.id.nearby_distance, String.format("%.2f", distance / 1000.0) + "km")
                }
            }

        } else {
            photo_layout?.visibility=View.VISIBLE
            distance_layout?.visibility=View.GONE
            // Each photo-count branch sets all seven photo views explicitly, so thumbnails and the
            // more-count from a reused row never leak through. Zero photos hides the whole strip.
            if (item?.avatar_img?.size == 0) {
                if (helper != null) {
                    helper.getView<View>(R.id.photo_layout).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_one).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_two).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_three).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                    helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                    helper.getView<View>(R.id.more_pic_count).visibility = View.GONE
                }
            } else if (item?.avatar_img?.size == 1) {
                if (helper != null) {
                    helper.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                    helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                    helper.getView<ImageView>(R.id.user_pic_one).apply {
                        GlideUtil.load(mContext, item.avatar_img[0].avatar_img, this)
                    }
                    helper.getView<View>(R.id.user_pic_two).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_three).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                    helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                    helper.getView<View>(R.id.more_pic_count).visibility = View.GONE
                }

            } else if (item?.avatar_img?.size == 2) {
                if (helper != null) {
                    helper.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                    helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                    helper.getView<View>(R.id.user_pic_two).visibility = View.VISIBLE
                    helper.getView<ImageView>(R.id.user_pic_one).apply {
                        GlideUtil.load(mContext, item.avatar_img[0].avatar_img, this)
                    }
                    helper.getView<ImageView>(R.id.user_pic_two).apply {
                        GlideUtil.load(mContext, item.avatar_img[1].avatar_img, this)
                    }
                    helper.getView<View>(R.id.user_pic_three).visibility = View.GONE
                    helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                    helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                    helper.getView<View>(R.id.more_pic_count).visibility = View.GONE
                }

            } else if (item?.avatar_img?.size == 3) {
                // Exactly three photos fill all three thumbnails and hide the more tile and its
                // count.
                helper!!.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_two).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_three).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.user_pic_one).apply {
                    GlideUtil.load(mContext, item.avatar_img[0].avatar_img, this)
                }
                helper.getView<ImageView>(R.id.user_pic_two).apply {
                    GlideUtil.load(mContext, item.avatar_img[1].avatar_img, this)
                }
                helper.getView<ImageView>(R.id.user_pic_three).apply {
                    GlideUtil.load(mContext, item.avatar_img[2].avatar_img, this)
                }
                helper.getView<View>(R.id.user_pic_more).visibility = View.GONE
                helper.getView<View>(R.id.more_pic_view).visibility = View.GONE
                helper.getView<View>(R.id.more_pic_count).visibility = View.GONE


            } else if (item?.avatar_img?.size!! > 3) {
                helper!!.getView<View>(R.id.photo_layout).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_one).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_two).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_three).visibility = View.VISIBLE
                helper.getView<View>(R.id.user_pic_more).visibility = View.VISIBLE
                helper.getView<View>(R.id.more_pic_view).visibility = View.VISIBLE
                helper.getView<View>(R.id.more_pic_count).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.user_pic_one).apply {
                    GlideUtil.load(mContext, item.avatar_img[0].avatar_img, this)
                }
                helper.getView<ImageView>(R.id.user_pic_two).apply {
                    GlideUtil.load(mContext, item.avatar_img[1].avatar_img, this)
                }
                helper.getView<ImageView>(R.id.user_pic_three).apply {
                    GlideUtil.load(mContext, item.avatar_img[2].avatar_img, this)
                }
                helper.setText(R.id.more_pic_count, "+" + (item.avatar_count - 3))
            }


            // Builds the viewer list from every entry in avatar_img, pairing whether_i with the
            // image URL. The thumbnail listeners below open the viewer at the matching index.
            val bigList = ArrayList<PhotoEntity>()
            for (photoBean in item!!.avatar_img!!) {
                bigList.add(PhotoEntity(photoBean.whether_i, photoBean.avatar_img))
            }
            // The listeners are set even on thumbnails hidden for smaller lists. Hidden views
            // cannot be tapped, so in practice only visible thumbnails open the viewer.
            helper!!.getView<View>(R.id.user_pic_one).setOnClickListener {
                LoginUtil.showBigpicList(mContext, bigList, 0)
            }

            helper.getView<View>(R.id.user_pic_two).setOnClickListener {
                LoginUtil.showBigpicList(mContext, bigList, 1)
            }

            helper.getView<View>(R.id.user_pic_three).setOnClickListener {
                LoginUtil.showBigpicList(mContext, bigList, 2)
            }

            // The more tile opens the viewer at index 3, the first photo not shown as a thumbnail.
            helper.getView<View>(R.id.user_pic_more).setOnClickListener {
                LoginUtil.showBigpicList(mContext, bigList, 3)
            }

        }


    }
}
