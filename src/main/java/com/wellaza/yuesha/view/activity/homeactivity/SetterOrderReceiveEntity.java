package com.wellaza.yuesha.view.activity.homeactivity;

public class SetterOrderReceiveEntity {
    private int code;
    private int msg;
    public int getCode() { return code; }
    public int getMsg() { return msg; }
}
