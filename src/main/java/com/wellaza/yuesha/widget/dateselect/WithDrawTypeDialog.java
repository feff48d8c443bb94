/*
 * A bottom-anchored dialog that lets the user pick one of two payout accounts described by a
 * UserMonthProfitEntity.DataBean. onCreate inflates the layout, then initView binds the views,
 * marks the preselected row, hides rows whose account value is "0" and wires the clicks. initParas
 * then pins the window to the bottom and sets its width. A row tap reports that row's label and a
 * code ("1" or "2") to OnSureTimeLisener, and the cancel icon dismisses the dialog.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMonthProfitEntity;

public class WithDrawTypeDialog extends Dialog {
    private TextView mTitleText;
    private LinearLayout mZhifubaoLayout;
    private TextView mTextNumber;
    private LinearLayout mWeixinLayout;
    private TextView mWeixinTextNumber;
    private ImageView mZfbImg;
    private ImageView mImgWx;
    private ImageView mCancel;

    /**
     * Read only when a row is tapped, so it can be set before or after show(); if it is null, row
     * taps do nothing.
     */
    private OnSureTimeLisener onSureLisener;
    private OnChangeLisener onChangeLisener;
    private String messge;
    private String title;
    private UserMonthProfitEntity.DataBean balanceEntityData;
    private String type;
    public void setTitle(String title) {
        this.title = title;

    }
    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureTimeLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    /**
     * balanceEntityData must be non-null because initView calls getZfb() and getWx() on it; type
     * may be null.
     */
    public WithDrawTypeDialog(Context context, UserMonthProfitEntity.DataBean balanceEntityData,String type) {
        super(context, R.style.dialog_style);
        this.balanceEntityData=balanceEntityData;
        this.type=type;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, since findViewById only finds views once the
        // layout is inflated.
        setContentView(R.layout.with_draw_setlet_type_dialog);
        initView();
        initParas();
    }

    private void initView() {
        mCancel = (ImageView) findViewById(R.id.cancel);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mZhifubaoLayout = (LinearLayout) findViewById(R.id.zhifubao_layout);
        mTextNumber = (TextView) findViewById(R.id.text_number);
        mWeixinLayout = (LinearLayout) findViewById(R.id.weixin_layout);
        mWeixinTextNumber = (TextView) findViewById(R.id.weixin_text_number);
        mZfbImg = (ImageView) findViewById(R.id.zfb_img);
        mImgWx = (ImageView) findViewById(R.id.img_wx);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The tested text is the same prefix the weixin row label gets below, so passing back a
        // label such as "微信账号(abc)" preselects the weixin row.
        if (type!=null&&type.contains("微信账号")) {
            mImgWx.setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_pay_icon));
            mZfbImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unselected_report));
        } else {
            // Preselect Alipay when an Alipay account exists, otherwise WeChat
            if (balanceEntityData.getZfb().equals("0")) {
                mImgWx.setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_pay_icon));
            } else {
                mZfbImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_pay_icon));
                mImgWx.setImageDrawable(getContext().getResources().getDrawable(R.drawable.unselected_report));
            }
        }
        // A "0" value hides the row so it cannot be tapped; otherwise the account is shown in the
        // label, e.g. "abc" becomes "微信账号(abc)".
        if (balanceEntityData.getWx().equals("0")) {
            mWeixinLayout.setVisibility(View.GONE);
        } else {
            mWeixinTextNumber.setText("微信账号(" + balanceEntityData.getWx() + ")");
        }
        if (balanceEntityData.getZfb().equals("0")) {
            mZhifubaoLayout.setVisibility(View.GONE);
        } else {
            mTextNumber.setText("支付宝账号(" + balanceEntityData.getZfb() + ")");
        }

        mZhifubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the label text exactly as displayed, the code "1" for this row, and null
                // as the third argument.
                if(onSureLisener!=null){
                    onSureLisener.onSure(mTextNumber.getText().toString(),"1",null);
                }
            }
        });
        mWeixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same callback as the zhifubao row, but with code "2".
                if(onSureLisener!=null){
                    onSureLisener.onSure(mWeixinTextNumber.getText().toString(),"2",null);
                }
            }
        });
    }

    private void initParas() {
        // Runs after setContentView, so it changes the attributes of a window whose content is
        // already set.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // Width comes from DateUtils.getScreenWidth for this context; the height stays as the
        // attributes already give it.
        attributes.width = DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(attributes);
    }


}
