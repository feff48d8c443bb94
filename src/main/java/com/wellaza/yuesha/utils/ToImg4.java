package com.wellaza.yuesha.utils;

import android.graphics.Bitmap;

import com.rayhahah.rbase.RBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 把图片存成缓存目录下的 jpg 文件 */
public class ToImg4 {

    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(RBase.app.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
