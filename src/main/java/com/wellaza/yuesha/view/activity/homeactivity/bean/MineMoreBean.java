/*
 * Pairs a text label with an int image id, both set at construction and changeable through
 * setters; nothing here checks the id or a null label.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

/**
 * 类说明：我的-更多-
 */
public class MineMoreBean {
    private String myTest;
    private int imageId;

    public MineMoreBean(String myTest, int imageId) {
        this.myTest = myTest;
        this.imageId = imageId;
    }

    public String getMyTest() {
        return myTest;
    }

    public void setMyTest(String myTest) {
        this.myTest = myTest;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
