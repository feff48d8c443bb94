package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UploadUserPicturesBean {
    private int code;
    private String msg;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
