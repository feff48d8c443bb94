package com.wellaza.yuesha.view.activity.homeactivity.bean;

public class ChangeOrderBean {
    private int code;
    private String msg;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
