/*
 * Binds visitor records into item_attention rows, showing or blurring each visitor according to
 * the viewer's member flag and the visitor's invisibility setting, and routes taps on a row.
 * convert writes record_time as either "看看是谁" or "了解详情". The click listener later reads that same
 * text back to decide between opening UserDetailsActivity and showing a toast, so the two strings
 * must stay in step. When LoginUtil's member flag is "0", the blur overlay is shown for every
 * avatar row and any tap opens the VIP dialog.
 */
package com.wellaza.yuesha.view.activity.mineactivity.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.NewUserVisitorListEntity;
import com.wellaza.yuesha.widget.dateselect.OnSureLisener;
import com.wellaza.yuesha.widget.dateselect.OpenVipDialog;
import com.minminaya.widget.GeneralRoundConstraintLayout;
import com.ms_square.etsyblur.BlurringView;
import com.rayhahah.rbase.utils.base.DateTimeUitl;
import com.rayhahah.rbase.utils.base.ToastUtils;

import java.util.Date;

public class UserVisitorsAdapter extends BaseQuickAdapter<NewUserVisitorListEntity.DataBean, BaseViewHolder> {

    //记录访问者
    public UserVisitorsAdapter(){
        super(R.layout.item_attention);
    }

    /**
     * Holds the most recently built VIP dialog; openVipDialog replaces it on every call.
     */
    private OpenVipDialog openVip;

    @Override
    protected void convert(BaseViewHolder helper, final NewUserVisitorListEntity.DataBean item) {
        ImageView imageView = helper.getView(R.id.user_image);
        GeneralRoundConstraintLayout general = helper.getView(R.id.general_phone);//模糊背景布局
        BlurringView blurringView = helper.getView(R.id.blurring_view_phone);//模糊设置高斯模糊
        // The blur view takes the avatar ImageView as its source, so it blurs whatever picture
        // Glide loads into that view.
        blurringView.blurredView(imageView);

        // Rows without an avatar hide the image, the overlay and all three text views. For that
        // reason, an avatar row re-shows every one of them before binding.
        if (item.getAvatar() != null){
            imageView.setVisibility(View.VISIBLE);
            helper.getView(R.id.record_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.record_address).setVisibility(View.VISIBLE);
            helper.getView(R.id.record_phone).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getAvatar()).circleCrop().into(imageView);
            // With member flag "0", the overlay stays visible whatever the invisibility setting
            // is; only the teaser text changes between the two cases.
            if (LoginUtil.getUserIsMember().equals("0")){
                general.setVisibility(View.VISIBLE);
                if (item.getIs_invisible() == 0){//0 是不隐身  1是隐身
                    SpannableStringBuilder span = new SpannableStringBuilder("Ta深夜访问了你");
                    // Span 2 to 4 (end exclusive) colours indices 2 and 3, the characters "深夜".
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF48AA")), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.record_time,"看看是谁");
                    if (item.getNickname() != null){
                        helper.setText(R.id.record_phone,span);
                        helper.getView(R.id.record_address).setVisibility(View.VISIBLE);
                    }else{
                        helper.setText(R.id.record_phone,"");
                        helper.getView(R.id.record_address).setVisibility(View.GONE);
                    }
                }else{
                    SpannableStringBuilder span = new SpannableStringBuilder("Ta对你设置了隐身");
                    // Span 7 to 9 colours "隐身", the last two characters of the nine-character
                    // string.
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF48AA")), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.record_time,"了解详情");
                    if (item.getNickname() != null){
                        helper.setText(R.id.record_phone,span);
                        helper.getView(R.id.record_address).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.record_phone).setVisibility(View.GONE);
                        helper.getView(R.id.record_address).setVisibility(View.GONE);
                    }
                }

            }else{
                // For any other member flag, a visible visitor (is_invisible 0) is shown unblurred
                // with the real nickname. An invisible visitor stays blurred with the invisibility
                // notice.
                if (item.getIs_invisible() == 0){
                    helper.setText(R.id.record_time,"看看是谁");
                    general.setVisibility(View.GONE);
                    if (item.getNickname() != null){
                        helper.setText(R.id.record_phone,item.getNickname());
                        helper.getView(R.id.record_address).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.record_phone).setVisibility(View.GONE);
                        helper.getView(R.id.record_address).setVisibility(View.GONE);
                    }
                }else {
                    helper.setText(R.id.record_time,"了解详情");
                    general.setVisibility(View.VISIBLE);
                    SpannableStringBuilder span = new SpannableStringBuilder("Ta对你设置了隐身");
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF48AA")), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (item.getNickname() != null){
                        helper.setText(R.id.record_phone,span);
                        helper.getView(R.id.record_address).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.record_phone).setVisibility(View.GONE);
                        helper.getView(R.id.record_address).setVisibility(View.GONE);
                    }
                }

            }

        }else {
            imageView.setVisibility(View.GONE);
            general.setVisibility(View.GONE);
            helper.getView(R.id.record_time).setVisibility(View.GONE);
            helper.getView(R.id.record_address).setVisibility(View.GONE);
            helper.getView(R.id.record_phone).setVisibility(View.GONE);
        }
        // The record_time background and colour are applied to every row, including rows without
        // an avatar, where that view is hidden.
        helper.setBackgroundRes(R.id.record_time,R.drawable.user_visitors_style);
        helper.setTextColor(R.id.record_time, Color.parseColor("#FFFF48AA"));
        if (item.getCreate_time() != 0){
            // The current time is divided by 1000 so that it is passed in seconds alongside
            // create_time. A create_time of 0 leaves the address text unset.
            String addressInfo = DateTimeUitl.getDateDayPoor(new Date().getTime() / 1000,item.getCreate_time());
            helper.setText(R.id.record_address,addressInfo);
        }
        // The listener is reattached on each bind, so it captures this row's item and its oid.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtil.getUserIsMember().equals("0")){
                    openVipDialog();
                }else{
                    TextView goToLook = helper.getView(R.id.record_time);
                    String okUpBy  = goToLook.getText().toString();
                    // Only rows whose record_time reads "看看是谁" open the visitor's details, passing
                    // oid as a string "uid" extra. Rows reading "了解详情" get the invisibility toast
                    // instead.
                    if (okUpBy.equals("看看是谁")){
                        Intent tenderIntent = new Intent(mContext, UserDetailsActivity.class);
                        tenderIntent.putExtra("uid","" + item.getOid());
                        mContext.startActivity(tenderIntent);
                    }else{
                        ToastUtils.showShort("该用户对你设置了隐身，您无法查看\n该用户信息");
                    }
                }

            }
        });
    }

    /**
     * Builds a new OpenVipDialog titled "VIP会员" on each call, stores it in openVip and shows it.
     */
    private void openVipDialog() {
        openVip = new OpenVipDialog(mContext);

        openVip.setTitle("VIP会员");
        openVip.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(String message) {
            }
        });
        openVip.show();
    }

}
