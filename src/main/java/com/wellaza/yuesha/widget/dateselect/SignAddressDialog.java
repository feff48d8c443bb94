/*
 * Shows a bottom-anchored dialog telling the user they have arrived near a date address, with the
 * address name coloured, and a button that hands the destination coordinates to a caller-supplied
 * listener. The constructor stores two data sources, and onCreate then inflates the layout, binds
 * the views, builds the message and sizes the window. The details entity is used whenever it is
 * non-null; otherwise the list bean supplies the address name, coordinates and appointment id.
 * setTitle can later replace the message and switch the icon and the button label.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity;

public class SignAddressDialog extends Dialog {

    private Context context;
    private TextView mAddressText;
    private TextView mInfoEnter;
    private String title;
    private String endTime;
    private ImageView typeImage;

    private SpannableString spannableString;
    private SettledDetailsEntity.DataBean detailEntityData;
    private SettledListEntity.DataBean dataBean;

    /**
     * Needs the views that onCreate binds, so call it after the dialog is created. A title
     * containing the not-yet-arrived phrase shows the error icon and a go-to-location label; any
     * other title shows the cancelled icon and a contact-customer label.
     */
    public void setTitle(String title) {
        this.title = title;
        mAddressText.setText(title);
        if (title.contains("您还未到达约会地点")) {
            Glide.with(context).load(R.drawable.icon_add_error_dialog).into(typeImage);
            mInfoEnter.setText("前往约会地点");
        } else {
            Glide.with(context).load(R.drawable.canceled).into(typeImage);
            mInfoEnter.setText("联系客户");
        }
    }

    /**
     * Passing true enables the action button and false disables it, whatever the name suggests.
     */
    public void setUnlikable(boolean unlikable) {
        mInfoEnter.setEnabled(unlikable);
    }

    private OnChangeLisener onChangeLisener;

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureTimeLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    private OnSureTimeLisener onSureLisener;

    private ImageView cancel;

    /**
     * Both beans are only stored here; they are read later when onCreate builds the message and
     * the click handler.
     */
    public SignAddressDialog(Context context, SettledDetailsEntity.DataBean detailEntityData, SettledListEntity.DataBean dataBean) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.detailEntityData = detailEntityData;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.dialog_settled_sign_address);
        initView();
        initParas();
    }

    private void initView() {
        cancel = (ImageView) findViewById(R.id.cancel);
        mAddressText = (TextView) findViewById(R.id.text_address);
        typeImage = (ImageView) findViewById(R.id.type_image);

        mInfoEnter = (TextView) findViewById(R.id.info_enter);

        // highlight the address name that follows the four-character prefix
        if (detailEntityData != null) {
            spannableString = new SpannableString("您已到达" + detailEntityData.getAddress_name() + "附近，签到 \n后可获取客户联系方式");
            // Example: with a five-character name the colour covers indices 4 to 9, exclusive;
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span start take the colour too.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF48AA")), 4, 4 + detailEntityData.getAddress_name().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("您已到达" + dataBean.getAddress_name() + "附近，签到 \n后可获取客户联系方式");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF48AA")), 4, 4 + dataBean.getAddress_name().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mAddressText.setText(spannableString);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setOnSureLisener has been called. The details source
                // passes an empty id, while the list source passes its appointment id as a string.
                if (onSureLisener != null) {
                    if (detailEntityData != null) {
                        onSureLisener.onSure(detailEntityData.getLatitude(), detailEntityData.getLongitude(), "");
                    } else {
                        onSureLisener.onSure(dataBean.getLatitude(), dataBean.getLongitude(), dataBean.getUser_appointment_id() + "");
                    }
                }
            }
        });

    }

    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Anchors the dialog at the bottom of the screen and sets its width to whatever
        // DateUtils.getScreenWidth returns.
        params.gravity = Gravity.BOTTOM;
        params.width = DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }

}
