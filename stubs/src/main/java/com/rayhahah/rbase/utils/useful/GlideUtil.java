/** Stand-in for rbase's GlideUtil (author's base library, not served): loads images with Glide. */
package com.rayhahah.rbase.utils.useful;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void load(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    public static void loadDefaultHead(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).circleCrop().into(view);
    }
}
