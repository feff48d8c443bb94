package com.wellaza.yuesha.view.activity.settingactivity.bean;

public class UserMessageSetEntity {
    private int code;
    private String msg;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
