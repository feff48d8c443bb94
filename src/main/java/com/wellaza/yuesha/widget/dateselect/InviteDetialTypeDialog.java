/*
 * Shows a dialog anchored to the bottom of the screen with five option rows and lets the user pick
 * one. The type string given to the constructor decides which row starts highlighted when onCreate
 * builds the views. After that, each row's click handler moves the highlight to itself by
 * restyling the five rows, then reports that row's label through the sure listener. A highlighted
 * row gets the now-style background and #FFFF48AA text; the others get the no-style background and
 * #FF222222 text. Only the close icon dismisses the dialog; picking a row leaves closing to the
 * listener.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;

public class InviteDetialTypeDialog extends Dialog {
    private ImageView cancel;
    /**
     * Each row is a RelativeLayout, which takes the click and the background, paired with the
     * TextView inside it, which takes the text color; restyling a row has to touch both halves of
     * the pair.
     */
    private RelativeLayout mAllLayout;
    private TextView mAllText;
    private RelativeLayout mInviteAward;
    private TextView mInviteAwardText;
    private RelativeLayout mFriendDataAward;
    private TextView mFriendDataAwardText;
    private RelativeLayout mFriendOrderAward;
    private TextView mFriendOrderText;
    private RelativeLayout mEnterAward;
    private TextView mEnterAwardText;
    private Context context;
    /**
     * Compared by exact string match against the same labels the click handlers report, so a label
     * received from onSure can be passed back in to reopen the dialog with that row selected. It
     * must be non-null, because initView calls equals on it.
     */
    private String type;
    private TextView titleTv;


    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }


    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }
    private OnChangeLisener onChangeLisener;
    /**
     * Set through setOnSureLisener and may stay null, in which case taps still move the highlight
     * but nothing is reported. It is read at click time, so it can be set before or after the
     * dialog is shown.
     */
    private OnSureLisener onSureLisener;

    /**
     * No views exist yet at this point; type is only stored here and applied when onCreate runs
     * initView.
     */
    public InviteDetialTypeDialog(Context context, String type) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content has to be set before initView, since its findViewById calls look up views in
        // this layout.
        setContentView(R.layout.dialog_invite_detial_type);
        initView();
        initParas();
    }

    /**
     * Looks up the row pairs, applies the starting highlight from type, wires the close icon, and
     * installs one click handler per row. The views must already exist, so this runs only from
     * onCreate.
     */
    private void initView() {

        mAllLayout = findViewById(R.id.all_layout);
        mAllText = findViewById(R.id.all_text);
        mInviteAward = findViewById(R.id.invite_award);
        mInviteAwardText = findViewById(R.id.invite_award_text);
        mFriendDataAward = findViewById(R.id.friend_data_award);
        mFriendDataAwardText = findViewById(R.id.friend_data_award_text);
        mFriendOrderAward = findViewById(R.id.friend_order_award);
        mFriendOrderText = findViewById(R.id.friend_order_text);
        mEnterAward = findViewById(R.id.enter_award);
        mEnterAwardText = findViewById(R.id.enter_award_text);
        cancel = findViewById(R.id.cancel);
        titleTv = findViewById(R.id.title_text);

        // Picks the starting highlight from type. A type matching none of the five labels applies
        // no styling and leaves every row as the layout defines it. Context.getDrawable needs API
        // level 21 or higher.
        if (type.equals("全部")){
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mAllText.setTextColor(Color.parseColor("#FFFF48AA"));
            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
        }else if (type.equals("邀请奖励")){
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));
            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FFFF48AA"));
            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));
        }else if (type.equals("好友下单奖励")){
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));
            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FFFF48AA"));
            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));
        }else if (type.equals("好友接单奖励")){
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));
            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mFriendOrderText.setTextColor(Color.parseColor("#FFFF48AA"));
            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));
        }else if (type.equals("入驻奖励")){
            mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mAllText.setTextColor(Color.parseColor("#FF222222"));
            mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
            mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
            mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
            mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
            mEnterAwardText.setTextColor(Color.parseColor("#FFFF48AA"));
        }

        // The close icon is the only control that dismisses the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each row handler restyles all five rows before reporting, so the previous highlight is
        // cleared no matter which row held it; the new look shows even when no listener is set.
        mAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mAllText.setTextColor(Color.parseColor("#FFFF48AA"));
                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));
                // The label passed here is the exact string initView tests for the all row.
                if (onSureLisener != null){
                    onSureLisener.onSure("全部");
                }
            }
        });

        // Highlights the invite row and reports its label; the dialog stays open.
        mInviteAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));
                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FFFF48AA"));
                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));
                if (onSureLisener != null){
                    onSureLisener.onSure("邀请奖励");
                }

            }
        });
        // Reports the same label that initView maps to this row, so reopening the dialog with it
        // restores the highlight here.
        mFriendDataAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));
                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FFFF48AA"));
                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                if (onSureLisener != null){
                    onSureLisener.onSure("好友下单奖励");
                }
            }
        });
        // Highlights mFriendOrderAward and reports the label that initView tests in that row's
        // branch.
        mFriendOrderAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));
                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mFriendOrderText.setTextColor(Color.parseColor("#FFFF48AA"));
                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FF222222"));

                if (onSureLisener != null){
                    onSureLisener.onSure("好友接单奖励");
                }
            }
        });
        // Highlights the enter row and reports its label.
        mEnterAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllLayout.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mAllText.setTextColor(Color.parseColor("#FF222222"));
                mInviteAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mInviteAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendDataAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendDataAwardText.setTextColor(Color.parseColor("#FF222222"));
                mFriendOrderAward.setBackground(context.getDrawable(R.drawable.wallet_detial_no_style));
                mFriendOrderText.setTextColor(Color.parseColor("#FF222222"));
                mEnterAward.setBackground(context.getDrawable(R.drawable.wallet_detial_now_style));
                mEnterAwardText.setTextColor(Color.parseColor("#FFFF48AA"));


                // The report comes after the restyle, so a listener that dismisses the dialog does
                // so with the new highlight already applied.
                if (onSureLisener != null){
                    onSureLisener.onSure("入驻奖励");
                }
            }
        });

    }

    /**
     * Anchors the window to the bottom edge and stretches it to the width returned by DateUtils,
     * editing a copy of the current window attributes and then writing them back.
     */
    private void initParas() {
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = DateUtils.getScreenWidth(getContext());    //宽度为屏幕宽度
        getWindow().setAttributes(p);    //设置生效


    }


}
