package com.wellaza.yuesha.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** 包一层 dialoglib 的 CustomDialog，可取出其中的 Dialog */
public class CustomDialog {
    private final Dialog dialog;

    private CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final com.rayhahah.dialoglib.CustomDialog.Builder builder;

        public Builder(Context context) {
            builder = new com.rayhahah.dialoglib.CustomDialog.Builder(context);
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            builder.setTouchOutside(touchOutside);
            return this;
        }

        public Builder setCancel(boolean cancel) {
            builder.setCancel(cancel);
            return this;
        }

        public Builder setDialogGravity(int gravity) {
            builder.setDialogGravity(gravity);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(builder.build());
        }
    }
}
