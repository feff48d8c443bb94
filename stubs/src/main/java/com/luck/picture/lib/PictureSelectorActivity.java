/** Stand-in for PictureSelector v2's gallery/camera screen (a device part): hands back one new picture file, as a pick or a shot would. */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class PictureSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File f = new File(getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalMedia m = new LocalMedia();
        m.setCutPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setAndroidQToPath(f.getPath());
        setResult(RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(m)));
        finish();
    }
}
