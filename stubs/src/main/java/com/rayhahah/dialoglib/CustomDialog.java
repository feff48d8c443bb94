/** Stand-in for dialoglib's CustomDialog (author's library, not served): a title-less dialog around a view, sized and placed by its Builder
 *  (a bottom sheet spans the screen's width unless a width is set). */
package com.rayhahah.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    CustomDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean touchOutside = true, cancel = true;
        private int gravity = Gravity.CENTER, animation, style;
        private float width;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setDialogGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setItemWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setAnimation(int animation) {
            this.animation = animation;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(cancel);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (width > 0) {
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * width),
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } else if (gravity == Gravity.BOTTOM) { // a sheet from the bottom spans the screen unless a width is set
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            if (animation == 1) window.setWindowAnimations(android.R.style.Animation_InputMethod);
            return dialog;
        }
    }
}
