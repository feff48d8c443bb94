package com.luck.picture.lib.entity;

import java.io.Serializable;

/** Stand-in for PictureSelector v2's LocalMedia (not served in this API): the paths of one chosen picture. */
public class LocalMedia implements Serializable {
    private String cutPath, realPath, androidQToPath;

    public String getCutPath() { return cutPath; }
    public void setCutPath(String path) { cutPath = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String path) { realPath = path; }
    public String getAndroidQToPath() { return androidQToPath; }
    public void setAndroidQToPath(String path) { androidQToPath = path; }
}
