/*
 * Shows a dialog built from the user_service_dialog layout, anchored at the bottom at full screen
 * width. Its only wired behaviour is the close icon, which dismisses it. The setters only store
 * the title and the two listeners, and initView never reads them.
 */
package com.wellaza.yuesha.widget.dateselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaza.yuesha.R;

public class ServiceDialog extends Dialog {
    private String title;
    private String messge;
    private OnChangeLisener onChangeLisener;
    private OnSureTimeLisener onSureLisener;
    private ImageView cancel;
    private TextView titleTv;
    public void setTitle(String t) {
        title=t;
    }
    public void setOnChangeLisener(OnChangeLisener l) {
        onChangeLisener=l;
    }
    public void setOnSureLisener(OnSureTimeLisener l) {
        onSureLisener=l;
    }

    public ServiceDialog(Context context) {
        super(context, R.style.dialog_style);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_service_dialog);
        initView();
        initParas();
    }
    /**
     * Looks up the close icon and the title view. Only the icon gets a click handler.
     */
    private void initView() {

        cancel=findViewById(R.id.cancel);
        titleTv=findViewById(R.id.title_text);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

    }
    /**
     * Runs after setContentView, once the window exists. It pins the window to the bottom and sets
     * its width from DateUtils.getScreenWidth.
     */
    private void initParas() {
        WindowManager.LayoutParams attributes=getWindow().getAttributes();
        attributes.gravity=Gravity.BOTTOM;
        attributes.width= DateUtils.getScreenWidth(getContext());
        getWindow().setAttributes(attributes);
    }
}
