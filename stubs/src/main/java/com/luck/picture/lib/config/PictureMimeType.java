package com.luck.picture.lib.config;

/** Stand-in for PictureSelector v2's PictureMimeType (not served in this API). */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
