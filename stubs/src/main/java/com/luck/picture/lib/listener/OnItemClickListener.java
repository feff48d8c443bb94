package com.luck.picture.lib.listener;

import android.view.View;

/** Stand-in for PictureSelector v2's OnItemClickListener (not served in this API). */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
