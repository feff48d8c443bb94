package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class CertificationStatusBean {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private int status;
        public int getStatus() { return status; }
    }
}
