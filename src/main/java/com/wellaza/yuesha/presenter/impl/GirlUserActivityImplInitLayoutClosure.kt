/*
 * Binds each row of a goddess list from a GoddessListBean: avatar, nickname, badges, VIP crown,
 * age and birth-decade labels, up to three photo thumbnails with a more counter, and a heart
 * animation. Each branch sets views both VISIBLE and GONE because RecyclerView reuses row views
 * across items. The goddess badge reads the YueShaHomeFragment singleton at bind time, and a row
 * tap reads the NewHomeActivity singleton at click time. The age, decade, photo and row-click code
 * all sit inside the birthday block, so none of it runs for an item whose birthday is null.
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
import com.wellaza.yuesha.bean.GoddessListBean
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.NewHome.fragment.home.YueShaHomeFragment
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.rayhahah.rbase.utils.useful.GlideUtil

import java.util.ArrayList
import java.util.Calendar

/**
 * Adapter that fills item_goddess rows from the list it is given; context is used only for
 * nickname colours, and image loading uses the adapter's own mContext.
 */
class GirlUserActivityImplInitLayoutClosure(val context: Context, result: List<GoddessListBean>?) : BaseQuickAdapter<GoddessListBean, BaseViewHolder>(
    R.layout.item_goddess, result) {
    /**
     * Runs once for each row bound; helper is dereferenced with !! further down, so a null holder
     * throws there.
     */
    override fun convert(helper: BaseViewHolder?, item: GoddessListBean?) {
        val iv_icon = helper?.getView<ImageView>(R.id.iv_icon)
        val ivVip = helper?.getView<ImageView>(R.id.ivVip)
        var ivGoddess = helper?.getView<ImageView>(R.id.ivGoddess)
        var ivUserAutonym = helper?.getView<ImageView>(R.id.ivUserAutonym)
        var ivAvatarCertification = helper?.getView<ImageView>(R.id.ivAvatarCertification)
        var tvUserAge = helper?.getView<TextView>(R.id.tvUserAge)
        var tvNickName = helper?.getView<TextView>(R.id.tvNickName)
        var tvUserYears = helper?.getView<TextView>(R.id.tvUserYears)
        var rlItem = helper?.getView<RelativeLayout>(R.id.rlItem)
        var rlRight = helper?.getView<RelativeLayout>(R.id.rlRight)
        var canDong = helper?.getView<SVGAImageView>(R.id.can_dong)
        GlideUtil.load(mContext, item?.avatar, iv_icon)
        helper?.setText(R.id.tvNickName, item?.nickname)

        // If the fragment singleton is null, the comparison with true fails and the badge stays
        // hidden, as it does when the fragment says not to show goddesses.
        if(YueShaHomeFragment.yueShaHomeFragment?.isShowGoddess() == true){
            if (item?.is_goddess==1){
                ivGoddess?.visibility=View.VISIBLE
            } else{
                ivGoddess?.visibility=View.GONE
            }
        } else{
            ivGoddess?.visibility=View.GONE
        }

        if (item?.identity_authentication==1){
            ivUserAutonym?.visibility=View.VISIBLE
        } else{
            ivUserAutonym?.visibility=View.GONE
        }

        // Rows at layout positions 0, 6, 12 and so on hand the parsed heart.svga to the
        // playing-heart callback, and every other row uses the still-heart callback; both
        // callbacks get this row's can_dong view.
        if (helper!!.layoutPosition % 6==0){
            val parse = SVGAParser(mContext)
            parse.parse("heart.svga", GirlUserActivityImplInitLayoutConvertPlayingHeartParseCallback(canDong))
        } else{
            val parse = SVGAParser(mContext)
            parse.parse("heart.svga", GirlUserActivityImplInitLayoutConvertStillHeartParseCallback(canDong))
        }

        if (item?.avatar_certification==1){
            ivAvatarCertification?.visibility=View.VISIBLE
        } else{
            ivAvatarCertification?.visibility=View.GONE
        }


        //会员皇冠显示
        if (StringUtils.isEmpty(item?.vip_level)){
            ivVip?.visibility=View.GONE
            tvNickName?.setTextColor(context.getResources().getColor(R.color.color_ff222222));
        } else {
            ivVip?.visibility=View.VISIBLE
            tvNickName?.setTextColor(context.getResources().getColor(R.color.color_FF48AA));
            when(item?.vip_level) {
                "1" -> ivVip?.setBackgroundResource(R.drawable.icon_vip_o)
                "2" -> ivVip?.setBackgroundResource(R.drawable.icon_vip_t)
                "3" -> ivVip?.setBackgroundResource(R.drawable.icon_vip_h)
            }
        }


        //年龄显示
        if (item != null) item.birthday?.let {
            val calendar: Calendar = Calendar.getInstance()
            val year: Int = Calendar.getInstance().get(Calendar.YEAR)
            // Expects birthday to start with a four-digit year; otherwise substring or parseInt
            // throws.
            val sb = it.substring(0,4)
            val resYear = Integer.parseInt(sb)
            // Age is the current year minus the birth year, with month and day ignored. For
            // example, birthday "1987-11-30" gives resYear 1987, so the age is one year higher
            // than the true age until that date passes.
            val age: Int =  year - resYear
            tvUserAge?.visibility = View.VISIBLE
            tvUserAge?.text = age.toString() + "岁"

            //出生年代显示
            var yearyear : String?=null
            // 1971–1979 maps to 70后, then five-year bands up to 1999, and 2000 or later maps to
            // 00后; 1970 or earlier leaves yearyear null. For example, 1987 gives "85后".
            when(resYear)
            {
                in 1971..1979 ->{ yearyear = "70后"}
                in 1980..1984 ->{
                    yearyear = "80后"
                }
                in 1985..1989 ->{
                    yearyear = "85后"
                }
                in 1990..1994 ->{
                    yearyear = "90后"
                }

                in 1995..1999 ->{
                    yearyear = "95后"
                }

                else -> yearyear = if (resYear >= 2000) "00后" else null
            }
            // 不为空的情况下
            if (!StringUtils.isEmpty(yearyear)) {
                tvUserYears?.visibility = View.VISIBLE
                tvUserYears?.text = yearyear
            }


            // 女神用户动态图片显示
            if ( item.avatar_img!=null && item.avatar_img!!.size == 0) {
                helper.getView<View>(R.id.photo_layout).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_one).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_two).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_three).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_more).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_view).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_count).setVisibility(View.GONE)
            } else if (item.avatar_img!!.size == 1) {
                helper.getView<View>(R.id.photo_layout).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_one).setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item.avatar_img!![0].avatar_img, helper.getView<ImageView>(R.id.user_pic_one))
                helper.getView<View>(R.id.user_pic_two).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_three).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_more).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_view).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_count).setVisibility(View.GONE)
            } else if (item.avatar_img!!.size == 2) {
                helper.getView<View>(R.id.photo_layout).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_one).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_two).setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item.avatar_img!![0].avatar_img, helper.getView<ImageView>(R.id.user_pic_one))
                GlideUtil.load(mContext, item.avatar_img!![1].avatar_img, helper.getView<ImageView>(R.id.user_pic_two))
                helper.getView<View>(R.id.user_pic_three).setVisibility(View.GONE)
                helper.getView<View>(R.id.user_pic_more).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_view).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_count).setVisibility(View.GONE)
            } else if (item.avatar_img!!.size == 3) {
                helper.getView<View>(R.id.photo_layout).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_one).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_two).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_three).setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item.avatar_img!![0].avatar_img, helper.getView<ImageView>(R.id.user_pic_one))
                GlideUtil.load(mContext, item.avatar_img!![1].avatar_img, helper.getView<ImageView>(R.id.user_pic_two))
                GlideUtil.load(mContext, item.avatar_img!![2].avatar_img, helper.getView<ImageView>(R.id.user_pic_three))
                helper.getView<View>(R.id.user_pic_more).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_view).setVisibility(View.GONE)
                helper.getView<View>(R.id.more_pic_count).setVisibility(View.GONE)
            } else if (item.avatar_img?.size ?: 0 > 3) {
                helper.getView<View>(R.id.photo_layout).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_one).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_two).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_three).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.user_pic_more).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.more_pic_view).setVisibility(View.VISIBLE)
                helper.getView<View>(R.id.more_pic_count).setVisibility(View.VISIBLE)
                GlideUtil.load(mContext, item.avatar_img!![0].avatar_img, helper.getView<ImageView>(R.id.user_pic_one))
                GlideUtil.load(mContext, item.avatar_img!![1].avatar_img, helper.getView<ImageView>(R.id.user_pic_two))
                GlideUtil.load(mContext, item.avatar_img!![2].avatar_img, helper.getView<ImageView>(R.id.user_pic_three))
                helper.setText(R.id.more_pic_count, "+" + (item.avatar_count - 3))
            }

            // Every photo becomes a PhotoEntity carrying its whether_i flag and URL, so the viewer
            // can page through all of them, not just the three thumbnails.
            val photoEntities: MutableList<PhotoEntity?> = ArrayList()
            for (i in 0 until item.avatar_img?.size!!) {
                photoEntities.add(PhotoEntity(item.avatar_img!![i].whether_i, item.avatar_img!![i].avatar_img))
            }
            helper.getView<View>(R.id.user_pic_one).setOnClickListener { LoginUtil.showBigpicList(mContext, photoEntities, 0) }
            helper.getView<View>(R.id.user_pic_two).setOnClickListener { LoginUtil.showBigpicList(mContext, photoEntities, 1) }
            helper.getView<View>(R.id.user_pic_three).setOnClickListener { LoginUtil.showBigpicList(mContext, photoEntities, 2) }
            // The more tile opens the viewer at index 3, which is the fourth photo.
            helper.getView<View>(R.id.user_pic_more).setOnClickListener { LoginUtil.showBigpicList(mContext, photoEntities, 3) }


            // Opens the user's detail page with uid as a String extra. If NewHomeActivity has no
            // live instance, the tap does nothing.
            rlItem?.setOnClickListener {
                val home = NewHomeActivity.newHomeActivity
                if (home != null) {
                    val intent = Intent(mContext, UserDetailsActivity::class.java)
                    intent.putExtra("uid", item.uid.toString())
                    home.startActivity(intent)
                }
            }

        }

    }


}
