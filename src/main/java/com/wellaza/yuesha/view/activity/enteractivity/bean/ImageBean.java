package com.wellaza.yuesha.view.activity.enteractivity.bean;

import java.io.File;

public class ImageBean {
    private int index;
    private File imagePath;
    public ImageBean(int index, File imagePath) { this.index = index; this.imagePath = imagePath; }
    public int getIndex() { return index; }
    public File getImagePath() { return imagePath; }
}
