package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

/** Stand-in for PictureSelector v2's option builder: options are accepted, forResult opens the device part PictureSelectorActivity. */
public class PictureSelectionModel {
    private final Activity activity;

    PictureSelectionModel(Activity activity) { this.activity = activity; }

    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }
    public PictureSelectionModel setCustomCameraFeatures(int features) { return this; }
    public PictureSelectionModel maxSelectNum(int n) { return this; }
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel isAndroidQTransform(boolean b) { return this; }
    public PictureSelectionModel closeAndroidQChangeWH(boolean b) { return this; }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean b) { return this; }
    public PictureSelectionModel cutOutQuality(int q) { return this; }
    public PictureSelectionModel compressQuality(int q) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel queryMaxFileSize(float mb) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel setCropDimmedColor(int color) { return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { return this; }
    public PictureSelectionModel isEnableCrop(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropMode(int mode) { return this; }
    public PictureSelectionModel isCropDragSmoothToCenter(boolean b) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
    public PictureSelectionModel setRequestedOrientation(int o) { return this; }
    public PictureSelectionModel setCameraImageFormat(String s) { return this; }
    public PictureSelectionModel setCameraVideoFormat(String s) { return this; }
    public PictureSelectionModel setCameraAudioFormat(String s) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel isReturnEmpty(boolean b) { return this; }
    public PictureSelectionModel isDisplayOriginalSize(boolean b) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel isCameraRotateImage(boolean b) { return this; }
    public PictureSelectionModel isAutoScalePreviewImage(boolean b) { return this; }
    public PictureSelectionModel isWithVideoImage(boolean b) { return this; }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
    }
}
