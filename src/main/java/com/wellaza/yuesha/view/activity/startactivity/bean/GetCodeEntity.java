package com.wellaza.yuesha.view.activity.startactivity.bean;

public class GetCodeEntity {
    private int code;
    private String msg;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
