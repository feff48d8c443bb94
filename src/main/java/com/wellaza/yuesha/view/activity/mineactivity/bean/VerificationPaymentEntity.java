package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class VerificationPaymentEntity {
    private int code;
    private String msg;
    private int data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public int getData() { return data; }
}
