package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for PictureSelector v2's ImageEngine (not served in this API): how the picker loads a picture into a view. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
