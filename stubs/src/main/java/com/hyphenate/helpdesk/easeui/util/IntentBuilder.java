/** Stand-in for the EaseMob helpdesk easeui IntentBuilder: builds the Intent that opens the chat screen. */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> target) {
        intent.setClass(context, target);
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra("title_name", title);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        intent.putExtra("im_service_number", number);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
