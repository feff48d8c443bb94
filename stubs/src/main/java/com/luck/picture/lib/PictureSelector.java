package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PictureSelector v2 (not served in this API): the gallery/camera is the device part PictureSelectorActivity; results travel in the result Intent. */
public final class PictureSelector {
    private static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private Activity activity;

    public static PictureSelector create(Activity activity) {
        PictureSelector p = new PictureSelector();
        p.activity = activity;
        return p;
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(data));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<>() : result;
    }
}
